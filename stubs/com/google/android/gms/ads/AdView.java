package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the ad service's banner, not the real library: no ad is fetched. Once loaded it
 * shows a plain grey bar of the banner's height, never the whole parent.
 */
public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;
	private boolean loaded;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * Unlike the real banner, which throws if the size or unit ID is unset, this has no check and
	 * ignores the unit ID.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
		setBackgroundColor(Color.GRAY);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = loaded ? (int) (adSize.heightDp * getResources().getDisplayMetrics().density) : 0;
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}
}
