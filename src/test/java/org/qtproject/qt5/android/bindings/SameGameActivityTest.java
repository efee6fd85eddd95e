/*
 * Runs the game activity under Robolectric and checks what it does through the log lines that
 * AdView and Tracker write. The activity should send one screen view on start and create a single
 * banner, shown or hidden on request. The banner should follow the activity's pause, resume and
 * destroy, and move to the top in landscape. Volume keys should step the music stream without
 * leaving its range.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SameGameActivityTest {

	/**
	 * JUnit builds a new test instance for each test, so every test gets a fresh activity that
	 * setup() has already created, started and resumed.
	 */
	final ActivityController<SameGameActivity> controller = Robolectric.buildActivity(SameGameActivity.class).setup();
	final SameGameActivity activity = controller.get();

	/**
	 * Each message ends in a newline, so tests can match exact sequences with equals or endsWith.
	 */
	static String logs(String tag) {
		String text = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) text += item.msg + "\n";
		return text;
	}

	int bannerGravity() {
		return ((FrameLayout.LayoutParams)activity.adView.getLayoutParams()).gravity;
	}

	@Test
	public void startSendsScreenViewToTracker() {
		SameGameApplication app = (SameGameApplication)activity.getApplication();
		// The same instance twice shows that trackers are cached, not rebuilt.
		assertSame(app.getTracker(SameGameApplication.TrackerName.APP_TRACKER), app.getTracker(SameGameApplication.TrackerName.APP_TRACKER));
		assertTrue(logs("Tracker").contains("appview} screen One More SameGame Screen"));
	}

	@Test
	public void bannerIsCreatedOnceAndShownOrHidden() {
		activity.addAdMobItemTestDeviceID("phone");
		activity.createAdMobItem(1, "unit-1");
		View banner = activity.adView;
		assertSame(activity.findViewById(android.R.id.content), banner.getParent());
		assertEquals(Gravity.BOTTOM, bannerGravity());
		assertEquals(View.GONE, banner.getVisibility());
		// A second create with another unit must reuse the first banner, so only unit-1 is loaded,
		// with the emulator listed before the added device.
		activity.createAdMobItem(2, "unit-2");
		assertSame(banner, activity.adView);
		assertEquals("loadAd unit-1 [emulator, phone]\n", logs("AdView"));
		activity.switchAdMobItem(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
		activity.switchAdMobItem(false);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void switchCreatesBannerAndLifecycleReachesIt() {
		// Switching on with no banner yet must create one.
		activity.switchAdMobItem(true);
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		// stop logs nothing, so the log is expected to end with pause, resume, pause, destroy.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(logs("AdView").endsWith("pause\nresume\npause\ndestroy\n"));
	}

	@Test
	public void rotationMovesBannerToTopAndKeepsOne() {
		controller.configurationChange();
		assertNull(activity.adView);
		activity.createAdMobItem(1, "unit-1");
		View old = activity.adView;
		// After this change the activity instance stays the same, so the activity handles rotation
		// itself. It must detach and destroy the old banner and leave exactly one banner, at the
		// top.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertSame(activity, controller.get());
		assertNull(old.getParent());
		assertTrue(logs("AdView").contains("destroy"));
		assertEquals(Gravity.TOP, bannerGravity());
		assertEquals(1, ((ViewGroup)activity.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void volumeKeysStepWithinRange() {
		AudioManager am = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Starting one below max: the first up reaches max, the second stays clamped there, and
		// down returns to max - 1.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
		int[][] steps = { { KeyEvent.KEYCODE_VOLUME_UP, max }, { KeyEvent.KEYCODE_VOLUME_UP, max },
			{ KeyEvent.KEYCODE_VOLUME_DOWN, max - 1 } };
		for (int[] step : steps) {
			activity.onKeyDown(step[0], new KeyEvent(KeyEvent.ACTION_DOWN, step[0]));
			assertEquals(step[1], am.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
		// At zero, volume down must stay at zero rather than go negative.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
