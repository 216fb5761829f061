// Stand-in for the services the mobile error log (com.obdera.dlmobilelog) calls, none of which can
// be had here: the file upload the in-house upload SDK (stubs/com/obdera/dluploadfile) sends to
// http://upload.example/upload, the local-IP lookup http://whois.pconline.com.cn/ipJson.jsp, which
// answers with the caller's address, and the gateway op "+/school/log/saveErrorLogGateway", which
// accepts a report only when its "content" names a file this server holds. Installed by
// GatewayServer's constructor.
package standin.log;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.gateway.GatewayServer;

public final class LogStandIn {

    public static final String UPLOAD_HOST = "upload.example";
    public static final String LOOKUP_HOST = "whois.pconline.com.cn";
    public static final String SAVE_ERROR_LOG = "+/school/log/saveErrorLogGateway";

    /** Uploaded files by the URL handed back for them. */
    private static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The params of each accepted saveErrorLogGateway post, in order. */
    private static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicInteger ids = new AtomicInteger();

    private LogStandIn() {
    }

    public static void install(GatewayServer server) {
        uploads.clear();
        reports.clear();
        server.route(UPLOAD_HOST, "/upload", LogStandIn::upload);
        server.route(UPLOAD_HOST, "/files/", exchange -> {
            byte[] file = uploads.get("http://" + UPLOAD_HOST + exchange.getRequestURI().getPath());
            GatewayServer.send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
        });
        server.route(LOOKUP_HOST, "/ipJson.jsp", exchange -> {
            String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            String json = "{\"ip\":\"" + ip + "\",\"pro\":\"\",\"city\":\"\",\"addr\":\"\",\"err\":\"\"}";
            GatewayServer.send(exchange, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        });
        server.handle(SAVE_ERROR_LOG, true, (params, session) -> {
            if (!uploads.containsKey(String.valueOf(params.get("content")))) {
                throw new GatewayServer.Reply(-1, "no such log file: " + params.get("content"));
            }
            reports.add(params);
            return "1";
        });
    }

    /** POST /upload?name=<file name> with the file as the body; answers the file's URL. */
    private static void upload(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        String name = query.startsWith("name=") ? URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8) : "";
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!"POST".equals(exchange.getRequestMethod()) || name.isEmpty() || name.contains("/") || body.length == 0) {
            GatewayServer.send(exchange, 400, "text/plain", "a POST with ?name= and a body".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String url = "http://" + UPLOAD_HOST + "/files/" + ids.incrementAndGet() + "/" + name;
        uploads.put(url, body);
        GatewayServer.send(exchange, 200, "text/plain;charset=utf-8", url.getBytes(StandardCharsets.UTF_8));
    }

    /** The files uploaded so far, by URL. */
    public static Map<String, byte[]> uploads() {
        return uploads;
    }

    /** The saveErrorLogGateway posts accepted so far. */
    public static List<Map<String, String>> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
