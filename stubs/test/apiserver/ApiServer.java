// Stand-in: the video API server on loopback; it suggests the videos it is given, less the one asked about.
package apiserver;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.json.*;

public class ApiServer {
	final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);

	public ApiServer(JSONObject... videos) throws Exception {
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			JSONArray found = new JSONArray();
			for (JSONObject video : videos)
				if (query != null && video.optInt("id") != param(query, "id") && found.length() < param(query, "limit"))
					found.put(video);
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(found.toString().getBytes());
			exchange.close();
		});
		server.start();
	}

	static int param(String query, String name) {
		return Integer.parseInt(query.replaceAll(".*\\b" + name + "=(\\d+).*", "$1"));
	}

	public String url() { return "http://localhost:" + server.getAddress().getPort(); }
}
