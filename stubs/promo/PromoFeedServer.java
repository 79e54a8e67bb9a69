// Stand-in for the promo feed server behind http://promo.example/, which cannot be had here: an HTTP
// server on 127.0.0.1 that serves the files of a folder (404 for what the folder lacks). The app keeps
// its fixed URL; the JVM's http.proxyHost and http.proxyPort settings send its requests here.
package promo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class PromoFeedServer {
	/** The sample feed and its images, named by their http://promo.example/ paths. */
	public static final File SAMPLE_FEED = new File("stubs/promo/feed");

	private PromoFeedServer() {
	}

	/** Serves folder on a free loopback port and points the JVM's HTTP proxy setting at it. */
	public static HttpServer start(File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
