// Stand-in for the handout (lecture notes) server the video player's PaperManager calls (the
// product's is not to be had): load type 2 (LegacyKcjyRequest) asks resource.example
// /wangxiao/api/getKcjy.ashx for a video's handout by its id; the server answers the nodes a test
// added for that video (text and the video time each starts at) in the XML PaperXmlUtil reads,
// once the pkey (MD5 of the code's salt and Ptime) checks out, and ReturnCode 0 otherwise.
package standin.paper;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.gateway.GatewayServer;

public final class PaperStandIn {
    /** LegacyKcjyRequest's pkey prefix. */
    static final String SALT = "YOUR_PKEY_SALT";

    /** Handout nodes by video id: {node id, video time in seconds, html}. */
    private static final Map<String, List<String[]>> HANDOUTS = new ConcurrentHashMap<>();
    /** The video ids asked for, in order. */
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());

    private PaperStandIn() {
    }

    public static void install(GatewayServer server) {
        HANDOUTS.clear();
        REQUESTS.clear();
        server.route("resource.example", "/wangxiao/api/getKcjy.ashx", PaperStandIn::handout);
    }

    /** A node of the video's handout from now on, starting at the given second of the video. */
    public static void addNode(String videoId, String nodeId, int videoTimeSeconds, String html) {
        HANDOUTS.computeIfAbsent(videoId, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(new String[]{nodeId, String.valueOf(videoTimeSeconds), html});
    }

    /** The video ids whose handout was asked for with a valid pkey. */
    public static List<String> requests() {
        return new ArrayList<>(REQUESTS);
    }

    private static void handout(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange);
        List<String[]> nodes = HANDOUTS.get(String.valueOf(params.get("id")));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><Result>");
        if (!md5(SALT + params.get("Ptime")).equals(params.get("pkey")) || nodes == null) {
            xml.append("<ReturnCode>0</ReturnCode>");
        } else {
            REQUESTS.add(params.get("id"));
            xml.append("<ReturnCode>1</ReturnCode><ReturnHTML>");
            for (String[] node : nodes) {
                xml.append("<node><nodeid>").append(node[0]).append("</nodeid><videotime>").append(node[1])
                        .append("</videotime><nodeText>").append(escape(node[2])).append("</nodeText></node>");
            }
            xml.append("</ReturnHTML>");
        }
        GatewayServer.send(exchange, 200, "text/xml;charset=utf-8",
                xml.append("</Result>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The query's or the form body's fields. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : String.valueOf(exchange.getRequestURI().getRawQuery());
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
