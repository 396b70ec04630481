/*
 * Robolectric tests for the game activity's billing and quit dialog, the native Unity activity and
 * the video endscreen; the stubs log what reaches them, so most tests compare the ShadowLog text
 * for a tag. JUnit builds a new instance per test, so each test gets a fresh MainActivity from the
 * field initializer, while the one static ApiServer, started on first use, serves every video
 * test. Results must be read after logs, since Handler posts run only when it idles the main
 * looper.
 */
package com.unity3d.player;

import static android.content.DialogInterface.*;
import static android.os.Looper.getMainLooper;
import static com.galvera.Galvera.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import android.widget.*;
import apiserver.ApiServer;
import bayaba.test.billing.BillingService;
import com.dordelix.molamolajumpaa.MainActivity;
import com.galvera.Galvera.communication.api.ApiClient;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.view.videoplayer.VideoPlayer;
import com.galvera.Galvera.view.videoplayer.endscreen.EndscreenView;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
	static ApiServer server;
	public MainActivity game = setupActivity(MainActivity.class);
	public VideoPlayer player;

	/**
	 * Returns the messages as a list's text, such as [resume, pause]; callers that pass the empty
	 * tag only want the idling.
	 */
	public static String logs(String tag) {
		shadowOf(getMainLooper()).idle();
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).toList().toString();
	}

	public void answerQuitDialog(int button) {
		game.quitApplication();
		logs("");
		assertEquals("프로그램을 종료 하시겠습니까?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	@Test
	public void gameStartRestoresTransactions() {
		assertEquals("[restoreTransactions]", logs("Billing"));
	}

	@Test
	public void buyItemHearsCancelledPaidOrError() {
		// fish is cancelled, shark is paid and the empty id is refused at once by requestPurchase;
		// the flag goes back to false so later tests stay unpaid. The refusal logs first because
		// the other answers are posted and run only when logs idles.
		game.BuyItem("fish");
		BillingService.sAnswerPaidForTests = true;
		game.BuyItem("shark");
		BillingService.sAnswerPaidForTests = false;
		game.BuyItem("");
		assertEquals("[AndroidManager.LabelLog(PurchaseError), AndroidManager.PurchaseResult(cancle), AndroidManager.PurchaseCancle(fish), "
				+ "AndroidManager.PurchaseResult(ok), AndroidManager.CharacterPurchaseState(shark), AndroidManager.PurchaseOk(shark)]",
				logs("Unity"));
	}

	@Test
	public void quitAsksAndQuitsOnYesOnly() {
		answerQuitDialog(BUTTON_NEGATIVE);
		answerQuitDialog(BUTTON_POSITIVE);
		assertEquals("[AndroidManager.ApplicationQuit()]", logs("Unity"));
	}

	@Test
	public void gameStopUnregistersAndDestroyUnbinds() {
		// The stopped activity's purchase logs nothing for Unity, and of the two purchases only
		// the one after destroy logs an error, as the single expected entry shows.
		var controller = buildActivity(MainActivity.class).setup().pause().stop();
		controller.get().BuyItem("fish");
		controller.destroy().get().BuyItem("fish");
		assertEquals("[AndroidManager.LabelLog(PurchaseError)]", logs("Unity"));
	}

	@Test
	public void nativeStartShowsAdsAndTheFullScreenPlayer() {
		var activity = setupActivity(UnityPlayerNativeActivity.class);
		// request 5 and the show come from the ads stubs; endsWith allows other entries before
		// them.
		assertTrue(logs("Ads").endsWith("request 5, show YOUR_AD_UNIT_ID]"));
		assertTrue(activity.mUnityPlayer.isFocused());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void nativeInputReachesThePlayer() {
		var activity = setupActivity(UnityPlayerNativeActivity.class);
		var motion = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
		activity.onKeyDown(0, new KeyEvent(0, 0));
		activity.onTouchEvent(motion);
		activity.onGenericMotionEvent(motion);
		activity.onConfigurationChanged(null);
		activity.onWindowFocusChanged(false);
		// resume comes from setup, and each injected event is logged by the simple name of its
		// class.
		assertEquals("[resume, KeyEvent, MotionEvent, MotionEvent, configurationChanged, windowFocusChanged false]", logs("Unity"));
	}

	@Test
	public void nativeLifecycleReachesThePlayer() {
		buildActivity(UnityPlayerNativeActivity.class).setup().pause().resume().destroy();
		assertEquals("[resume, pause, resume, quit]", logs("Unity"));
	}

	/**
	 * Builds lenient JSON that org.json accepts; json(1, "not.installed") gives
	 * {id:1,url:v1,gameInfo:{packageName:'not.installed'}}.
	 */
	JSONObject json(int id, String game) throws JSONException {
		return new JSONObject("{id:" + id + ",url:v" + id + ",gameInfo:{packageName:'" + game + "'}}");
	}

	public void playVideo1() throws Exception {
		if (server == null)
			server = new ApiServer(json(1, "not.installed"), json(2, ""), json(3, ""));
		ApiClient.baseUrl = server.url();
		game.setContentView(player = new VideoPlayer(game));
		player.addComponent(new EndscreenView(game));
		player.setVideo(new Video(json(1, "not.installed")));
		// Waits up to 99 times 50 ms for both suggestions; each logs call idles the looper so
		// results from ApiClient's background threads are delivered.
		for (int i = 0; i < 99 && suggestions() < 2; i++) {
			Thread.sleep(50);
			logs("");
		}
	}

	public View view(int id) {
		return player.findViewById(id);
	}

	public int suggestions() {
		return ((ViewGroup) view(endscreenVideoContainer)).getChildCount();
	}

	public void complete() {
		// Child 0 is the VideoView, and calling its completion listener switches the player to
		// COMPLETED.
		shadowOf((VideoView) player.getChildAt(0)).getOnCompletionListener().onCompletion(null);
	}

	@Test
	public void endscreenShowsSuggestionsAndTheInstallButton() throws Exception {
		playVideo1();
		assertEquals(2, suggestions());
		assertEquals("Install the game", ((TextView) view(endscreenInstallButtonText)).getText());
	}

	@Test
	public void pickingASuggestionPlaysIt() throws Exception {
		playVideo1();
		((View) view(endscreenThumb).getParent()).performClick();
		assertEquals(2, player.video.id);
	}

	@Test
	public void replayPlaysTheVideoAgain() throws Exception {
		playVideo1();
		complete();
		view(galveraControlReplayButton).performClick();
		assertFalse(view(galveraControlReplayButton).isShown());
	}

	@Test
	public void installButtonOpensTheStoreWhenNotInstalled() throws Exception {
		playVideo1();
		view(endscreenInstallButton).performClick();
		logs("");
		// not.installed is unknown to the test package manager, so the click opens the store URL
		// that StoreLauncher builds.
		assertEquals("market://details?id=not.installed", shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void endscreenShowsOnlyOnceTheVideoCompleted() throws Exception {
		playVideo1();
		// The replay button is hidden while playing and shown only after complete.
		assertFalse(view(galveraControlReplayButton).isShown());
		complete();
		assertTrue(view(galveraControlReplayButton).isShown());
	}
}
