/*
 * Hosts named components in insertion order and shows only those whose state matches the player's
 * current state; subclasses switch the state as playback changes.
 */
package com.galvera.Galvera.view.videoplayer;

import java.util.LinkedHashMap;
import java.util.Map;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class GalveraGenericVideoPlayerView extends RelativeLayout {
	final Map<String, VideoPlayerComponent> components = new LinkedHashMap<>();
	private PlayerState state;

	public GalveraGenericVideoPlayerView(Context context) {
		super(context);
	}

	public void addComponent(VideoPlayerComponent component) {
		component.player = this;
		components.put(component.getName(), component);
		component.layoutRelativeTo(this);
		addView(component.getView());
		// Reapplies the current state so the new view matches it; before any state is set, the
		// state is null and only components with no state are shown.
		setState(state);
	}

	public VideoPlayerComponent getComponent(String name) {
		return components.get(name);
	}

	protected void setState(PlayerState state) {
		this.state = state;
		for (VideoPlayerComponent component : components.values()) {
			component.getView().setVisibility(component.state == state ? VISIBLE : GONE);
		}
	}

	public abstract void pause();
}
