/*
 * Components that VideoPlayer hands each new video before playback starts.
 */
package com.galvera.Galvera.view.videoplayer;

import com.galvera.Galvera.model.Video;

public interface EndscreenComponent {
	void setVideo(Video video);
}
