package com.galvera.Galvera.communication;

import com.galvera.Galvera.communication.api.ApiClient;
import com.galvera.Galvera.communication.api.HttpMethod;
import com.galvera.Galvera.view.videoplayer.VideoPlayer;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventTracker {
    // Posts the event (a path such as "event/click") for the player's video.
    public static void track(VideoPlayer player, String element, String extra, String event) {
        try {
            JSONObject body = new JSONObject().put("videoId", player.video.id).put("element", element).put("extra", extra);
            ApiClient.request(HttpMethod.POST, "/" + event, new StringEntity(body.toString(), ContentType.APPLICATION_JSON), null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
