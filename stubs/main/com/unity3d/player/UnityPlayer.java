// Stand-in: the Unity engine's player view; it logs under the tag Unity what reaches it.
package com.unity3d.player;

import android.content.res.Configuration;
import android.util.Log;

public class UnityPlayer extends android.widget.FrameLayout {
	public UnityPlayer(android.content.Context context) {
		super(context);
		setFocusable(true);
	}

	static boolean log(String what) { return Log.i("Unity", what) >= 0; }

	public static void UnitySendMessage(String object, String method, String message) {
		log(object + "." + method + "(" + message + ")");
	}

	public android.os.Bundle getSettings() { return new android.os.Bundle(); }
	public boolean injectEvent(android.view.InputEvent event) { return log(event.getClass().getSimpleName()); }
	public void configurationChanged(Configuration config) { log("configurationChanged"); }
	public void windowFocusChanged(boolean hasFocus) { log("windowFocusChanged " + hasFocus); }
	public void pause() { log("pause"); }
	public void resume() { log("resume"); }
	public void quit() { log("quit"); }
}
