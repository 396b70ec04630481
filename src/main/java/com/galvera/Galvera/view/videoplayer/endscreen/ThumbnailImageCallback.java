package com.galvera.Galvera.view.videoplayer.endscreen;

import android.graphics.Bitmap;

import com.galvera.Galvera.image.ImageLoader;
import com.galvera.Galvera.view.GalveraImageView;

class ThumbnailImageCallback implements ImageLoader.Callback {
    private final GalveraImageView imageView;

    ThumbnailImageCallback(EndscreenView endscreen, GalveraImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
