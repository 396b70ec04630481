package com.galvera.Galvera.communication.api;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.galvera.Galvera.util.AppUtils;

import org.apache.http.HttpEntity;

public final class ApiClient {
    // The API's base address, set by the embedding app.
    public static String baseUrl;

    public interface ResponseListener {
        // On the main thread, with the answer's body, or null when the request failed.
        void onResponse(String body);
    }

    public static void request(HttpMethod method, String path, HttpEntity entity, ResponseListener listener) {
        AppUtils.inBackground(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod(method.name());
            if (entity != null) {
                connection.setDoOutput(true);
                entity.writeTo(connection.getOutputStream());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        }, body -> {
            if (listener != null) {
                listener.onResponse(body);
            }
        });
    }
}
