/*
 * Reports a player event by POSTing a form-style body with the current video's id, the element and
 * the extra to the path named by the event, and discards the server's answer; player.video must
 * already be set.
 */
package com.galvera.Galvera.communication;

import com.galvera.Galvera.communication.api.ApiClient;
import com.galvera.Galvera.communication.api.HttpMethod;
import com.galvera.Galvera.view.videoplayer.VideoPlayer;

import org.apache.http.entity.StringEntity;

public class EventTracker {
	public static void track(VideoPlayer player, String element, String extra, String event) {
		String body = "videoId=" + player.video.id + "&element=" + element + "&extra=" + extra;
		ApiClient.request(HttpMethod.POST, "/" + event, new StringEntity(body, "UTF-8"), answer -> { });
	}
}
