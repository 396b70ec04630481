package com.galvera.Galvera.view.videoplayer.endscreen;

import static com.unity3d.player.UnityPlayerNativeActivityTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.*;
import apiserver.ApiServer;
import com.galvera.Galvera.R;
import com.galvera.Galvera.communication.api.ApiClient;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.view.videoplayer.VideoPlayer;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EndscreenViewTest {
	static final String GAME = "com.example.game";
	final Activity activity = Robolectric.setupActivity(Activity.class);
	final VideoPlayer player = new VideoPlayer(activity);
	final EndscreenView endscreen = new EndscreenView(activity);
	ApiServer server;

	/** Video id, with the game GAME when game holds; its thumbnail and icon are thumb.png. */
	public static JSONObject video(int id, boolean game) throws JSONException {
		String png = EndscreenViewTest.class.getResource("/thumb.png").toString();
		return new JSONObject("{id:" + id + ",url:'file:/v" + id + ".mp4',thumbnailBaseUrl:'" + png.replace("thumb.png", "")
				+ "',thumbnails:{MEDIUM:'thumb.png'}" + (game ? ",gameInfo:{packageName:" + GAME + ",iconInfo:{url:'" + png + "'}}}" : "}"));
	}

	@Before
	public void play() throws Exception {
		server = new ApiServer(new JSONArray().put(video(1, true)).put(video(2, false)).put(video(3, true)));
		ApiClient.baseUrl = server.url();
		player.addComponent(endscreen);
		activity.setContentView(player);
		player.setVideo(new Video(video(1, true)));
		await(() -> !endscreen.loading);
	}

	@After
	public void stop() {
		server.server.stop(0);
	}

	View view(int id) {
		return endscreen.rootView.findViewById(id);
	}

	ShadowVideoView video() {
		return shadowOf((VideoView) player.getChildAt(0));
	}

	void install() {
		PackageInfo info = new PackageInfo();
		info.packageName = GAME;
		shadowOf(activity.getPackageManager()).installPackage(info);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(GAME, GAME + ".Main"));
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName(GAME, GAME + ".Main"), new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
	}

	@Test
	public void showsSuggestionsAndTheInstallButton() throws Exception {
		assertEquals(2, endscreen.videoContainer.getChildCount());
		ImageView thumb = endscreen.videoContainer.getChildAt(1).findViewById(R.id.endscreenThumb);
		ImageView icon = (ImageView) view(R.id.endscreenInstallButtonImage);
		await(() -> thumb.getDrawable() != null && icon.getDrawable() != null);
		assertEquals("Install the game", ((TextView) view(R.id.endscreenInstallButtonText)).getText());
		install();
		player.setVideo(new Video(video(1, true)));
		assertEquals("Play the game", ((TextView) view(R.id.endscreenInstallButtonText)).getText());
		player.setVideo(new Video(video(2, false)));
		assertEquals(View.GONE, view(R.id.endscreenInstallButton).getVisibility());
	}

	@Test
	public void pickingASuggestionPlaysIt() {
		endscreen.videoContainer.getChildAt(1).performClick();
		assertEquals(3, player.video.id);
		assertEquals("file:/v3.mp4", video().getVideoURIString());
	}

	@Test
	public void replayPlaysTheVideoAgain() {
		video().getOnCompletionListener().onCompletion(null);
		view(R.id.galveraControlReplayButton).performClick();
		assertEquals(1, player.video.id);
		assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
		assertEquals(View.GONE, endscreen.getView().getVisibility());
	}

	@Test
	public void installButtonOpensTheStoreOrTheGame() throws Exception {
		ShadowApplication app = shadowOf(activity.getApplication());
		view(R.id.endscreenInstallButton).performClick();
		assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
		await(() -> server.events.size() == 1);
		assertEquals("market://details?id=" + GAME, app.getNextStartedActivity().getDataString());
		install();
		view(R.id.endscreenInstallButton).performClick();
		assertEquals(GAME, app.getNextStartedActivity().getComponent().getPackageName());
		await(() -> server.events.size() == 2);
		assertEquals(List.of("/event/click videoId=1&element=appstoreButton&extra=", "/event/click videoId=1&element=playgameButton&extra="), server.events);
	}

	@Test
	public void showsOnlyOnceTheVideoCompleted() {
		assertEquals(View.GONE, endscreen.getView().getVisibility());
		video().getOnCompletionListener().onCompletion(null);
		assertEquals(View.VISIBLE, endscreen.getView().getVisibility());
	}
}
