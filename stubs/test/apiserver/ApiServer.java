// Stand-in for the video API server, on loopback: answers GET /search with the suggested videos
// from the data it is given, and takes the event posts.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public class ApiServer {
	/** Each event post taken: its path, a space, its body. */
	public final List<String> events = new CopyOnWriteArrayList<>();
	public final HttpServer server;

	public ApiServer(JSONArray videos) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/search", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			JSONArray found = new JSONArray();
			for (int i = 0; i < videos.length() && found.length() < param(query, "limit"); i++)
				if (videos.optJSONObject(i).optInt("id") != param(query, "id"))
					found.put(videos.optJSONObject(i));
			reply(exchange, found.toString());
		});
		server.createContext("/event", exchange -> {
			events.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes()));
			reply(exchange, "");
		});
		server.start();
	}

	private static int param(String query, String name) {
		return Integer.parseInt(query.replaceAll(".*\\b" + name + "=(\\d+).*", "$1"));
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		exchange.sendResponseHeaders(200, 0);
		exchange.getResponseBody().write(body.getBytes());
		exchange.close();
	}

	public String url() {
		return "http://localhost:" + server.getAddress().getPort();
	}
}
