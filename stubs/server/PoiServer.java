// Stand-in for the POI server: answers with regions/<lat>,<lng>.json nearest to the request's lat, lng, and
// serves the icons. Run from the project's root: java stubs/server/PoiServer.java
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.Comparator;

public class PoiServer {

    public static void main(String[] args) throws IOException {
        start();
    }

    public static HttpServer start() throws IOException {
        // on the port of poi_server_url in strings.xml
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            Path file = Path.of("stubs/server" + exchange.getRequestURI().getPath());
            if (exchange.getRequestURI().getQuery() != null) {
                String[] query = exchange.getRequestURI().getQuery().split("[=&]"); // lat, value, lng, value
                file = Files.list(Path.of("stubs/server/regions")).min(Comparator.comparingDouble(region -> {
                    String[] at = region.getFileName().toString().split(",|\\.json");
                    return Math.hypot(Double.parseDouble(at[0]) - Double.parseDouble(query[1]),
                            Double.parseDouble(at[1]) - Double.parseDouble(query[3]));
                })).get();
            }
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
