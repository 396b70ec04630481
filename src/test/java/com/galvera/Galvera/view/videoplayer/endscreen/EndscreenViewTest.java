package com.galvera.Galvera.view.videoplayer.endscreen;

import static com.galvera.Galvera.R.id.*;
import static com.unity3d.player.UnityActivitiesTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowVideoView.*;

import android.app.Activity;
import android.view.View;
import android.widget.*;
import apiserver.ApiServer;
import com.galvera.Galvera.communication.api.ApiClient;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.view.videoplayer.VideoPlayer;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class EndscreenViewTest {
	static ApiServer server;
	final Activity activity = Robolectric.setupActivity(Activity.class);
	public final VideoPlayer player = new VideoPlayer(activity);
	final EndscreenView endscreen = new EndscreenView(activity);
	final String self = activity.getPackageName(); // an installed game

	// Video id of the game, with thumb.png as thumbnail and icon.
	static JSONObject video(int id, String game) throws JSONException {
		return new JSONObject(String.format("{id:%d,url:'v%1$d',thumbnailBaseUrl:'',thumbnails:{MEDIUM:'%s'},"
				+ "gameInfo:{packageName:'%s',iconInfo:{url:'%2$s'}}}", id, ApiServer.class.getResource("/thumb.png"), game));
	}

	// Plays video 1, whose game is not installed, until its suggestions, videos 2 and 3, are in.
	@Before
	public void playVideo1() throws Exception {
		if (server == null)
			server = new ApiServer(new JSONArray().put(video(1, "com.example.game")).put(video(2, "")).put(video(3, self)));
		ApiClient.baseUrl = server.url();
		player.addComponent(endscreen);
		activity.setContentView(player);
		player.setVideo(new Video(video(1, "com.example.game")));
		await(() -> !endscreen.loading);
	}

	View view(int id) {
		return endscreen.rootView.findViewById(id);
	}

	public void complete() {
		shadowOf((VideoView) player.getChildAt(0)).getOnCompletionListener().onCompletion(null);
	}

	@Test
	public void showsSuggestionsAndTheInstallButton() throws Exception {
		ImageView thumb = endscreen.videoContainer.getChildAt(1).findViewById(endscreenThumb);
		ImageView icon = (ImageView) view(endscreenInstallButtonImage);
		await(() -> thumb.getDrawable() != null && icon.getDrawable() != null);
		assertEquals(2, endscreen.videoContainer.getChildCount());
		TextView text = (TextView) view(endscreenInstallButtonText);
		assertEquals("Install the game", text.getText());
		player.setVideo(new Video(video(3, self)));
		assertEquals("Play the game", text.getText());
		player.setVideo(new Video(video(2, "")));
		assertEquals(View.GONE, view(endscreenInstallButton).getVisibility());
	}

	@Test
	public void pickingASuggestionPlaysIt() {
		endscreen.videoContainer.getChildAt(1).performClick();
		assertEquals(3, player.video.id);
	}

	@Test
	public void replayPlaysTheVideoAgain() {
		complete();
		view(galveraControlReplayButton).performClick();
		assertEquals(START, shadowOf((VideoView) player.getChildAt(0)).getCurrentVideoState());
	}

	@Test
	public void installButtonOpensTheStoreOrTheGame() throws Exception {
		view(endscreenInstallButton).performClick();
		assertEquals(PAUSE, shadowOf((VideoView) player.getChildAt(0)).getCurrentVideoState());
		player.setVideo(new Video(video(3, self)));
		view(endscreenInstallButton).performClick();
		await(() -> server.events.size() > 1);
		assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(self, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		assertEquals("[/event/click videoId=1&element=appstoreButton&extra=, /event/click videoId=3&element=playgameButton&extra=]",
				server.events.toString());
	}

	@Test
	public void showsOnlyOnceTheVideoCompleted() {
		assertEquals(View.GONE, endscreen.getView().getVisibility());
		complete();
		assertEquals(View.VISIBLE, endscreen.getView().getVisibility());
	}
}
