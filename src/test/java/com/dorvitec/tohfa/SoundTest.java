/*
 * Robolectric tests for the two sound helpers. SoundController keeps its player in a static field,
 * and PlayMatn keeps its player per instance. Both must release an old player before starting a
 * new one. The 1000 ms info set before each test is what makes the shadow player accept these
 * clips.
 */
package com.dorvitec.tohfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void knowTheClips() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void soundControllerPlaysPausesResumesAndStops() {
		// flag is static, and it is set before any call that this test makes.
		SoundController.flag = "play";
		SoundController controller = new SoundController();
		controller.PlaySound(context, R.raw.a2);
		MediaPlayer first = SoundController.media;
		// Playing another clip must end the player for a2.
		controller.PlaySound(context, R.raw.a1);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		MediaPlayer player = SoundController.media;
		assertTrue(player.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// Pausing then playing the same clip must resume that same player from at least 300 ms,
		// not rebuild it.
		controller.PauseSound(context, R.raw.a1);
		assertFalse(player.isPlaying());
		controller.PlaySound(context, R.raw.a1);
		assertSame(player, SoundController.media);
		assertTrue(player.isPlaying());
		assertTrue(player.getCurrentPosition() >= 300);
		controller.StopSound(context, R.raw.a1);
		// idle() runs the queued work, such as the stop's seek, before the position is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player.isPlaying());
		assertEquals(0, player.getCurrentPosition());
	}

	@Test
	public void playMatnPlaysItsSound() {
		PlayMatn matn = new PlayMatn(context, R.raw.b1);
		matn.Play();
		MediaPlayer first = matn.media;
		// A second Play releases the first player and starts a new one on the same clip.
		matn.Play();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(matn.media.isPlaying());
		assertEquals(R.raw.b1, shadowOf(matn.media).getSourceResId());
	}
}
