/*
 * Robolectric tests for the launcher activity, MainScreen. They check that the manifest's launcher
 * entry resolves to it, that its four buttons are sized and placed from the background view's
 * measured size, and that each button starts the expected screen or view intent. Every test starts
 * a fresh activity through start(), which runs one frame of layout so that sizes exist.
 * clickAndGetStarted then reads the intent that a click left on the activity's shadow.
 */
package com.dorvitec.tohfa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/** Starts the launcher's activity and runs one frame: its layout listener never settles. */
	private MainScreen start() {
		// Limiting the launcher query to this app's package means resolveActivity can match only
		// this app's entry. The assert below then proves that the manifest maps it to MainScreen.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launcher, 0);
		assertEquals(MainScreen.class.getName(), info.activityInfo.name);
		// While the choreographer is paused, frame callbacks wait for the looper clock, so the 20
		// ms idle below limits how many layout passes run.
		ShadowChoreographer.setPaused(true);
		// The intent carries the resolved component, so the activity is built just as a launch
		// would build it. setup() runs create, start, resume and visible.
		MainScreen activity = Robolectric.buildActivity(MainScreen.class,
				launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return activity;
	}

	/**
	 * The cast throws ClassCastException if the button's parent is not a RelativeLayout, so a
	 * layout change surfaces here first.
	 */
	private static void assertParams(View button, String tag, int width, int height, int left) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
		assertEquals(tag, button.getTag());
		assertEquals(width, params.width);
		assertEquals(height, params.height);
		assertEquals(left, params.leftMargin);
	}

	/**
	 * getNextStartedActivity gives null when a click started nothing, so a missing handler shows
	 * up as a NullPointerException in the callers.
	 */
	private Intent clickAndGetStarted(int id) {
		MainScreen activity = start();
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startSizesItsButtonsFromTheBackground() {
		MainScreen activity = start();
		View background = activity.findViewById(R.id.main_bg);
		int w = background.getWidth(), h = background.getHeight();
		// A zero-sized background would make every expected value 0 and let the checks below pass
		// trivially.
		assertEquals(true, w > 0 && h > 0);
		// Casts and integer division both truncate. With w=1080 and h=1920: enter is 830 by 738 at
		// left 0, facebook is 216 by 76 at left 850, and rate is 216 by 76 at left 600.
		assertParams(activity.findViewById(R.id.both), "enter", (int) (w / 1.3), (int) (h / 2.6), 0);
		assertParams(activity.findViewById(R.id.facebook), "facebook", w / 5, h / 25, (int) (w / 1.27));
		assertParams(activity.findViewById(R.id.rate), "rate", w / 5, h / 25, (int) (w / 1.8));
		assertParams(activity.findViewById(R.id.product), "product", (int) (w / 4.5), h / 20,
				(int) (w / 3.3));
	}

	@Test
	public void enterOpensPoems() {
		assertEquals(Poems.class.getName(), clickAndGetStarted(R.id.both).getComponent().getClassName());
	}

	@Test
	public void facebookOpensThePage() {
		Intent intent = clickAndGetStarted(R.id.facebook);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The expected value is compared literally, so the space must stay unencoded in the
		// intent's data.
		assertEquals("https://www.facebook.com/Example Page", intent.getDataString());
	}

	@Test
	public void rateOpensTheStoreListing() {
		Intent intent = clickAndGetStarted(R.id.rate);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.dorvitec.tohfa", intent.getDataString());
	}

	@Test
	public void productOpensTheDeveloperPage() {
		Intent intent = clickAndGetStarted(R.id.product);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=example developer",
				intent.getDataString());
	}
}
