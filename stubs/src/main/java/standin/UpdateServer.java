// Stand-in for the update server's API, not the real one: an HTTP server on 127.0.0.1 that answers a
// POST of key and resource to /api/general.php with the newest version that the versions file (a
// properties file of resource=version, read on each request) lists for the resource, or with nothing.
// The plug-in reaches it through the JVM settings http.proxyHost=127.0.0.1 and http.proxyPort=<port>.
// Usage: java -cp stubs.jar standin.UpdateServer <port> <versions file>
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

public class UpdateServer {
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
	}

	public static HttpServer start(int port, File versions) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/general.php", exchange -> {
			String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine();
			String resource = "";
			for (String field : String.valueOf(body).split("&")) {
				if (field.startsWith("resource=")) {
					resource = URLDecoder.decode(field.substring(9), "UTF-8");
				}
			}
			Properties listed = new Properties();
			try (InputStream in = new FileInputStream(versions)) {
				listed.load(in);
			}
			byte[] answer = listed.getProperty(resource, "").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		return server;
	}
}
