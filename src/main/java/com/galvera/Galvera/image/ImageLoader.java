package com.galvera.Galvera.image;

import java.io.InputStream;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvera.Galvera.util.AppUtils;

public final class ImageLoader {
    public interface Callback {
        // Called on the main thread with the bitmap, or null when it could not be loaded.
        void onImageLoaded(Bitmap bitmap);
    }

    public static void load(String url, BitmapFactory.Options options, Callback callback) {
        if (url == null) {
            return;
        }
        AppUtils.inBackground(() -> {
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }, callback::onImageLoaded);
    }
}
