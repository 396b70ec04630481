// Stand-in: the Unity engine's player view; it logs under the tag Unity what reaches it.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public UnityPlayer(Context context) {
		super(context);
		setFocusable(true);
	}

	static boolean log(String what) { return Log.i("Unity", what) >= 0; }

	public static void UnitySendMessage(String object, String method, String message) {
		log(object + "." + method + "(" + message + ")");
	}

	public Bundle getSettings() { return new Bundle(); }
	public boolean injectEvent(InputEvent event) { return log(event.getClass().getSimpleName()); }
	public void configurationChanged(Configuration config) { log("configurationChanged"); }
	public void windowFocusChanged(boolean hasFocus) { log("windowFocusChanged " + hasFocus); }
	public void pause() { log("pause"); }
	public void resume() { log("resume"); }
	public void quit() { log("quit"); }
}
