package com.unity3d.player;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.obtain;
import static com.galvera.Galvera.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.res.Configuration;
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
	final String self = game.getPackageName(); // an installed game

	public static String logs(String tag) {
		shadowOf(getMainLooper()).idle();
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).toList().toString();
	}

	static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 99 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			logs("");
		}
		assertTrue(done.getAsBoolean());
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
		logs("");
		controller.destroy().get().BuyItem("fish");
		assertEquals("[AndroidManager.LabelLog(PurchaseError)]", logs("Unity"));
	}

	@Test
	public void nativeStartShowsAdsAndTheFullScreenPlayer() {
		var activity = Robolectric.setupActivity(UnityPlayerNativeActivity.class);
		assertTrue(logs("Ads").endsWith("request 5, request 5, show YOUR_AD_UNIT_ID]"));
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
		activity.onConfigurationChanged(new Configuration());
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

	// Plays video 1, whose game is not installed, until its suggestions, videos 2 and 3, are in.
	public void playVideo1() throws Exception {
		if (server == null)
			server = new ApiServer(new JSONArray().put(play(1, "not.installed")).put(play(2, "")).put(play(3, self)));
		ApiClient.baseUrl = server.url();
		Activity activity = Robolectric.setupActivity(Activity.class);
		player = new VideoPlayer(activity);
		player.addComponent(new EndscreenView(activity));
		activity.setContentView(player);
		play(1, "not.installed");
		await(() -> player.<ViewGroup>findViewById(endscreenVideoContainer).getChildCount() == 2);
	}

	public void complete() {
		shadowOf((VideoView) player.getChildAt(0)).getOnCompletionListener().onCompletion(null);
	}

	@Test
	public void endscreenShowsSuggestionsAndTheInstallButton() throws Exception {
		playVideo1();
		ImageView icon = player.findViewById(endscreenInstallButtonImage);
		await(() -> icon.getDrawable() != null && player.<ImageView>findViewById(endscreenThumb).getDrawable() != null);
		TextView text = player.findViewById(endscreenInstallButtonText);
		assertEquals("Install the game", text.getText());
		play(3, self);
		assertEquals("Play the game", text.getText());
		play(2, "");
		assertEquals(View.GONE, player.findViewById(endscreenInstallButton).getVisibility());
	}

	@Test
	public void pickingASuggestionPlaysIt() throws Exception {
		playVideo1();
		((View) player.findViewById(endscreenThumb).getParent()).performClick();
		assertEquals(2, player.video.id);
	}

	@Test
	public void replayPlaysTheVideoAgain() throws Exception {
		playVideo1();
		complete();
		player.findViewById(galveraControlReplayButton).performClick();
		assertFalse(player.findViewById(galveraControlReplayButton).isShown());
		assertEquals(1, player.video.id);
	}

	@Test
	public void installButtonOpensTheStoreOrTheGame() throws Exception {
		playVideo1();
		player.findViewById(endscreenInstallButton).performClick();
		assertEquals(ShadowVideoView.PAUSE, shadowOf((VideoView) player.getChildAt(0)).getCurrentVideoState());
		play(3, self);
		player.findViewById(endscreenInstallButton).performClick();
		await(() -> server.events.size() > 1);
		ShadowApplication app = shadowOf(game.getApplication());
		assertEquals("market://details?id=not.installed", app.getNextStartedActivity().getDataString());
		assertEquals(self, app.getNextStartedActivity().getComponent().getPackageName());
		assertEquals("[/event/click videoId=1&element=appstoreButton&extra=, /event/click videoId=3&element=playgameButton&extra=]",
				server.events.toString());
	}

	@Test
	public void endscreenShowsOnlyOnceTheVideoCompleted() throws Exception {
		playVideo1();
		assertFalse(player.findViewById(galveraControlReplayButton).isShown());
		complete();
		assertTrue(player.findViewById(galveraControlReplayButton).isShown());
	}
}
