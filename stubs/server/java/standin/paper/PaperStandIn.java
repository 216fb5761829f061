// Stand-in for the handout (lecture notes) server the video player's PaperManager calls (the
// product's is not to be had): load type 2 (LegacyKcjyRequest) asks resource.example
// /wangxiao/api/getKcjy.ashx for a video's handout by its id; the server answers the nodes a test
// added for that video (text and the video time each starts at) in the XML PaperXmlUtil reads,
// once the pkey (MD5 of the code's salt and Ptime) checks out, and ReturnCode 0 otherwise.
package standin.paper;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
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
        Map<String, String> params = GatewayServer.fields(exchange);
        List<String[]> nodes = HANDOUTS.get(String.valueOf(params.get("id")));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><Result>");
        if (!GatewayServer.md5(SALT + params.get("Ptime")).equals(params.get("pkey")) || nodes == null) {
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
}
