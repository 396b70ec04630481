/*
 * Starts a package's launcher activity through the shared application Context; a package without a
 * launch intent is ignored.
 */
package com.galvera.Galvera.view;

import android.content.Intent;

import com.galvera.Galvera.util.AppUtils;

public class AppLauncher {
	public static void launch(String packageName) {
		Intent intent = AppUtils.context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			AppUtils.context.startActivity(intent);
		}
	}
}
