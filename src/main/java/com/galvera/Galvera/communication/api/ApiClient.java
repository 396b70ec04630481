package com.galvera.Galvera.communication.api;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.galvera.Galvera.util.AppUtils;

import org.apache.http.HttpEntity;

public final class ApiClient {
    // The API's base address, set by the embedding app.
    public static String baseUrl;

    public interface ResponseListener {
        // Called on the main thread with the answer's body, or null when the request failed.
        void onResponse(String body);
    }

    public static void request(HttpMethod method, String path, HttpEntity entity, ResponseListener listener) {
        AppUtils.inBackground(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod(method.name());
            if (entity != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                try (OutputStream out = connection.getOutputStream()) {
                    entity.writeTo(out);
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }, body -> {
            if (listener != null) {
                listener.onResponse(body);
            }
        });
    }
}
