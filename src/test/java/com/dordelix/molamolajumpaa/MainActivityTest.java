package com.dordelix.molamolajumpaa;

import static android.os.Looper.getMainLooper;
import static com.unity3d.player.UnityPlayerNativeActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import bayaba.test.billing.BillingService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
	private final MainActivity activity = controller.setup().get();

	@After
	public void answerUnpaid() {
		BillingService.sAnswerPaidForTests = false;
	}

	@Test
	public void startChecksBillingAndRestoresTransactions() {
		assertEquals(List.of("restoreTransactions"), logs("Billing"));
	}

	@Test
	public void buyItemHearsCancelledPaidOrError() {
		activity.BuyItem("fish");
		BillingService.sAnswerPaidForTests = true;
		activity.BuyItem("shark");
		activity.BuyItem("");
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of("AndroidManager.LabelLog(PurchaseError)", "AndroidManager.PurchaseResult(cancle)",
				"AndroidManager.PurchaseCancle(fish)", "AndroidManager.PurchaseResult(ok)",
				"AndroidManager.CharacterPurchaseState(shark)", "AndroidManager.PurchaseOk(shark)"), logs("Unity"));
	}

	private AlertDialog quitDialog() {
		activity.quitApplication();
		shadowOf(getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void quitAsksAndQuitsOnYesOnly() {
		AlertDialog dialog = quitDialog();
		assertEquals("프로그램을 종료 하시겠습니까?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(List.of(), logs("Unity"));
		quitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of("AndroidManager.ApplicationQuit()"), logs("Unity"));
	}

	@Test
	public void stopUnregistersAndDestroyUnbinds() {
		controller.pause().stop();
		activity.BuyItem("fish");
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of(), logs("Unity"));
		controller.destroy();
		activity.BuyItem("fish");
		assertEquals(List.of("AndroidManager.LabelLog(PurchaseError)"), logs("Unity"));
	}
}
