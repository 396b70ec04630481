/*
 * Downloads and decodes an image on a new thread and passes the Bitmap to the callback on the
 * caller's Looper; a null url does nothing and the callback never runs, while any failure delivers
 * null.
 */
package com.galvera.Galvera.image;

import java.io.InputStream;
import java.net.URL;
import java.util.function.Consumer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvera.Galvera.util.AppUtils;

public class ImageLoader {
	public static void load(String url, BitmapFactory.Options options, Consumer<Bitmap> callback) {
		if (url != null) {
			AppUtils.inBackground(() -> {
				try (InputStream in = new URL(url).openStream()) {
					return BitmapFactory.decodeStream(in, null, options);
				}
			}, callback);
		}
	}
}
