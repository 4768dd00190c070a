/*
 * Shows the start screen: a background image with four image buttons whose sizes and positions are
 * fractions of the background's measured size. They are computed once the background has been laid
 * out. Each button gets a string tag, and the single click handler dispatches on that tag. Enter
 * opens the poem list, and the other three open external pages through ACTION_VIEW intents.
 * Listeners are attached in the same pass that sets the tags, so any clicked button carries one.
 */
package com.dorvitec.tohfa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MainScreen extends Activity implements View.OnClickListener {
	// name of screen layout
	private ImageView mainScreen;

	// objects which located in this ( MainScreen )
	private ImageView enter;
	private ImageView facebook;
	private ImageView rate;
	private ImageView product;

	// for Resize a layout
	private int buttonsLayoutWidth;
	private int buttonsLayoutHeight;
	/**
	 * Placeholder only: each button block in the layout listener replaces this object before use,
	 * so no two buttons share one params instance.
	 */
	private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);

	// get screen Size
	Display display;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen);

		// initialize layout name
		mainScreen = (ImageView) findViewById(R.id.main_bg);

		display = getWindowManager().getDefaultDisplay();

		// Size the buttons once the background has been laid out
		ViewTreeObserver vto = mainScreen.getViewTreeObserver();
		// Real sizes exist only after layout, so they are computed here. The listener is never
		// removed, so each layout pass recomputes and reapplies all four buttons' params.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				// *********** Enter Button ***********
				buttonsLayoutWidth = (int) (mainScreen.getWidth() / 1.3);
				// The enter button becomes a large centred block: on a 1080 x 1920 background,
				// 1080 / 1.3 truncates to 830 and 1920 / 2.6 to 738.
				buttonsLayoutHeight = (int) (mainScreen.getHeight() / 2.6);
				layoutParams = new RelativeLayout.LayoutParams(
						buttonsLayoutWidth, buttonsLayoutHeight);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				enter = (ImageView) findViewById(R.id.both);
				// onClick compares this exact string, so the two must match.
				enter.setTag("enter");

				enter.setLayoutParams(layoutParams);
				enter.setOnClickListener(MainScreen.this);

				// *********** Facebook Button ***********
				buttonsLayoutWidth = mainScreen.getWidth() / 5;
				// Pinned to the bottom edge and pushed right by its left margin. For 1080 x 1920
				// the button is 216 x 76 (integer division) with a margin of 850.
				buttonsLayoutHeight = mainScreen.getHeight() / 25;
				layoutParams = new RelativeLayout.LayoutParams(
						buttonsLayoutWidth, buttonsLayoutHeight);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				layoutParams.setMargins(
						(int) (mainScreen.getWidth() / 1.27), 0, 0, 0);
				facebook = (ImageView) findViewById(R.id.facebook);
				facebook.setTag("facebook");

				facebook.setLayoutParams(layoutParams);
				facebook.setBackgroundResource(R.drawable.facebook);
				facebook.setOnClickListener(MainScreen.this);

				// *********** Rate Button ***********
				layoutParams = new RelativeLayout.LayoutParams(
						buttonsLayoutWidth, buttonsLayoutHeight);
				// Reuses the width and height just computed for the previous button, so both share
				// one size; only the left margin differs (600 on a 1080-wide background).
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				layoutParams
						.setMargins((int) (mainScreen.getWidth() / 1.8), 0, 0,
								0);
				rate = (ImageView) findViewById(R.id.rate);
				rate.setTag("rate");

				rate.setLayoutParams(layoutParams);
				rate.setBackgroundResource(R.drawable.rate);
				rate.setOnClickListener(MainScreen.this);

				// *********** Product Button ***********
				buttonsLayoutWidth = (int) (mainScreen.getWidth() / 4.5);
				// 1080 / 4.5 gives 240 wide and 1920 / 20 gives 96 high, with a left margin of
				// 327.
				buttonsLayoutHeight = mainScreen.getHeight() / 20;
				layoutParams = new RelativeLayout.LayoutParams(
						buttonsLayoutWidth, buttonsLayoutHeight);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				layoutParams
						.setMargins((int) (mainScreen.getWidth() / 3.3), 0, 0,
								0);
				product = (ImageView) findViewById(R.id.product);
				product.setTag("product");

				product.setLayoutParams(layoutParams);
				product.setBackgroundResource(R.drawable.product);
				product.setOnClickListener(MainScreen.this);
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		float dpHeight = getResources().getDisplayMetrics().density;

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Dispatches on the view's tag rather than its id; a tag matching none of the four strings
	 * does nothing.
	 */
	@Override
	public void onClick(View v) {

		// Method for Enter Button onClick
		if (v.getTag().equals("enter")) {
			Intent intent = new Intent(MainScreen.this,
					Poems.class);
			startActivity(intent);
		}
		// Method for Facebook Button onClick
		else if (v.getTag().equals("facebook")) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/Example Page"));
			startActivity(browserIntent);

			// Method for Rate Button onClick
		} else if (v.getTag().equals("rate")) {
			// Builds a market scheme URI from the runtime package name, so it always opens this
			// app's own listing.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ getPackageName())));

		} else if (v.getTag().equals("product")) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example developer")));
			

		}

	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

}
