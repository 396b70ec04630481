package com.galvera.Galvera.view.videoplayer;

import com.galvera.Galvera.model.Video;

// A component that is handed each video the player plays.
public interface EndscreenComponent {
    void setVideo(Video video);
}
