// Stand-in for the ad service's download counter (HOST_URL of the main activity), which can't be
// had here. POST /prank_adservice/updatedownloadcount.php with the form field packagename adds one
// to the count of that package and answers the count; any other path or method, or a request with
// no package name, gets an error status. The counts live in memory.
// Start it by itself: java -cp target/classes adservice.CounterServer [port, 80 by default]
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CounterServer implements HttpHandler {
    public static final String PATH = "/prank_adservice/updatedownloadcount.php";
    private final Map<String, Integer> counts = new HashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        new CounterServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int getCount(String packageName) {
        return counts.getOrDefault(packageName, 0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String packageName = null;
        int status = 404;
        if (exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().equals(PATH)) {
            status = 400;
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : body.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && URLDecoder.decode(pair[0], "UTF-8").equals("packagename")) {
                    packageName = URLDecoder.decode(pair[1], "UTF-8");
                }
            }
        }
        String answer = "error";
        if (packageName != null && !packageName.isEmpty()) {
            synchronized (this) {
                counts.merge(packageName, 1, Integer::sum);
                answer = String.valueOf(counts.get(packageName));
            }
            status = 200;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
