package com.dordelix.molamolajumpaa;

import static android.content.DialogInterface.*;
import static android.os.Looper.getMainLooper;
import static com.unity3d.player.UnityPlayerNativeActivityTest.logs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import bayaba.test.billing.BillingService;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
	final MainActivity activity = controller.setup().get();

	@After
	public void answerUnpaid() {
		BillingService.sAnswerPaidForTests = false;
	}

	@Test
	public void startChecksBillingAndRestoresTransactions() {
		assertEquals("[restoreTransactions]", logs("Billing"));
	}

	@Test
	public void buyItemHearsCancelledPaidOrError() {
		activity.BuyItem("fish");
		BillingService.sAnswerPaidForTests = true;
		activity.BuyItem("shark");
		activity.BuyItem("");
		shadowOf(getMainLooper()).idle();
		assertEquals("[AndroidManager.LabelLog(PurchaseError), AndroidManager.PurchaseResult(cancle), AndroidManager.PurchaseCancle(fish), "
				+ "AndroidManager.PurchaseResult(ok), AndroidManager.CharacterPurchaseState(shark), AndroidManager.PurchaseOk(shark)]",
				logs("Unity"));
	}

	AlertDialog answerQuitDialog(int button) {
		activity.quitApplication();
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
	public void stopUnregistersAndDestroyUnbinds() {
		controller.pause().stop();
		activity.BuyItem("fish");
		shadowOf(getMainLooper()).idle();
		assertEquals("[]", logs("Unity"));
		controller.destroy();
		activity.BuyItem("fish");
		assertEquals("[AndroidManager.LabelLog(PurchaseError)]", logs("Unity"));
	}
}
