/*
 * Robolectric tests for the reader, Metoon. They cover each set's page count, counter and look,
 * the clip loaded per page, share and copy, and play, pause, stop and repeat on the shadow
 * MediaPlayer. They also cover lifecycle rewinds, the interstitial pages that rebuild the player,
 * and the rate dialog kept in the "rate_app" preferences. The assertions read Metoon's static
 * fields, so they always see the most recently created reader. open() stores the controller that
 * the lifecycle steps drive. Clip timing rests on the 1000 ms length set in open().
 */
package com.dorvitec.tohfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MetoonTest {

	/**
	 * Reassigned by every open(). unknownSetShowsNoPages builds its reader without it.
	 */
	private ActivityController<Metoon> controller;

	/** Opens the reader as the menu does: a click on one of its set buttons. */
	private Metoon open(int button) {
		// Every data source reports a length of 1000 ms, which all idle() timings rely on.
		// ShadowMediaPlayer throws when asked to play a source it has no info for.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Going through the menu makes the reader receive exactly the extras the menu sends.
		Poems poems = Robolectric.buildActivity(Poems.class).setup().get();
		poems.findViewById(button).performClick();
		controller = Robolectric.buildActivity(Metoon.class,
				shadowOf(poems).getNextStartedActivity()).setup();
		return controller.get();
	}

	/** Runs the main looper for that long: clip playback, seeks and posted clicks. */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String counter() {
		return Metoon.counterTxt.getText().toString();
	}

	/** The text of the page that the pager shows now. */
	private static String shownPage() {
		// The pager keeps neighbouring pages as children. The shown one is the child whose left
		// edge equals the scroll offset. A zero height excludes children that were never laid out,
		// and null means that no child matched.
		ViewPager pager = Metoon.viewPager;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX() && page.getHeight() > 0)
				return ((TextView) page.findViewById(R.id.rank)).getText().toString();
		}
		return null;
	}

	private static void assertStyle(View view, int drawable) {
		// Compares the drawable resource that the background was inflated from, not pixels.
		assertEquals(drawable, shadowOf(view.getBackground()).getCreatedFromResId());
	}

	private static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE. The launch_count assertions show that the reader's rate logic
		// writes this same file.
		return RuntimeEnvironment.getApplication().getSharedPreferences("rate_app", 0);
	}

	@Test
	public void readerShowsEachSetInItsOwnLook() {
		// Columns follow the views array below: background, share, copy, home, play, pause, stop
		// and repeat. Set 2 lists only four, so its player buttons must be GONE.
		int[][] looks = {
				{ R.drawable.matn1, R.drawable.metoon_share1, R.drawable.metoon_copy1,
						R.drawable.metoon_home12, R.drawable.play_1, R.drawable.pause_1,
						R.drawable.stop_1, R.drawable.repeat_1 },
				{ R.drawable.matn2, R.drawable.metoon_share2, R.drawable.metoon_copy2,
						R.drawable.metoon_home22 },
				{ R.drawable.matn03, R.drawable.metoon_share3, R.drawable.metoon_copy3,
						R.drawable.metoon_home32, R.drawable.play_3, R.drawable.pause_3,
						R.drawable.stop_3, R.drawable.repeat_3 } };
		int[] buttons = { R.id.btn1, R.id.btn2, R.id.btn3 };
		String[] names = { "تحفة الأطفال", "الشاطبية", "الجزرية" };
		int[] pages = { 10, 5, 18 };
		for (int set = 0; set < 3; set++) {
			open(buttons[set]);
			assertEquals(pages[set], Metoon.viewPager.getAdapter().getCount());
			assertEquals(names[set] + ": صفحة 1", shownPage());
			// The counter has four leading spaces, then the 1-based page, then "من", then the page
			// count.
			assertEquals("    1 من " + pages[set], counter());
			View[] views = { Metoon.backGround, Metoon.share, Metoon.copy, Metoon.home,
					Metoon.play, Metoon.pause, Metoon.stop, Metoon.repeat };
			for (int v = 0; v < views.length; v++) {
				if (v < looks[set].length)
					assertStyle(views[v], looks[set][v]);
				else
					assertEquals(View.GONE, views[v].getVisibility());
			}
		}
	}

	@Test
	public void unknownSetShowsNoPages() {
		// "none" names no set. The reader still opens, with 0 pages and the counter on page 1 of
		// 0.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Metoon.class)
				.putExtra("xmlName", "none");
		Robolectric.buildActivity(Metoon.class, intent).setup();
		assertEquals(0, Metoon.viewPager.getAdapter().getCount());
		assertEquals("    1 من 0", counter());
	}

	@Test
	public void pageChangeMovesCounterAndLoadsThePageSound() {
		open(R.id.btn3);
		ViewPager pager = Metoon.viewPager;
		// A fake drag left by 60% of the width passes the halfway point, so release settles on
		// item 1, counted as 2. Its clip is b2.
		pager.beginFakeDrag();
		pager.fakeDragBy(-pager.getWidth() * 0.6f);
		pager.endFakeDrag();
		assertEquals("    2 من 18", counter());
		assertEquals(R.raw.b2, shadowOf(Metoon.media).getSourceResId());

		// Repeat is pressed once and play is started, so that the page change below must undo
		// both. The repeat count returns to 0 and the old player ends.
		Metoon.repeat.performClick();
		Metoon.play.performClick();
		MediaPlayer before = Metoon.media;
		pager.setCurrentItem(3);
		assertEquals("    4 من 18", counter());
		assertEquals("  :  0", Metoon.repeatText.getText().toString());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
		assertEquals(R.raw.b4, shadowOf(Metoon.media).getSourceResId());
		assertTrue(Metoon.play.isEnabled());
		// The new page never started, so a full lifecycle round trip must not start playback.
		controller.pause().stop().restart().start().resume();
		assertFalse(Metoon.media.isPlaying());
	}

	@Test
	public void shareSendsTheCurrentPage() {
		Metoon metoon = open(R.id.btn1);
		Metoon.viewPager.setCurrentItem(2);
		Metoon.share.performClick();
		Intent chooser = shadowOf(metoon).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Item 2 is the third page, hence "صفحة 3".
		assertEquals("تحفة الأطفال: صفحة 3", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void copyPutsThePageOnTheClipboard() {
		Metoon metoon = open(R.id.btn2);
		Metoon.viewPager.setCurrentItem(1);
		Metoon.copy.performClick();
		ClipboardManager clip = (ClipboardManager) metoon.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("الشاطبية: صفحة 2", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("تم النسخ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeLeavesTheReaderAndRewinds() {
		Metoon metoon = open(R.id.btn1);
		Metoon.play.performClick();
		idle(300);
		Metoon.home.performClick();
		// idle(0) runs the posted work without moving the clock, so the rewind has landed before
		// position is read.
		idle(0);
		assertTrue(metoon.isFinishing());
		assertFalse(Metoon.media.isPlaying());
		assertEquals(0, Metoon.media.getCurrentPosition());
	}

	@Test
	public void playPauseAndStop() {
		open(R.id.btn1);
		Metoon.play.performClick();
		assertTrue(Metoon.media.isPlaying());
		assertFalse(Metoon.play.isEnabled());
		idle(300);
		Metoon.pause.performClick();
		assertFalse(Metoon.media.isPlaying());
		assertTrue(Metoon.play.isEnabled());
		// The shadow player's position follows the looper clock, so 300 ms idled gives position
		// 300.
		assertEquals(300, Metoon.media.getCurrentPosition());
		Metoon.play.performClick();
		idle(200);
		Metoon.stop.performClick();
		idle(0);
		assertFalse(Metoon.media.isPlaying());
		assertTrue(Metoon.play.isEnabled());
		assertEquals(0, Metoon.media.getCurrentPosition());
		Metoon.play.performClick();
		// 1000 ms is the whole clip. Its completion must enable play again.
		idle(1000);
		assertTrue(Metoon.play.isEnabled());
	}

	@Test
	public void eachRepeatReplaysOnce() {
		open(R.id.btn1);
		Metoon.repeat.performClick();
		Metoon.repeat.performClick();
		assertEquals("  :  2", Metoon.repeatText.getText().toString());
		// With two repeats the 1000 ms clip plays three times: still playing at 1000 and 2000 ms,
		// done at 3000 ms.
		Metoon.play.performClick();
		idle(1000);
		assertTrue(Metoon.media.isPlaying());
		idle(1000);
		assertTrue(Metoon.media.isPlaying());
		idle(1000);
		assertFalse(Metoon.media.isPlaying());
		assertTrue(Metoon.play.isEnabled());
	}

	@Test
	public void stopCancelsQueuedRepeats() {
		open(R.id.btn1);
		Metoon.repeat.performClick();
		Metoon.play.performClick();
		// Stop drops the queued repeat, so the next play runs only once and has finished by 1000
		// ms.
		Metoon.stop.performClick();
		Metoon.play.performClick();
		idle(1000);
		assertFalse(Metoon.media.isPlaying());
	}

	@Test
	public void leavingRewindsAndComingBackPlaysAgain() {
		open(R.id.btn3);
		Metoon.play.performClick();
		idle(300);
		// Pausing and stopping the activity rewinds to 0, and coming back resumes playback.
		controller.pause().stop();
		idle(0);
		assertFalse(Metoon.media.isPlaying());
		assertEquals(0, Metoon.media.getCurrentPosition());
		controller.restart().start().resume();
		assertTrue(Metoon.media.isPlaying());
		idle(1000);
		// The clip ended during the 1000 ms idle, so this round trip must not restart it.
		controller.pause().stop().restart().start().resume();
		assertFalse(Metoon.media.isPlaying());
		MediaPlayer left = Metoon.media;
		// Opening a new reader must end the previous reader's player.
		open(R.id.btn1);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
	}

	@Test
	public void interstitialOnPageTenRemakesThePlayer() {
		open(R.id.btn1);
		// Item 8 (page 9) shows no interstitial, so the player survives the posted work.
		Metoon.viewPager.setCurrentItem(8);
		MediaPlayer player = Metoon.media;
		idle(10);
		assertSame(player, Metoon.media);
		// On item 9 (page 10) the posted onAdLoaded leads to show and onAdClosed. The reader then
		// ends the old player and loads a10 in a new one.
		Metoon.viewPager.setCurrentItem(9);
		player = Metoon.media;
		// The 10 ms idle lets the ad's posted onAdLoaded run.
		idle(10);
		assertNotSame(player, Metoon.media);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(R.raw.a10, shadowOf(Metoon.media).getSourceResId());
	}

	@Test
	public void interstitialOnPageFifteenButNotWhileStopped() {
		open(R.id.btn3);
		// In set 3, item 14 (page 15) rebuilds the player.
		Metoon.viewPager.setCurrentItem(14);
		MediaPlayer player = Metoon.media;
		idle(10);
		assertNotSame(player, Metoon.media);
		// Once the activity is paused, moving to item 9 must keep the same player.
		controller.pause();
		Metoon.viewPager.setCurrentItem(9);
		player = Metoon.media;
		idle(10);
		assertSame(player, Metoon.media);
	}

	@Test
	public void rateDialogWaitsForASecondOpeningAfterTwentyMinutes() {
		// Neither of the first two openings reaches the 20-minute mark since the first launch, so
		// no dialog appears. Each opening adds one to launch_count.
		open(R.id.btn1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, prefs().getLong("launch_count", 0));
		open(R.id.btn1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, prefs().getLong("launch_count", 0));
	}

	@Test
	public void rateDialogButtons() {
		// Count 1 with a first launch 21 minutes ago: this opening makes the count 2 and is past
		// 20 minutes, so the dialog shows.
		prefs().edit().putLong("launch_count", 1)
				.putLong("date_first_launch", System.currentTimeMillis() - 21 * 60 * 1000).commit();
		Metoon metoon = open(R.id.btn1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Positive opens the store listing and sets dontshowagain.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("market://details?id=com.dorvitec.tohfa",
				shadowOf(metoon).getNextStartedActivity().getDataString());
		assertTrue(prefs().getBoolean("dontshowagain", false));

		prefs().edit().clear().commit();
		// Called directly with empty texts, to reach each button. Neutral leaves the flag unset
		// and negative sets it.
		Metoon.showRateDialog(metoon, prefs().edit(), "", "");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle(0);
		assertFalse(prefs().contains("dontshowagain"));
		Metoon.showRateDialog(metoon, prefs().edit(), "", "");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(prefs().getBoolean("dontshowagain", false));
	}

	@Test
	public void noRateDialogOnceDeclined() {
		// Once declined, opening neither shows the dialog nor counts the launch, so the count
		// stays 5.
		prefs().edit().putBoolean("dontshowagain", true).putLong("launch_count", 5).commit();
		open(R.id.btn1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(5, prefs().getLong("launch_count", 0));
	}
}
