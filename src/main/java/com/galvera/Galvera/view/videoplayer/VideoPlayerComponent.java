/*
 * Base for views placed on a player: the player sets itself as owner when the component is added,
 * and it shows the component's view only while the component's state equals the player's state.
 */
package com.galvera.Galvera.view.videoplayer;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.galvera.Galvera.util.AppUtils;

public abstract class VideoPlayerComponent {
	protected final Context context;
	protected final List<VideoPlayerComponent> components = new ArrayList<>();
	protected GalveraGenericVideoPlayerView player;
	PlayerState state;

	public VideoPlayerComponent(Context context) {
		this.context = context;
		// Every construction overwrites the shared AppUtils.context, which the launchers and
		// isInstalled then use.
		AppUtils.context = context.getApplicationContext();
	}

	protected final void setState(PlayerState state) {
		this.state = state;
	}

	protected final View inflate(int layoutId) {
		return LayoutInflater.from(context).inflate(layoutId, null);
	}

	public abstract View getView();

	public abstract String getName();

	public abstract void layoutRelativeTo(GalveraGenericVideoPlayerView videoPlayer);
}
