package com.galvera.Galvera.view.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

import com.galvera.Galvera.model.Video;

// Plays a video; its end screen shows once the video has completed.
public class VideoPlayer extends GalveraGenericVideoPlayerView {
    public Video video;
    private final VideoView videoView;

    public VideoPlayer(Context context) {
        super(context);
        this.videoView = new VideoView(context);
        this.videoView.setOnCompletionListener(mediaPlayer -> setState(PlayerState.COMPLETED));
        addView(this.videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideo(Video video) {
        this.video = video;
        for (VideoPlayerComponent component : this.components.values()) {
            if (component instanceof EndscreenComponent) {
                ((EndscreenComponent) component).setVideo(video);
            }
        }
        this.videoView.setVideoURI(Uri.parse(video.url));
        this.videoView.start();
        setState(PlayerState.PLAYING);
    }

    @Override
    public void pause() {
        this.videoView.pause();
    }
}
