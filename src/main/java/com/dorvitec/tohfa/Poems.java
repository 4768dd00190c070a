/*
 * Shows a menu screen with three image buttons, each opening the Metoon activity with a different
 * "xmlName" extra so that one activity serves all three texts. There is also an exit button and a
 * banner ad. onCreate routes every button's click to this activity's onClick except exit, which
 * has its own listener, and then builds the ad.
 */
package com.dorvitec.tohfa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Poems extends Activity implements OnClickListener{

	ImageButton btn1,btn2,btn3;
	RelativeLayout categoryScreen;
	ImageButton exit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poems);
		btn1 = (ImageButton) findViewById(R.id.btn1);
		btn1.setOnClickListener(this);
		btn2 = (ImageButton) findViewById(R.id.btn2);
		btn2.setOnClickListener(this);
		btn3 = (ImageButton) findViewById(R.id.btn3);
		btn3.setOnClickListener(this);
		exit = (ImageButton) findViewById(R.id.exit);
		exit.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Sends the whole task to the background instead of finishing, so the activity
				// stack stays as it is when the user returns.
				moveTaskToBack(true);
			}
		});
		CreateAds();
	}
	
	@Override
	public void onClick(View v) {
		// Each branch sets i only for its own button id, and the extra value tells Metoon which
		// text to load.
		Intent i = null;
		//************************    Tohfa    ************************// 
		if(v.getId() == R.id.btn1){
			i = new Intent(this,Metoon.class);
			i.putExtra("xmlName", "tohfaa");
		}
		//************************    Shatbia    ************************//
		if(v.getId() == R.id.btn2){
			i = new Intent(this,Metoon.class);
			i.putExtra("xmlName", "shatbia");
		}
		//************************    Gazria    ************************//
		if(v.getId() == R.id.btn3){
			i = new Intent(this,Metoon.class);
			i.putExtra("xmlName", "gazria");
		}
		startActivity(i);
	}
	

	void CreateAds()
	{
		// The ad goes into the categoryScreen_ads container, so the poems layout set in onCreate
		// must contain that id before this runs.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.categoryScreen_ads);
		// Create the adView
		AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// SMART_BANNER lets the banner height follow the screen width and orientation.
		adView.setAdSize(AdSize.SMART_BANNER);
		// Add the AdView to the view hierarchy.
		layout.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
		.build();

		// Start loading the ad.
		adView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		// Asks for a garbage collection before the normal teardown, though the runtime may ignore
		// the request.
		System.gc();
		super.onDestroy();
	};
}
