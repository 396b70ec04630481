package com.unity3d.player;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.obtain;
import static com.galvera.Galvera.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.*;
import android.widget.*;
import apiserver.ApiServer;
import bayaba.test.billing.BillingService;
import com.dordelix.molamolajumpaa.MainActivity;
import com.galvera.Galvera.communication.api.ApiClient;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.view.videoplayer.VideoPlayer;
import com.galvera.Galvera.view.videoplayer.endscreen.EndscreenView;
import java.util.function.BooleanSupplier;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

// The game's and the native activity as the engine drives them; the end screen in a VideoPlayer.
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
	static ApiServer server;
	public MainActivity game = Robolectric.setupActivity(MainActivity.class);
	public VideoPlayer player;

	public static String logs(String tag) {
		shadowOf(getMainLooper()).idle();
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).toList().toString();
	}

	static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 99; i++, Thread.sleep(50)) {
			shadowOf(getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
		}
		fail();
	}

	public AlertDialog answerQuitDialog(int button) {
		game.quitApplication();
		logs("");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("프로그램을 종료 하시겠습니까?", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		logs("");
		return dialog;
	}

	@Test
	public void gameStartRestoresTransactions() {
		assertEquals("[restoreTransactions]", logs("Billing"));
	}

	@Test
	public void buyItemHearsCancelledPaidOrError() {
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
		assertFalse(answerQuitDialog(AlertDialog.BUTTON_NEGATIVE).isShowing());
		answerQuitDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[AndroidManager.ApplicationQuit()]", logs("Unity"));
	}

	@Test
	public void gameStopUnregistersAndDestroyUnbinds() {
		var controller = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
		controller.get().BuyItem("fish");
		controller.destroy().get().BuyItem("fish");
		assertEquals("[AndroidManager.LabelLog(PurchaseError)]", logs("Unity"));
	}

	@Test
	public void nativeStartShowsAdsAndTheFullScreenPlayer() {
		var activity = Robolectric.setupActivity(UnityPlayerNativeActivity.class);
		assertTrue(logs("Ads").endsWith("request 5, show YOUR_AD_UNIT_ID]"));
		assertTrue(activity.mUnityPlayer.isFocused());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void nativeInputReachesThePlayer() {
		var activity = Robolectric.setupActivity(UnityPlayerNativeActivity.class);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		activity.dispatchTouchEvent(obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.dispatchGenericMotionEvent(obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
		activity.onConfigurationChanged(null);
		activity.onWindowFocusChanged(false);
		assertEquals("[resume, KeyEvent, KeyEvent, MotionEvent, MotionEvent, configurationChanged, windowFocusChanged false]",
				logs("Unity"));
	}

	@Test
	public void nativeLifecycleReachesThePlayerAndAnalytics() throws Exception {
		var analytics = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().pause().resume().pause().stop()
				.destroy().get().getSharedPreferences("umeng_general_config", 0);
		await(() -> analytics.getString("activities", "").contains("UnityPlayerNativeActivity"));
		assertEquals("[resume, pause, resume, pause, quit]", logs("Unity"));
	}

	// Plays video id of the game, with thumb.png as thumbnail and icon; gives its JSON.
	JSONObject play(int id, String game) throws JSONException {
		JSONObject json = new JSONObject(String.format("{id:%d,url:'v%1$d',thumbnailBaseUrl:'',thumbnails:{MEDIUM:'%s'},"
				+ "gameInfo:{packageName:'%s',iconInfo:{url:'%2$s'}}}", id, getClass().getResource("/thumb.png"), game));
		if (player != null)
			player.setVideo(new Video(json));
		return json;
	}

	// Plays video 1, whose game is not installed, until its suggestions, videos 2 and 3 (this app), are in.
	public void playVideo1() throws Exception {
		if (server == null)
			server = new ApiServer(new JSONArray().put(play(1, "not.installed")).put(play(2, "")).put(play(3, game.getPackageName())));
		ApiClient.baseUrl = server.url();
		player = new VideoPlayer(game);
		player.addComponent(new EndscreenView(game));
		game.setContentView(player);
		play(1, "not.installed");
		await(() -> ((ViewGroup) view(endscreenVideoContainer)).getChildCount() == 2);
	}

	public View view(int id) {
		return player.findViewById(id);
	}

	public ShadowVideoView video() {
		return shadowOf((VideoView) player.getChildAt(0));
	}

	@Test
	public void endscreenShowsSuggestionsAndTheInstallButton() throws Exception {
		playVideo1();
		await(() -> ((ImageView) view(endscreenThumb)).getDrawable() != null && ((ImageView) view(endscreenInstallButtonImage)).getDrawable() != null);
		TextView text = (TextView) view(endscreenInstallButtonText);
		assertEquals("Install the game", text.getText());
		play(3, game.getPackageName());
		assertEquals("Play the game", text.getText());
		play(2, "");
		assertEquals(View.GONE, view(endscreenInstallButton).getVisibility());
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
		video().getOnCompletionListener().onCompletion(null);
		view(galveraControlReplayButton).performClick();
		assertEquals(1, player.video.id);
		assertFalse(view(galveraControlReplayButton).isShown());
	}

	@Test
	public void installButtonOpensTheStoreOrTheGame() throws Exception {
		playVideo1();
		view(endscreenInstallButton).performClick();
		assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
		play(3, game.getPackageName());
		view(endscreenInstallButton).performClick();
		await(() -> server.events.size() > 1);
		assertEquals("market://details?id=not.installed", shadowOf(game).getNextStartedActivity().getDataString());
		assertEquals(game.getComponentName(), shadowOf(game).getNextStartedActivity().getComponent());
		assertEquals("[/event/click videoId=1&element=appstoreButton&extra=, /event/click videoId=3&element=playgameButton&extra=]",
				server.events.toString());
	}

	@Test
	public void endscreenShowsOnlyOnceTheVideoCompleted() throws Exception {
		playVideo1();
		assertFalse(view(galveraControlReplayButton).isShown());
		video().getOnCompletionListener().onCompletion(null);
		assertTrue(view(galveraControlReplayButton).isShown());
	}
}
