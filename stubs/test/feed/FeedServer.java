// Stand-in for the house-ad feed server, which can't be reached here: serves the files of one folder
// (stubs/feed) on 127.0.0.1 to GET and POST alike, since the app POSTs for its feed. In a served
// .txt file, "{host}" becomes this server's own address, so that the feed can name icons on it.
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FeedServer {
    public static HttpServer start(Path folder) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(folder) && Files.isRegularFile(file)
                    ? Files.readAllBytes(file) : null;
            if (body != null && file.toString().endsWith(".txt"))
                body = new String(body, StandardCharsets.UTF_8).replace("{host}", host)
                        .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The address of a file of the folder on this server. */
    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }
}
