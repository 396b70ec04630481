package com.galvera.Galvera.image;

import java.net.URL;
import java.util.function.Consumer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvera.Galvera.util.AppUtils;

public final class ImageLoader {
	public static void load(String url, BitmapFactory.Options options, Consumer<Bitmap> callback) {
		if (url != null) {
			AppUtils.inBackground(() -> BitmapFactory.decodeStream(new URL(url).openStream(), null, options), callback);
		}
	}
}
