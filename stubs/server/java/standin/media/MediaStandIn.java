package standin.media;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.gateway.GatewayServer;

/**
 * Stand-in for the product's media host: http://media.example/audio/NAME serves the audio files
 * a test adds with addAudio (the audio player's items name these URLs).
 */
public final class MediaStandIn {
    public static final String HOST = "media.example";
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private MediaStandIn() {
    }

    public static void install(GatewayServer server) {
        server.route(HOST, "/audio/", exchange -> {
            byte[] body = FILES.get(exchange.getRequestURI().getPath().substring("/audio/".length()));
            if (body == null) {
                GatewayServer.send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                GatewayServer.send(exchange, 200, "audio/mpeg", body);
            }
        });
    }

    /** Serves body as http://media.example/audio/name; returns that URL. */
    public static String addAudio(String name, byte[] body) {
        FILES.put(name, body);
        return "http://" + HOST + "/audio/" + name;
    }
}
