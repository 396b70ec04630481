// Stand-in for the video API server, on loopback: answers GET /search with the suggested videos
// from the data it is given, and takes the event posts.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public class ApiServer {
	/** Each event post taken: its path, a space, its body. */
	public final List<String> events = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public ApiServer(JSONArray videos) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/search", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getQuery().split("&"))
				query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			JSONArray found = new JSONArray();
			for (int i = 0; i < videos.length() && found.length() < Integer.parseInt(query.get("limit")); i++)
				if (videos.optJSONObject(i).optInt("id") != Integer.parseInt(query.get("id")))
					found.put(videos.optJSONObject(i));
			reply(exchange, found.toString());
		});
		server.createContext("/event", exchange -> {
			events.add(exchange.getRequestURI().getPath() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			reply(exchange, "");
		});
		server.start();
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public String url() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
