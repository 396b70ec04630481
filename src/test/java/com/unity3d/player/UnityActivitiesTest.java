package com.unity3d.player;

import static android.content.DialogInterface.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.*;
import bayaba.test.billing.BillingService;
import com.dordelix.molamolajumpaa.MainActivity;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

// The game's MainActivity and the native activity, driven as the engine would.
@RunWith(RobolectricTestRunner.class)
public class UnityActivitiesTest {
	public final ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
	final ActivityController<UnityPlayerNativeActivity> nativeController = Robolectric.buildActivity(UnityPlayerNativeActivity.class);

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
	public void gameStartChecksBillingAndRestoresTransactions() {
		assertEquals("[restoreTransactions]", logs("Billing"));
	}

	@Test
	public void buyItemHearsCancelledPaidOrError() {
		game.get().BuyItem("fish");
		BillingService.sAnswerPaidForTests = true;
		game.get().BuyItem("shark");
		BillingService.sAnswerPaidForTests = false;
		game.get().BuyItem("");
		shadowOf(getMainLooper()).idle();
		assertEquals("[AndroidManager.LabelLog(PurchaseError), AndroidManager.PurchaseResult(cancle), AndroidManager.PurchaseCancle(fish), "
				+ "AndroidManager.PurchaseResult(ok), AndroidManager.CharacterPurchaseState(shark), AndroidManager.PurchaseOk(shark)]",
				logs("Unity"));
	}

	public AlertDialog answerQuitDialog(int button) {
		game.get().quitApplication();
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("프로그램을 종료 하시겠습니까?", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void quitAsksAndQuitsOnYesOnly() {
		assertFalse(answerQuitDialog(BUTTON_NEGATIVE).isShowing());
		assertEquals("[]", logs("Unity"));
		answerQuitDialog(BUTTON_POSITIVE);
		assertEquals("[AndroidManager.ApplicationQuit()]", logs("Unity"));
	}

	@Test
	public void gameStopUnregistersAndDestroyUnbinds() {
		game.pause().stop().get().BuyItem("fish");
		shadowOf(getMainLooper()).idle();
		game.destroy().get().BuyItem("fish");
		assertEquals("[AndroidManager.LabelLog(PurchaseError)]", logs("Unity"));
	}

	@Test
	public void nativeStartShowsAdsAndTheFullScreenPlayer() {
		UnityPlayerNativeActivity activity = nativeController.setup().get();
		shadowOf(getMainLooper()).idle();
		assertEquals("[statusBarVisible false, appId YOUR_APP_ID, request 5, request 5, request 5, request 5, request 5, "
				+ "show YOUR_AD_UNIT_ID]", logs("Ads"));
		assertTrue(activity.mUnityPlayer.isFocused());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void nativeInputReachesThePlayer() {
		UnityPlayerNativeActivity activity = nativeController.setup().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
		activity.onConfigurationChanged(new Configuration());
		activity.onWindowFocusChanged(false);
		assertEquals("[resume, KeyEvent, KeyEvent, MotionEvent, MotionEvent, configurationChanged, windowFocusChanged false]",
				logs("Unity"));
	}

	@Test
	public void nativeLifecycleReachesThePlayerAndAnalytics() throws Exception {
		SharedPreferences analytics = nativeController.setup().get().getSharedPreferences("umeng_general_config", 0);
		nativeController.pause().resume().pause().stop().destroy();
		await(() -> analytics.getString("activities", "").contains("UnityPlayerNativeActivity"));
		assertEquals("[resume, pause, resume, pause, quit]", logs("Unity"));
	}
}
