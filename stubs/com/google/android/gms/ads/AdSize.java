package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner size, not the real library: the ad service is not rebuilt.
 */
public final class AdSize {
	/**
	 * Always 50 dp here, whereas the real smart banner takes its height from the screen height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	/** Banner height in dp. */
	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
