// Stand-in for the app's update server, which can't be had here. Run with plain java:
//   java stubs/update-server/UpdateServer.java [port] [replies folder]
// It answers GET ...?i=<app id> with the lines of <replies folder>/<app id>.txt, which its operator
// edits (mode, consent flag, extra text, notice title, notice message, store address), and with
// 404 for an app id that has no file.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class UpdateServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path replies = Paths.get(args.length > 1 ? args[1] : "stubs/update-server/replies");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> answer(exchange, replies));
        server.start();
        System.out.println("update server on http://localhost:" + port + "/, replies from " + replies);
    }

    static void answer(HttpExchange exchange, Path replies) throws java.io.IOException {
        String id = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("i=")) id = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
        }
        Path file = id == null || !id.matches("[\\w.]+") ? null : replies.resolve(id + ".txt");
        byte[] body = file != null && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
