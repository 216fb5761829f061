// Stand-in for the course backend the player calls (the product's is not to be had): it serves the
// videos a test adds (resource.example), answers the play-URL requests from them (the HLS API on
// resource.example; getServerIP through the gateway or plain on console.beta.example), serves the
// exam pages (m.portal.example/exam/) and keeps the study-time posts (m.portal.example
// /study/saveStudyTime). Signatures are checked with the salts the app's code holds.
package standin.course;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import standin.gateway.GatewayServer;

public final class CourseStandIn {
    /** What ModelApplication sets as PaperHostConfig's base URL: the HLS pkey's last part. */
    static final String HLS_SALT = "eiiskdui";
    /** PlayUrlClientManager.getPlayUrlIp's pkey suffix. */
    static final String SERVER_IP_SALT = "SIGN_SALT_PLACEHOLDER";
    /** StudyTimeUploader's pKey prefix. */
    static final String STUDY_TIME_SALT = "YOUR_PKEY_SALT";
    /** This server's address (the hosts file maps the names to it). */
    static final String SERVER_IP = "127.0.0.1";
    /** The address getServerIP gives, or none (code 0) while the test takes the play servers away. */
    private static volatile String playServerIp = SERVER_IP;

    /** Video bytes by "cwareID/videoID". */
    private static final Map<String, byte[]> VIDEOS = new ConcurrentHashMap<>();
    /** The held videos that have an HLS list. */
    private static final Map<String, Boolean> HLS = new ConcurrentHashMap<>();
    /** Seek-bar ticks by "courseID/videoID": {pointName, backTime}. */
    private static final Map<String, List<Map<String, Object>>> TICKS = new ConcurrentHashMap<>();
    /** Each study-time post accepted: its header fields and its Course rows. */
    private static final List<Map<String, Object>> STUDY_TIMES = Collections.synchronizedList(new ArrayList<>());

    private CourseStandIn() {
    }

    public static void install(GatewayServer server) {
        VIDEOS.clear();
        HLS.clear();
        TICKS.clear();
        playServerIp = SERVER_IP;
        STUDY_TIMES.clear();
        server.route("resource.example", "/cdel_waremanage/mapi/versionm/classroom/course/getVideoPathForHls", CourseStandIn::hlsPath);
        server.route("resource.example", "/sec/", CourseStandIn::video);
        server.route(SERVER_IP, "/sec/", CourseStandIn::video);
        server.route("console.beta.example", "/analysisApi/getServerIP.shtm",
                exchange -> answer(exchange, serverIp(GatewayServer.fields(exchange))));
        server.handle("+/getServerIPGateway", false, (params, session) -> serverIp(params));
        server.route("m.portal.example", "/exam/", exchange -> GatewayServer.send(exchange, 200, "text/html;charset=utf-8",
                "<html><body>随堂测试<button onclick=\"app.startExam('1')\">开始</button></body></html>".getBytes(StandardCharsets.UTF_8)));
        server.route("m.portal.example", "/study/saveStudyTime", CourseStandIn::saveStudyTime);
        server.handle("+/dispatch/getCwareInnerListBar", false, (params, session) ->
                Map.of("pointTestTimeList", TICKS.getOrDefault(params.get("cwareID") + "/" + params.get("videoID"), List.of())));
    }

    /**
     * A video the server holds from now on, at http://resource.example/sec/cwareID/videoID.mp4, with
     * an HLS list (.m3u8 beside it) when hls is true.
     */
    public static String addVideo(String cwareId, String videoId, boolean hls) {
        VIDEOS.put(cwareId + "/" + videoId, ("video " + cwareId + "/" + videoId).getBytes(StandardCharsets.UTF_8));
        HLS.put(cwareId + "/" + videoId, hls);
        return "http://resource.example/sec/" + cwareId + "/" + videoId + ".mp4";
    }

    /** A tick on the seek bar of a video of a course (the app sends the course ID as "cwareID"). */
    public static void addTick(String courseId, String videoId, String pointName, int backTime) {
        Map<String, Object> tick = new LinkedHashMap<>();
        tick.put("pointName", pointName);
        tick.put("backTime", backTime);
        TICKS.computeIfAbsent(courseId + "/" + videoId, k -> Collections.synchronizedList(new ArrayList<>())).add(tick);
    }

    /** Whether getServerIP has a play server to give. */
    public static void setPlayServers(boolean available) {
        playServerIp = available ? SERVER_IP : null;
    }

    /** The study-time posts kept so far. */
    public static List<Map<String, Object>> studyTimes() {
        synchronized (STUDY_TIMES) {
            return new ArrayList<>(STUDY_TIMES);
        }
    }

