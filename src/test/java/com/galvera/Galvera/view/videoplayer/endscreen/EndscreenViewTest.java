package com.galvera.Galvera.view.videoplayer.endscreen;

import static com.unity3d.player.UnityPlayerNativeActivityTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.*;
import apiserver.ApiServer;
import com.galvera.Galvera.R;
import com.galvera.Galvera.communication.api.ApiClient;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.view.videoplayer.VideoPlayer;
import java.util.List;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class EndscreenViewTest {
	final Activity activity = Robolectric.setupActivity(Activity.class);
	final VideoPlayer player = new VideoPlayer(activity);
	final EndscreenView endscreen = new EndscreenView(activity);
	ApiServer server;

	/** Video id, of the game when there is one; thumbnail and icon are thumb.png. */
	public static JSONObject video(int id, String game) throws JSONException {
		String png = EndscreenViewTest.class.getResource("/thumb.png").toString();
		return new JSONObject("{id:" + id + ",url:'file:/v" + id + ".mp4',thumbnailBaseUrl:'" + png.replace("thumb.png", "")
				+ "',thumbnails:{MEDIUM:'thumb.png'}" + (game == null ? "}" : ",gameInfo:{packageName:" + game + ",iconInfo:{url:'" + png + "'}}}"));
	}

	/** The end screen of video 1, whose game is not installed; video 3's game is this app. */
	@Before
	public void play() throws Exception {
		server = new ApiServer(new JSONArray().put(video(1, "com.example.game")).put(video(2, null))
				.put(video(3, activity.getPackageName())));
		ApiClient.baseUrl = server.url();
		player.addComponent(endscreen);
		activity.setContentView(player);
		player.setVideo(new Video(video(1, "com.example.game")));
		await(() -> !endscreen.loading);
	}

	@After
	public void stop() {
		server.server.stop(0);
	}

	View view(int id) {
		return endscreen.rootView.findViewById(id);
	}

	ShadowVideoView videoView() {
		return shadowOf((VideoView) player.getChildAt(0));
	}

	@Test
	public void showsSuggestionsAndTheInstallButton() throws Exception {
		ImageView thumb = endscreen.videoContainer.getChildAt(1).findViewById(R.id.endscreenThumb);
		ImageView icon = (ImageView) view(R.id.endscreenInstallButtonImage);
		await(() -> thumb.getDrawable() != null && icon.getDrawable() != null);
		assertEquals(2, endscreen.videoContainer.getChildCount());
		TextView text = (TextView) view(R.id.endscreenInstallButtonText);
		assertEquals("Install the game", text.getText());
		player.setVideo(new Video(video(3, activity.getPackageName())));
		assertEquals("Play the game", text.getText());
		player.setVideo(new Video(video(2, null)));
		assertEquals(View.GONE, view(R.id.endscreenInstallButton).getVisibility());
	}

	@Test
	public void pickingASuggestionPlaysIt() {
		endscreen.videoContainer.getChildAt(1).performClick();
		assertEquals("file:/v3.mp4", videoView().getVideoURIString());
	}

	@Test
	public void replayPlaysTheVideoAgain() {
		videoView().getOnCompletionListener().onCompletion(null);
		view(R.id.galveraControlReplayButton).performClick();
		assertEquals(1, player.video.id);
		assertEquals(ShadowVideoView.START, videoView().getCurrentVideoState());
	}

	@Test
	public void installButtonOpensTheStoreOrTheGame() throws Exception {
		ShadowApplication app = shadowOf(activity.getApplication());
		view(R.id.endscreenInstallButton).performClick();
		assertEquals(ShadowVideoView.PAUSE, videoView().getCurrentVideoState());
		await(() -> server.events.size() == 1);
		assertEquals("market://details?id=com.example.game", app.getNextStartedActivity().getDataString());
		player.setVideo(new Video(video(3, activity.getPackageName())));
		view(R.id.endscreenInstallButton).performClick();
		assertEquals(activity.getPackageName(), app.getNextStartedActivity().getComponent().getPackageName());
		await(() -> server.events.size() == 2);
		assertEquals(List.of("/event/click videoId=1&element=appstoreButton&extra=",
				"/event/click videoId=3&element=playgameButton&extra="), server.events);
	}

	@Test
	public void showsOnlyOnceTheVideoCompleted() {
		assertEquals(View.GONE, endscreen.getView().getVisibility());
		videoView().getOnCompletionListener().onCompletion(null);
		assertEquals(View.VISIBLE, endscreen.getView().getVisibility());
	}
}
