/*
 * Keeps the application Context that VideoPlayerComponent sets; isInstalled checks a package
 * through it and reads any exception, including a null context, as not installed, and inBackground
 * runs work on a new thread and posts the result back to the Looper of the thread that called it.
 */
package com.galvera.Galvera.util;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class AppUtils {
	// The application Context the SDK's views were created with.
	public static Context context;

	public static boolean isInstalled(String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static <T> void inBackground(Callable<T> work, Consumer<T> done) {
		Handler main = new Handler();
		new Thread(() -> {
			T result = null;
			try {
				result = work.call();
			} catch (Exception e) {
				Log.w("Galvera", e);
			}
			// Work that threw still calls done, with null.
			T answer = result;
			main.post(() -> done.accept(answer));
		}).start();
	}
}
