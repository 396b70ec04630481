// Stand-in: the Unity engine's activity, showing a UnityPlayer.
package com.unity3d.player;

public class UnityPlayerActivity extends android.app.Activity {
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike Unity's activity, this stub forwards no lifecycle or input events to the player.
		setContentView(new UnityPlayer(this));
	}
}
