package com.galvera.Galvera.view.videoplayer.endscreen;

import com.galvera.Galvera.view.GalveraImageView;

final class InstallImageCallback extends ThumbnailImageCallback {
    InstallImageCallback(EndscreenView endscreen, GalveraImageView icon) {
        super(endscreen, icon);
    }
}
