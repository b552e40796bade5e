// Stand-in for the resource site's version API: answers a POST on 127.0.0.1:PORT with the VERSION of its
// resource ID, or 404.
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;

public class VersionApi {

	public static void main(String[] args) throws IOException {
		Map<String, String> versions = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			versions.put(args[i].split("=")[0], args[i].split("=")[1]);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			String version = versions.get(body.replaceAll(".*resource=([^&]*).*", "$1"));
			if (version == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, version.length());
				exchange.getResponseBody().write(version.getBytes(UTF_8));
			}
			exchange.close();
		});
		server.start();
	}

}
