package com.galvera.Galvera.view.videoplayer;

import java.util.LinkedHashMap;
import java.util.Map;

import android.content.Context;
import android.widget.RelativeLayout;

// A player's view made of named components, each shown only in its player state.
public abstract class GalveraGenericVideoPlayerView extends RelativeLayout {
    final Map<String, VideoPlayerComponent> components = new LinkedHashMap<>();
    private PlayerState state;

    public GalveraGenericVideoPlayerView(Context context) {
        super(context);
    }

    public void addComponent(VideoPlayerComponent component) {
        component.player = this;
        this.components.put(component.getName(), component);
        component.layoutRelativeTo(this);
        addView(component.getView());
        show(component);
    }

    public VideoPlayerComponent getComponent(String name) {
        return this.components.get(name);
    }

    protected void setState(PlayerState state) {
        this.state = state;
        for (VideoPlayerComponent component : this.components.values()) {
            show(component);
        }
    }

    private void show(VideoPlayerComponent component) {
        component.getView().setVisibility(component.state == this.state ? VISIBLE : GONE);
    }

    public abstract void pause();
}
