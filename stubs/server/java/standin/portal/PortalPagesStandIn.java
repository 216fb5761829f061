// Stand-in for the portal's own web pages on m.portal.example (the product's site, which cannot be
// had here): the pages the app's properties asset names there (the agreements, the invoice pages,
// the merged-login page) and the portal's root, each answered with a plain HTML page of its title;
// any other path there is 404. Other areas route their own paths on that host (longer prefixes win).
package standin.portal;

import com.sun.net.httpserver.HttpExchange;

import standin.gateway.GatewayServer;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PortalPagesStandIn {

    public static final String HOST = "m.portal.example";

    /** The properties asset's page keys on HOST, with the title each page shows. */
    private static final Map<String, String> PAGE_KEYS = new LinkedHashMap<>();

    static {
        PAGE_KEYS.put("ACC_SERVICE", "用户服务协议");
        PAGE_KEYS.put("PRIVACY_POLICY", "隐私政策");
        PAGE_KEYS.put("PRIVACY_INTRODUCE", "权限说明");
        PAGE_KEYS.put("SAFE_INCOICES_URL", "安全发票");
        PAGE_KEYS.put("SAFE_INCOICES_SHARE_URL", "发票分享");
        PAGE_KEYS.put("POST_LOGIN_APP_MERGE", "登录");
    }

    private PortalPagesStandIn() {
    }

    /** Serves HOST's pages: their paths read from the properties asset the server was started with. */
    public static void install(GatewayServer server) {
        Map<String, String> pages = new LinkedHashMap<>();
        pages.put("/", "门户首页");
        for (Map.Entry<String, String> page : PAGE_KEYS.entrySet()) {
            String url = server.keys().getProperty(page.getKey());
            if (url != null && HOST.equals(URI.create(url).getHost())) {
                pages.put(URI.create(url).getPath(), page.getValue());
            }
        }
        server.route(HOST, "/", exchange -> answer(exchange, pages.get(exchange.getRequestURI().getPath())));
    }

    private static void answer(HttpExchange exchange, String title) throws IOException {
        if (title == null) {
            GatewayServer.send(exchange, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>";
        GatewayServer.send(exchange, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
