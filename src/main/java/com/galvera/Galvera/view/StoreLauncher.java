/*
 * Opens the store page for a game's package when run; NEW_TASK is set because the start comes from
 * the application Context, not from an Activity.
 */
package com.galvera.Galvera.view;

import android.content.Intent;
import android.net.Uri;

import com.galvera.Galvera.model.GameInfo;
import com.galvera.Galvera.util.AppUtils;

public record StoreLauncher(GameInfo gameInfo) implements Runnable {
	public void run() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + gameInfo.packageName));
		AppUtils.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
