// Stand-in for the portal's two plain mobile APIs that the web module asks at the app's start
// (SessionInitializer): the https whitelist (GET mobile.portal.example/mobile/getAllowDomain,
// AllowDomainRequest) and the URL rules (GET m.portal.example/mobile/getInterceptUrl,
// X5InterceptProvider). Each request's pkey is checked with the key it shares with the app
// (PERSONAL_KEY, PERSONAL_KEY3 in the properties asset) and the token the gateway issued for its
// ltime; the answers come from the hosts and rules a test adds.
package standin.web;

import com.sun.net.httpserver.HttpExchange;

import standin.gateway.GatewayServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The whitelist and the rules one server holds (see on(server)). */
public final class WebStandIn {

    private static final Map<GatewayServer, WebStandIn> INSTANCES = new ConcurrentHashMap<>();

    private final GatewayServer server;
    private final List<String> allowed = new CopyOnWriteArrayList<>();
    private final List<String> refused = new CopyOnWriteArrayList<>();
    /** {type, typeUrl, typeName} */
    private final List<String[]> rules = new CopyOnWriteArrayList<>();

    private WebStandIn(GatewayServer server) {
        this.server = server;
    }

    public static void install(GatewayServer server) {
        WebStandIn web = new WebStandIn(server);
        INSTANCES.put(server, web);
        server.route("mobile.portal.example", "/mobile/getAllowDomain", web::allowDomain);
        server.route("m.portal.example", "/mobile/getInterceptUrl", web::interceptRules);
    }

    /** What server holds for these APIs. */
    public static WebStandIn on(GatewayServer server) {
        return INSTANCES.get(server);
    }

    /** A host ("http://name") the app may switch to https. */
    public void allowHttps(String host) {
        allowed.add(host);
    }

    /** A URL part that stays on http even on an allowed host. */
    public void refuseHttps(String urlPart) {
        refused.add(urlPart);
    }

    /** A URL rule: links containing typeUrl open what type names. */
    public void addRule(String type, String typeUrl, String typeName) {
        rules.add(new String[]{type, typeUrl, typeName});
    }

    /** pkey = GatewayServer.md5(siteID + "1" + version + time + token + PERSONAL_KEY). */
    private void allowDomain(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String token = server.tokenFor(query.get("ltime"));
        String pkey = GatewayServer.md5(query.get("siteID") + "1" + query.get("version") + query.get("time") + token
                + server.keys().getProperty("PERSONAL_KEY"));
        if (token == null || !pkey.equals(query.get("pkey"))) {
            reply(exchange, "{\"code\":\"-2\",\"msg\":\"签名错误\"}");
            return;
        }
        reply(exchange, "{\"code\":\"1\",\"allowList\":" + urls(allowed) + ",\"unAllowList\":" + urls(refused) + "}");
    }

    /** pkey = GatewayServer.md5("1" + version + time + token + PERSONAL_KEY3). */
    private void interceptRules(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String token = server.tokenFor(query.get("ltime"));
        String secret = server.keys().getProperty("PERSONAL_KEY3");
        String pkey = GatewayServer.md5("1" + query.get("version") + query.get("time") + token + secret);
        if (token == null || secret == null || !pkey.equals(query.get("pkey"))) {
            reply(exchange, "{\"code\":-2,\"msg\":\"签名错误\"}");
            return;
        }
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < rules.size(); i++) {
            String[] rule = rules.get(i);
            list.append(i == 0 ? "" : ",").append("{\"typeUrl\":").append(quote(rule[1])).append(",\"typeName\":")
                    .append(quote(rule[2])).append(",\"type\":").append(quote(rule[0])).append(",\"typeID\":").append(i + 1).append('}');
        }
        reply(exchange, "{\"jumpList\":[" + list + "],\"code\":1,\"msg\":\"成功\"}");
    }

    private static String urls(List<String> values) {
        StringBuilder sb = new StringBuilder("[");
        for (String value : values) {
            sb.append(sb.length() == 1 ? "" : ",").append("{\"url\":").append(quote(value)).append('}');
        }
        return sb.append(']').toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        GatewayServer.send(exchange, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> fields = new ConcurrentHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
