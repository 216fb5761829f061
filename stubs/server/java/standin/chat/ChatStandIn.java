// Stand-in for the product's photo uploads and its customer-service chat (both cannot be had here):
// on m.portal.example, SAVE_PHOTO (/chat/savePhoto) and the upload addresses that the portal page
// gives (any POST under /chat/), each a raw picture body; on chat-d.example, the chat page, the
// files it holds, and the multipart uploads /chat/uploadPic ("pic") and /chat/uploadAmr ("audio",
// with the form field "duration"). It stores what it is sent and answers from it.
package standin.chat;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import standin.gateway.GatewayServer;

/**
 * Every upload is stored (its bytes, its form fields) and served back by GET at the URL the reply
 * names. The reply is one line of JSON: {"status":"1","url":...} for a file whose bytes are what
 * its kind must be (a JPEG or PNG picture, an AMR recording), {"status":"2","msg":...} for an empty
 * or unreadable one (the app shows face_fail_tip on "2").
 */
public final class ChatStandIn {
    public static final String CHAT_HOST = "chat-d.example";
    public static final String PORTAL_HOST = "m.portal.example";

    private static final Map<GatewayServer, ChatStandIn> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    /** One upload received: where it was posted, its form fields, its file and the status given. */
    public static final class Upload {
        public final String path;
        public final Map<String, String> fields;
        public final byte[] file;
        public final String status;
        public final String url;

        Upload(String path, Map<String, String> fields, byte[] file, String status, String url) {
            this.path = path;
            this.fields = fields;
            this.file = file;
            this.status = status;
            this.url = url;
        }
    }

    private final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());
    /** Files served by GET, by "host/path": uploads stored and the images a test adds. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private ChatStandIn() {
    }

    public static void install(GatewayServer server) {
        ChatStandIn standIn = new ChatStandIn();
        INSTANCES.put(server, standIn);
        server.route(PORTAL_HOST, "/chat/", exchange -> standIn.portal(exchange));
        server.route(CHAT_HOST, "/", exchange -> standIn.chat(exchange));
    }

    /** What install added to server. */
    public static ChatStandIn of(GatewayServer server) {
        return INSTANCES.get(server);
    }

    public List<Upload> uploads() {
        synchronized (uploads) {
            return new ArrayList<>(uploads);
        }
    }

    /** Adds a file (an image the chat page shows) that GET http://host/path serves. */
    public void putFile(String host, String path, byte[] bytes) {
        files.put(host + path, bytes);
    }

    private void portal(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            serveFile(exchange, PORTAL_HOST + path);
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        reply(exchange, store(PORTAL_HOST, path, new LinkedHashMap<>(), body, isPicture(body), ".jpg"));
    }

    private void chat(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            if ("/".equals(path) || path.isEmpty()) {
                GatewayServer.send(exchange, 200, "text/html; charset=utf-8", page().getBytes(StandardCharsets.UTF_8));
            } else {
                serveFile(exchange, CHAT_HOST + path);
            }
            return;
        }
        boolean audio = path.startsWith("/chat/uploadAmr");
        if (!audio && !path.startsWith("/chat/uploadPic")) {
            GatewayServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            GatewayServer.send(exchange, 400, "text/plain", "no multipart boundary".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> parts = multipart(exchange.getRequestBody().readAllBytes(), type.substring(at + 9), fields);
        byte[] file = parts.get(audio ? "audio" : "pic");
        boolean readable = file != null && (audio ? startsWith(file, "#!AMR".getBytes(StandardCharsets.US_ASCII)) : isPicture(file));
        reply(exchange, store(CHAT_HOST, path, fields, file == null ? new byte[0] : file, readable, audio ? ".amr" : ".jpg"));
    }

    private Upload store(String host, String path, Map<String, String> fields, byte[] file, boolean readable, String suffix) {
        String url = null;
        if (readable) {
            String stored = "/chat/files/" + (uploads.size() + 1) + suffix;
            files.put(host + stored, file);
            url = "http://" + host + stored;
        }
        Upload upload = new Upload(path, fields, file, readable ? "1" : "2", url);
        uploads.add(upload);
        return upload;
    }

    private static void reply(HttpExchange exchange, Upload upload) throws IOException {
        String json = "1".equals(upload.status)
                ? "{\"status\":\"1\",\"url\":\"" + upload.url + "\"" + durationOf(upload) + "}"
                : "{\"status\":\"2\",\"msg\":\"" + (upload.file.length == 0 ? "empty file" : "unreadable file") + "\"}";
        GatewayServer.send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static String durationOf(Upload upload) {
        String duration = upload.fields.get("duration");
        return duration == null ? "" : ",\"duration\":\"" + duration.replaceAll("[^0-9]", "") + "\"";
    }

    private void serveFile(HttpExchange exchange, String key) throws IOException {
        byte[] bytes = files.get(key);
        if (bytes == null) {
            GatewayServer.send(exchange, 404, "text/plain", new byte[0]);
        } else {
            GatewayServer.send(exchange, 200, key.endsWith(".amr") ? "audio/amr" : key.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    /** The chat page: the images this server holds for the chat host, each opening big on a tap. */
    private String page() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>在线客服</title></head><body>\n");
        List<String> keys = new ArrayList<>(files.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            if (key.startsWith(CHAT_HOST + "/") && !key.endsWith(".amr")) {
                String src = "http://" + key;
                html.append("<img src=\"").append(src).append("\" onclick=\"app.bigImg(this.src)\" oncontextmenu=\"app.saveImg(this.src)\">\n");
            }
        }
        html.append("<button onclick=\"app.openImg()\">图片</button>\n")
                .append("<button ontouchstart=\"app.startRecord()\" ontouchend=\"app.stopRecord(String(seconds))\">语音</button>\n")
                .append("<script>var seconds=0;function appSendMsg(m){var p=document.createElement('p');p.textContent=m;document.body.appendChild(p);}")
                .append("function startRecordTiming(on){seconds=0;}function showTip(t){}</script>\n</body></html>");
        return html.toString();
    }

    private static boolean isPicture(byte[] bytes) {
        return startsWith(bytes, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF})
                || startsWith(bytes, new byte[]{(byte) 0x89, 'P', 'N', 'G'});
    }

    private static boolean startsWith(byte[] bytes, byte[] prefix) {
        return bytes.length >= prefix.length && Arrays.equals(Arrays.copyOf(bytes, prefix.length), prefix);
    }

    /** The parts of a multipart/form-data body: files by name (returned), plain fields into fields. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary, Map<String, String> fields) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = attribute(headers, "name");
            if (name != null) {
                if (attribute(headers, "filename") != null) {
                    files.put(name, content);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
        return files;
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