    /**
     * GET /sec/cwareID/videoID.mp4, or its HLS list: /sec/cwareID/videoID/ssec.m3u8 (or sec.m3u8),
     * on resource.example or this server's IP: the bytes of a held video.
     */
    private static void video(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/sec/".length());
        String video = name.replaceFirst("(/s?sec)?\\.(mp4|m3u8)$", "");
        byte[] bytes = VIDEOS.get(video);
        if (bytes == null || name.endsWith(".m3u8") && !HLS.get(video)) {
            GatewayServer.send(exchange, 404, "text/plain", new byte[0]);
        } else if (name.endsWith(".m3u8")) {
            String list = "#EXTM3U\n#EXT-X-TARGETDURATION:600\n#EXTINF:600,\n/sec/" + video + ".mp4\n#EXT-X-ENDLIST\n";
            GatewayServer.send(exchange, 200, "application/vnd.apple.mpegurl", list.getBytes(StandardCharsets.UTF_8));
        } else {
            GatewayServer.send(exchange, 200, "video/mp4", bytes);
        }
    }

    /**
     * getVideoPathForHls: pkey = GatewayServer.md5(cwareID + videoID + effectType + speedNum + userID + HLS_SALT);
     * the answer is the HLS list of a held video on this server's IP (its "ssec" form; the app makes
     * the "sec" form from it) and resource.example as the spare domain.
     */
    private static void hlsPath(HttpExchange exchange) throws IOException {
        Map<String, String> params = GatewayServer.fields(exchange);
        Map<String, Object> reply = new LinkedHashMap<>();
        String video = params.get("cwareID") + "/" + params.get("videoID");
        String pkey = GatewayServer.md5(params.get("cwareID") + params.get("videoID") + params.get("effectType") + params.get("speedNum")
                + params.get("userID") + HLS_SALT);
        if (!pkey.equals(params.get("pkey"))) {
            reply.put("code", -2);
            reply.put("msg", "签名错误");
        } else if (!HLS.getOrDefault(video, false)) {
            reply.put("code", 0);
            reply.put("msg", "该视频没有HLS");
        } else {
            reply.put("code", 1);
            reply.put("url", "http://" + SERVER_IP + "/sec/" + video + "/ssec.m3u8");
            reply.put("spareDomain", "resource.example");
        }
        answer(exchange, reply);
    }

    /** getServerIP: pkey = GatewayServer.md5("1" + sid + time + SERVER_IP_SALT), time as the app signed it. */
    private static Map<String, Object> serverIp(Map<String, String> params) {
        String time = params.containsKey("etime") ? params.get("etime") : params.get("time");
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!GatewayServer.md5("1" + params.get("sid") + time + SERVER_IP_SALT).equals(params.get("pkey"))) {
            reply.put("code", -2);
            reply.put("msg", "签名错误");
            return reply;
        }
        if (playServerIp == null) {
            reply.put("code", 0);
            reply.put("msg", "无可用服务器");
            return reply;
        }
        reply.put("code", 1);
        reply.put("serverIp", playServerIp);
        reply.put("timeParam", json(Map.of("msg", time)));
        return reply;
    }

    /**
     * saveStudyTime: the XML StudyTimeUploader posts; Pkey = GatewayServer.md5(STUDY_TIME_SALT + BatchID + UserID
     * + SendTime + DeviceID + "1"). Kept when it holds; Code 1 then, 0 otherwise.
     */
    private static void saveStudyTime(HttpExchange exchange) throws IOException {
        String code = "0";
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes())).getDocumentElement();
            Map<String, Object> post = new LinkedHashMap<>();
            for (String field : new String[]{"OutSystemSign", "DeviceID", "DeviceType", "UserID", "BatchID", "SendTime", "Pkey"}) {
                post.put(field, text(root, field));
            }
            List<Map<String, String>> rows = new ArrayList<>();
            NodeList courses = root.getElementsByTagName("Course");
            for (int i = 0; i < courses.getLength(); i++) {
                Map<String, String> row = new LinkedHashMap<>();
                for (Node n = courses.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                    row.put(n.getNodeName(), n.getTextContent());
                }
                rows.add(row);
            }
            post.put("Course", rows);
            String pkey = GatewayServer.md5(STUDY_TIME_SALT + post.get("BatchID") + post.get("UserID") + post.get("SendTime") + post.get("DeviceID") + "1");
            if (pkey.equals(post.get("Pkey")) && !rows.isEmpty()) {
                STUDY_TIMES.add(post);
                code = "1";
            }
        } catch (Exception e) {
            code = "0";
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ret><Code>" + code + "</Code><Time>"
                + System.currentTimeMillis() / 1000 + "</Time></ret>";
        GatewayServer.send(exchange, 200, "text/xml;charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String text(Element root, String tag) {
        NodeList nodes = root.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }

    private static void answer(HttpExchange exchange, Object reply) throws IOException {
        GatewayServer.send(exchange, 200, "application/json;charset=utf-8", json((Map<?, ?>) reply).getBytes(StandardCharsets.UTF_8));
    }

    /** A flat JSON object of strings and numbers. */
    static String json(Map<?, ?> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            sb.append(sb.length() > 1 ? "," : "").append('"').append(entry.getKey()).append("\":")
                    .append(value instanceof Number ? value : "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return sb.append('}').toString();
    }
}
