package com.unity3d.player;

import static android.os.Looper.getMainLooper;
import static android.view.KeyEvent.*;
import static com.galvera.Galvera.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowVideoView.*;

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

// The game's MainActivity and the native activity as the engine drives them, and the end screen in a VideoPlayer.
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
	static ApiServer server;
	public MainActivity game;
	public VideoPlayer player;
	EndscreenView endscreen;
	final String self = "com.dordelix.molamolajumpaa"; // an installed game

	public static String logs(String tag) {
		shadowOf(getMainLooper()).idle();
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).toList().toString();
	}

	static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	public AlertDialog answerQuitDialog(int button) {
		game.quitApplication();
		logs("");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("프로그램을 종료 하시겠습니까?", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		return dialog;
	}

	@Test
	public void gameStartRestoresTransactions() {
		Robolectric.setupActivity(MainActivity.class);
		assertEquals("[restoreTransactions]", logs("Billing"));
	}

	@Test
	public void buyItemHearsCancelledPaidOrError() {
		game = Robolectric.setupActivity(MainActivity.class);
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
		game = Robolectric.setupActivity(MainActivity.class);
		AlertDialog no = answerQuitDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[]", logs("Unity"));
		assertFalse(no.isShowing());
		answerQuitDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[AndroidManager.ApplicationQuit()]", logs("Unity"));
	}

	@Test
	public void gameStopUnregistersAndDestroyUnbinds() {
		var controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.pause().stop().get().BuyItem("fish");
		logs("");
		controller.destroy().get().BuyItem("fish");
		assertEquals("[AndroidManager.LabelLog(PurchaseError)]", logs("Unity"));
	}

	@Test
	public void nativeStartShowsAdsAndTheFullScreenPlayer() {
		UnityPlayerNativeActivity activity = Robolectric.setupActivity(UnityPlayerNativeActivity.class);
		assertEquals("[statusBarVisible false, appId YOUR_APP_ID, request 5, request 5, request 5, request 5, request 5, "
				+ "show YOUR_AD_UNIT_ID]", logs("Ads"));
		assertTrue(activity.mUnityPlayer.isFocused());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void nativeInputReachesThePlayer() {
		UnityPlayerNativeActivity activity = Robolectric.setupActivity(UnityPlayerNativeActivity.class);
		activity.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(ACTION_UP, KEYCODE_A));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
		activity.onConfigurationChanged(new Configuration());
		activity.onWindowFocusChanged(false);
		assertEquals("[resume, KeyEvent, KeyEvent, MotionEvent, MotionEvent, configurationChanged, windowFocusChanged false]",
				logs("Unity"));
	}

	@Test
	public void nativeLifecycleReachesThePlayerAndAnalytics() throws Exception {
		var activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().pause().resume().pause().stop().destroy();
		var analytics = activity.get().getSharedPreferences("umeng_general_config", 0);
		await(() -> analytics.getString("activities", "").contains("UnityPlayerNativeActivity"));
		assertEquals("[resume, pause, resume, pause, quit]", logs("Unity"));
	}

	// Video id of the game, with thumb.png as thumbnail and icon.
	static JSONObject json(int id, String game) throws JSONException {
		return new JSONObject(String.format("{id:%d,url:'v%1$d',thumbnailBaseUrl:'',thumbnails:{MEDIUM:'%s'},"
				+ "gameInfo:{packageName:'%s',iconInfo:{url:'%2$s'}}}", id, ApiServer.class.getResource("/thumb.png"), game));
	}

	// Plays video 1, whose game is not installed, until its suggestions, videos 2 and 3, are in.
	public void playVideo1() throws Exception {
		if (server == null)
			server = new ApiServer(new JSONArray().put(json(1, "com.example.game")).put(json(2, "")).put(json(3, self)));
		ApiClient.baseUrl = server.url();
		Activity activity = Robolectric.setupActivity(Activity.class);
		player = new VideoPlayer(activity);
		player.addComponent(endscreen = new EndscreenView(activity));
		activity.setContentView(player);
		player.setVideo(new Video(json(1, "com.example.game")));
		await(() -> this.<ViewGroup>view(endscreenVideoContainer).getChildCount() == 2);
	}

	public <T extends View> T view(int id) {
		return player.findViewById(id);
	}

	public void complete() {
		shadowOf((VideoView) player.getChildAt(0)).getOnCompletionListener().onCompletion(null);
	}

	@Test
	public void endscreenShowsSuggestionsAndTheInstallButton() throws Exception {
		playVideo1();
		ImageView thumb = this.<ViewGroup>view(endscreenVideoContainer).getChildAt(1).findViewById(endscreenThumb);
		await(() -> thumb.getDrawable() != null && this.<ImageView>view(endscreenInstallButtonImage).getDrawable() != null);
		TextView text = view(endscreenInstallButtonText);
		assertEquals("Install the game", text.getText());
		player.setVideo(new Video(json(3, self)));
		assertEquals("Play the game", text.getText());
		player.setVideo(new Video(json(2, "")));
		assertEquals(View.GONE, view(endscreenInstallButton).getVisibility());
	}

	@Test
	public void pickingASuggestionPlaysIt() throws Exception {
		playVideo1();
		this.<ViewGroup>view(endscreenVideoContainer).getChildAt(1).performClick();
		assertEquals(3, player.video.id);
	}

	@Test
	public void replayPlaysTheVideoAgain() throws Exception {
		playVideo1();
		complete();
		view(galveraControlReplayButton).performClick();
		assertEquals(START, shadowOf((VideoView) player.getChildAt(0)).getCurrentVideoState());
	}

	@Test
	public void installButtonOpensTheStoreOrTheGame() throws Exception {
		playVideo1();
		view(endscreenInstallButton).performClick();
		assertEquals(PAUSE, shadowOf((VideoView) player.getChildAt(0)).getCurrentVideoState());
		player.setVideo(new Video(json(3, self)));
		view(endscreenInstallButton).performClick();
		await(() -> server.events.size() > 1);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertEquals("market://details?id=com.example.game", app.getNextStartedActivity().getDataString());
		assertEquals(self, app.getNextStartedActivity().getComponent().getPackageName());
		assertEquals("[/event/click videoId=1&element=appstoreButton&extra=, /event/click videoId=3&element=playgameButton&extra=]",
				server.events.toString());
	}

	@Test
	public void endscreenShowsOnlyOnceTheVideoCompleted() throws Exception {
		playVideo1();
		assertEquals(View.GONE, endscreen.getView().getVisibility());
		complete();
		assertEquals(View.VISIBLE, endscreen.getView().getVisibility());
	}
}
