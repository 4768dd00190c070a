/*
 * Robolectric tests for the menu, Poems. Each of its three buttons must start Metoon with its set
 * name in "xmlName", exit must move the task to the back, and both screens must hold one loaded
 * banner.
 */
package com.dorvitec.tohfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PoemsTest {

	/**
	 * JUnit makes a new instance per test, so every test gets a freshly set-up menu.
	 */
	private final Poems poems = Robolectric.buildActivity(Poems.class).setup().get();

	private Intent click(int id) {
		poems.findViewById(id).performClick();
		return shadowOf(poems).getNextStartedActivity();
	}

	@Test
	public void eachButtonOpensItsSet() {
		int[] buttons = { R.id.btn1, R.id.btn2, R.id.btn3 };
		String[] sets = { "tohfaa", "shatbia", "gazria" };
		for (int i = 0; i < buttons.length; i++) {
			Intent intent = click(buttons[i]);
			assertEquals(Metoon.class.getName(), intent.getComponent().getClassName());
			assertEquals(sets[i], intent.getStringExtra("xmlName"));
		}
	}

	@Test
	public void exitMovesTheTaskToTheBack() {
		poems.findViewById(R.id.exit).performClick();
		assertTrue(shadowOf(poems).isTaskMovedToBack());
	}

	@Test
	public void bannerAdsAreLoadedInBothScreens() {
		// The reader creates its media player at setup, which needs clip info for the shadow
		// player.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Activity metoon = Robolectric.buildActivity(Metoon.class, click(R.id.btn1)).setup().get();
		assertAd(poems.findViewById(R.id.categoryScreen_ads));
		assertAd(metoon.findViewById(R.id.metoonScreen_ads));
	}

	/**
	 * The AdView used here measures a height only after loadAd with a size set, so a positive
	 * height proves the banner was loaded.
	 */
	private static void assertAd(ViewGroup container) {
		assertEquals(1, container.getChildCount());
		assertTrue(((AdView) container.getChildAt(0)).getHeight() > 0);
	}
}
