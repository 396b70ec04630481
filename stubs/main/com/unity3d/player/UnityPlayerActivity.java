// Stand-in: the Unity engine's activity, showing a UnityPlayer.
package com.unity3d.player;

import android.os.Bundle;

public class UnityPlayerActivity extends android.app.Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new UnityPlayer(this));
	}
}
