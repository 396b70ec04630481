// Stand-in: the Unity engine's player view; it logs what reaches it under Unity.
package com.unity3d.player;

import static android.util.Log.i;

public class UnityPlayer extends android.widget.FrameLayout {
	public UnityPlayer(android.content.Context context) {
		super(context);
		setFocusable(true);
	}

	/**
	 * Unity calls this method on the named GameObject; this stub only logs.
	 */
	public static void UnitySendMessage(String object, String method, String message) {
		i("Unity", object + "." + method + "(" + message + ")");
	}

	public android.os.Bundle getSettings() { return new android.os.Bundle(); }
	public boolean injectEvent(android.view.InputEvent event) {
		i("Unity", event.getClass().getSimpleName());
		return true;
	}

	public void configurationChanged(android.content.res.Configuration config) { i("Unity", "configurationChanged"); }
	public void windowFocusChanged(boolean hasFocus) { i("Unity", "windowFocusChanged " + hasFocus); }
	public void pause() { i("Unity", "pause"); }
	public void resume() { i("Unity", "resume"); }
	public void quit() { i("Unity", "quit"); }
}
