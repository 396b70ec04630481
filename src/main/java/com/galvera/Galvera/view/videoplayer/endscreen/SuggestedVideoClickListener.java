package com.galvera.Galvera.view.videoplayer.endscreen;

import android.view.View;

import com.galvera.Galvera.model.Video;

final class SuggestedVideoClickListener implements View.OnClickListener {
    private final EndscreenView endscreen;
    private final Video video;

    SuggestedVideoClickListener(EndscreenView endscreen, Video video) {
        this.endscreen = endscreen;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        EndscreenView.playVideo(endscreen, video);
    }
}
