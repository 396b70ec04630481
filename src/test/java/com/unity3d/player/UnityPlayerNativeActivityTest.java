package com.unity3d.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
	final ActivityController<UnityPlayerNativeActivity> controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class);
	final UnityPlayerNativeActivity activity = controller.setup().get();

	public static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).toList().toString();
	}

	public static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void startRequestsAdsShowsTheInterstitialAndTheFullScreenPlayer() {
		shadowOf(getMainLooper()).idle();
		assertEquals("[statusBarVisible false, appId YOUR_APP_ID, request 5, request 5, request 5, request 5, request 5, "
				+ "show YOUR_AD_UNIT_ID]", logs("Ads"));
		assertTrue(activity.mUnityPlayer.isFocused());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void inputConfigurationAndFocusReachThePlayer() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
		activity.onConfigurationChanged(new Configuration());
		activity.onWindowFocusChanged(false);
		assertEquals("[resume, injectEvent KeyEvent, injectEvent KeyEvent, injectEvent MotionEvent, injectEvent MotionEvent, "
				+ "configurationChanged, windowFocusChanged false]", logs("Unity"));
	}

	@Test
	public void pauseResumeAndDestroyReachThePlayerAndAnalytics() throws Exception {
		SharedPreferences analytics = activity.getSharedPreferences("umeng_general_config", 0);
		await(() -> analytics.contains("session_start_time"));
		controller.pause().resume().pause().stop().destroy();
		await(() -> analytics.getString("activities", "").contains("UnityPlayerNativeActivity"));
		assertEquals("[resume, pause, resume, pause, quit]", logs("Unity"));
	}
}
