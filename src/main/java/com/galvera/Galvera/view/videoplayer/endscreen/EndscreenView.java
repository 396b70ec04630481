/*
 * Shows the end-of-video screen: suggested-video thumbnails, a replay button, and a button that
 * installs or launches the video's game. setVideo resets the screen, requests up to eight
 * suggestions from the API and sets up the game button. The response listener parses the JSON
 * array, adds one clickable thumbnail per entry and clears the loading flag. Clicks go through
 * small record listeners to static helpers, which either give a video back to the owning
 * VideoPlayer or open the game. layoutRelativeTo places the screen below the host's bottom bar and
 * above its timeline.
 */
package com.galvera.Galvera.view.videoplayer.endscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvera.Galvera.R;
import com.galvera.Galvera.communication.EventTracker;
import com.galvera.Galvera.communication.api.ApiClient;
import com.galvera.Galvera.communication.api.HttpMethod;
import com.galvera.Galvera.image.ImageLoader;
import com.galvera.Galvera.model.GameInfo;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.model.VideoSize;
import com.galvera.Galvera.util.AppUtils;
import com.galvera.Galvera.view.AppLauncher;
import com.galvera.Galvera.view.GalveraImageView;
import com.galvera.Galvera.view.StoreLauncher;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.EndscreenComponent;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.Galvera.view.videoplayer.VideoPlayer;
import com.galvera.Galvera.view.videoplayer.VideoPlayerComponent;

import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;

public final class EndscreenView extends VideoPlayerComponent implements EndscreenComponent {
    Video video;
    /**
     * True while a suggestions request is being handled. setVideo sets it and finishLoading clears
     * it once the response has been processed.
     */
    boolean loading;
    int pageIndex;
    View rootView;
    LinearLayout videoContainer;
    private View installButton;
    private View replayButton;

    public EndscreenView(Context context) {
        super(context);
        this.loading = false;
        this.pageIndex = 0;
        // The end screen holds no child components of its own and reports the COMPLETED state from
        // the start.
        this.components.clear();
        this.setState(PlayerState.COMPLETED);
        this.rootView = this.inflate(R.layout.galvera_video_endscreen);
        this.videoContainer = this.rootView.findViewById(R.id.endscreenVideoContainer);
        this.installButton = rootView.findViewById(R.id.endscreenInstallButton);
        this.replayButton = this.rootView.findViewById(R.id.galveraControlReplayButton);
        View playButton = this.rootView.findViewById(R.id.galveraControlPlayButton);
        View pauseButton = this.rootView.findViewById(R.id.galveraControlPauseButton);
        // The inflated layout includes play and pause buttons; hiding them leaves replay as the
        // only playback control.
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        this.replayButton.setOnClickListener(new ReplayClickListener(this));
        this.installButton.setOnClickListener(new InstallClickListener(this));
    }

    /**
     * Only a player that is a VideoPlayer takes the video; with any other player the click has no
     * effect. Replay passes the screen's current video, so the same video is set again.
     */
    static void playVideo(EndscreenView endscreen, Video video) {
        if (endscreen.player instanceof VideoPlayer) {
            ((VideoPlayer) endscreen.player).setVideo(video);
        }
    }

    // Adds a thumbnail entry for a suggested video to the container.
    static void addSuggestedVideo(EndscreenView endscreen, Video video) {
        RelativeLayout item = (RelativeLayout) endscreen.inflate(R.layout.galvera_video_endscreen_video);
        GalveraImageView thumb = item.findViewById(R.id.endscreenThumb);
        VideoSize size = VideoSize.MEDIUM;
        // Uses the MEDIUM thumbnail, built as base URL plus that size's path. With no thumbnails
        // map or no MEDIUM entry, the loader is given null.
        ImageLoader.load(video.thumbnails != null && video.thumbnails.containsKey(size) ? video.thumbnailBaseUrl + video.thumbnails.get(size) : null, null,
                new ThumbnailImageCallback(endscreen, thumb));
        item.setOnClickListener(new SuggestedVideoClickListener(endscreen, video));
        // Entries are appended in the order the response lists them.
        endscreen.videoContainer.addView(item);
    }

    // Launches the game when it is installed, otherwise opens its store page.
    static void openGame(EndscreenView endscreen) {
        // Relies on setVideo having shown the install button only for a video whose gameInfo has a
        // non-empty package name.
        if (endscreen.video != null) {
            GameInfo gameInfo = endscreen.video.gameInfo;
            if (!AppUtils.isInstalled(gameInfo.packageName)) {
                // Playback is paused before the store opens. The launcher is posted to the view's
                // queue, so it runs after this click handler returns.
                endscreen.player.pause();
                endscreen.rootView.post(new StoreLauncher(gameInfo));
                // Casts the player to VideoPlayer. The event name records whether the click opened
                // the store or launched the game.
                EventTracker.track((VideoPlayer) endscreen.player,
                        "appstoreButton", null, "event/click");
            } else {
                AppLauncher.launch(gameInfo.packageName);
                EventTracker.track((VideoPlayer) endscreen.player,
                        "playgameButton", null, "event/click");
            }
        }
    }

