/*
 * Plays a Video in a full-size VideoView and switches to COMPLETED when it ends, letting the base
 * class swap the visible components.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

import com.galvera.Galvera.model.Video;

public class VideoPlayer extends GalveraGenericVideoPlayerView {
	public Video video;
	private final VideoView videoView;

	public VideoPlayer(Context context) {
		super(context);
		videoView = new VideoView(context);
		videoView.setOnCompletionListener(mediaPlayer -> setState(PlayerState.COMPLETED));
		// Added before any component, so the VideoView always stays child 0.
		addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setVideo(Video video) {
		this.video = video;
		// Endscreen components receive the video before playback starts and the state returns to
		// PLAYING.
		for (VideoPlayerComponent component : components.values()) {
			if (component instanceof EndscreenComponent) {
				((EndscreenComponent) component).setVideo(video);
			}
		}
		videoView.setVideoURI(Uri.parse(video.url));
		videoView.start();
		setState(PlayerState.PLAYING);
	}

	public void pause() {
		videoView.pause();
	}
}
