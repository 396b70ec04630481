package com.galvera.Galvera.view.videoplayer.endscreen;

import android.view.View;

final class ReplayClickListener implements View.OnClickListener {
    private final EndscreenView endscreen;

    ReplayClickListener(EndscreenView endscreen) {
        this.endscreen = endscreen;
    }

    @Override
    public void onClick(View view) {
        EndscreenView.playVideo(endscreen, this.endscreen.video);
    }
}