    /**
     * Clears the flag; the response listener does not use the returned false.
     */
    static boolean finishLoading(EndscreenView endscreen) {
        endscreen.loading = false;
        return false;
    }

    @Override
    public final void setVideo(Video video) {
        this.video = video;
        // Resetting loading here means the check below always passes, so every call issues exactly
        // one suggestions request. Old thumbnails are removed and the row is scrolled back to its
        // start first.
        this.pageIndex = 0;
        this.loading = false;
        this.videoContainer.removeAllViews();
        this.videoContainer.scrollTo(0, 0);
        if (!this.loading) {
            this.loading = true;
            // For example, a video id of 42 gives
            // /search?type=video&custom=suggested_videos&id=42&flatten=true&limit=8.
            String path = String.format("/search?type=video&custom=suggested_videos&id=%d&flatten=true&limit=8", this.video.id);
            ApiClient.request(HttpMethod.GET, path, null, new SuggestionsResponseListener(this));
        }

        // The button appears only when the video has a game with a non-empty package name. Its
        // label follows the same installed check that openGame uses, so the text matches what a
        // click will do.
        if (this.installButton != null && this.video.gameInfo != null && this.video.gameInfo.packageName != null && this.video.gameInfo.packageName.length() > 0) {
            TextView textView = this.installButton.findViewById(R.id.endscreenInstallButtonText);
            GalveraImageView icon = this.installButton.findViewById(R.id.endscreenInstallButtonImage);
            this.installButton.setVisibility(View.VISIBLE);
            if (AppUtils.isInstalled(this.video.gameInfo.packageName)) {
                textView.setText(R.string.galvera_launch_game_text);
            } else {
                textView.setText(R.string.galvera_install_game_text);
            }

            // Reads iconInfo without a check, so it must be present whenever a package name is.
            ImageLoader.load(this.video.gameInfo.iconInfo.url, null, new InstallImageCallback(this, icon));
        } else if (this.installButton != null) {
            this.installButton.setVisibility(View.GONE);
        }

    }

    @Override
    public final void layoutRelativeTo(GalveraGenericVideoPlayerView videoPlayer) {
        // Components are looked up by name. If either is missing, the screen extends to the
        // parent's edge on that side.
        VideoPlayerComponent timeline = videoPlayer.getComponent("timeline");
        VideoPlayerComponent bottomBar = videoPlayer.getComponent("bottombar");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (timeline != null && timeline.getView() != null) {
            layoutParams.addRule(RelativeLayout.ABOVE, timeline.getView().getId());
        }

        if (bottomBar != null && bottomBar.getView() != null) {
            layoutParams.addRule(RelativeLayout.BELOW, bottomBar.getView().getId());
        }

        this.rootView.setLayoutParams(layoutParams);
    }

    @Override
    public final View getView() {
        return this.rootView;
    }

    @Override
    public final String getName() {
        return "endscreen";
    }

    /**
     * Each listener record holds the screen it acts on, because the static helpers take it as an
     * explicit argument.
     */
    record ReplayClickListener(EndscreenView endscreen) implements View.OnClickListener {
        public void onClick(View view) { playVideo(endscreen, endscreen.video); }
    }

    record InstallClickListener(EndscreenView endscreen) implements View.OnClickListener {
        public void onClick(View view) { openGame(endscreen); }
    }

    record SuggestedVideoClickListener(EndscreenView endscreen, Video video) implements View.OnClickListener {
        public void onClick(View view) { playVideo(endscreen, video); }
    }

    /**
     * Both image callbacks only put the loaded bitmap into their target view.
     */
    record ThumbnailImageCallback(EndscreenView endscreen, GalveraImageView view) implements Consumer<Bitmap> {
        public void accept(Bitmap bitmap) { view.setImageBitmap(bitmap); }
    }

    record InstallImageCallback(EndscreenView endscreen, GalveraImageView view) implements Consumer<Bitmap> {
        public void accept(Bitmap bitmap) { view.setImageBitmap(bitmap); }
    }

    record SuggestionsResponseListener(EndscreenView endscreen) implements Consumer<String> {
        public void accept(String body) {
            try {
                // A null body is treated as an empty array and adds nothing. A malformed entry is
                // logged and stops the loop, but entries added before it stay and loading is still
                // cleared below.
                JSONArray videos = new JSONArray(body == null ? "[]" : body);
                for (int i = 0; i < videos.length(); i++) {
                    addSuggestedVideo(endscreen, new Video(videos.getJSONObject(i)));
                }
            } catch (JSONException e) {
                Log.w("Galvera", e);
            }
            finishLoading(endscreen);
        }
    }
}
