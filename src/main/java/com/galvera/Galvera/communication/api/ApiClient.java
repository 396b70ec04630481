/*
 * Sends one HTTP request to baseUrl plus a path on a new thread, then hands the response body,
 * read as UTF-8 text, to the listener on the calling thread's Looper.
 */
package com.galvera.Galvera.communication.api;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Consumer;

import com.galvera.Galvera.util.AppUtils;

import org.apache.http.HttpEntity;

public class ApiClient {
	// The API's base address, set by the embedding app.
	public static String baseUrl;

	public static void request(HttpMethod method, String path, HttpEntity entity, Consumer<String> listener) {
		AppUtils.inBackground(() -> {
			HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
			connection.setRequestMethod(method.name());
			if (entity != null) {
				connection.setDoOutput(true);
				entity.writeTo(connection.getOutputStream());
			}
			// An error status makes getInputStream throw, and any such failure reaches the
			// listener as null through AppUtils.inBackground.
			return new String(connection.getInputStream().readAllBytes(), "UTF-8");
		}, listener);
	}
}
