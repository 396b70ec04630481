package com.galvera.Galvera.view.videoplayer.endscreen;

import android.util.Log;

import com.galvera.Galvera.communication.api.ApiClient;
import com.galvera.Galvera.model.Video;

import org.json.JSONArray;
import org.json.JSONException;

final class SuggestionsResponseListener implements ApiClient.ResponseListener {
    private final EndscreenView endscreen;

    SuggestionsResponseListener(EndscreenView endscreen) {
        this.endscreen = endscreen;
    }

    @Override
    public void onResponse(String body) {
        try {
            JSONArray videos = new JSONArray(body == null ? "[]" : body);
            for (int i = 0; i < videos.length(); i++) {
                EndscreenView.addSuggestedVideo(endscreen, new Video(videos.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Log.w("Galvera", e);
        }
        EndscreenView.finishLoading(endscreen);
    }
}
