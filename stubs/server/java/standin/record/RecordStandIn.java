// Stand-in for the study-record backend the player uploads to (the product's is not to be had):
// the plain addresses RecordClientManager calls on portal.alpha.example/mapi/: saveBatchMessage
// (study tracks, an encrypted post), saveNextBeginTime (play records: where each video resumes)
// and getNextBeginTimeBySubject (the play records kept for a user). It keeps what it accepts and
// answers from it, checking each pkey with the app's own placeholder key and the token of the
// gateway session that the call's ltime names.
package standin.record;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.gateway.GatewayServer;

public final class RecordStandIn {
    static final String HOST = "portal.alpha.example";
    /** AppKeyProvider's key for the app's site (jianshe99 takes the default). */
    static final String APP_KEY = "DEFAULT_APP_KEY_PLACEHOLDER";
    /** Each study track accepted: guid, userID and its studyVideoJson. */
    private static final List<Map<String, String>> STUDY_RECORDS = Collections.synchronizedList(new ArrayList<>());
    /** Play records by "uid/cwareid/videoid": the fields of the history row last sent. */
    private static final Map<String, Map<String, String>> PLAY_RECORDS = Collections.synchronizedMap(new LinkedHashMap<>());

    private RecordStandIn() {
    }

    public static void install(GatewayServer server) {
        STUDY_RECORDS.clear();
        PLAY_RECORDS.clear();
        server.route(HOST, "/mapi/classroom/versionm/record/saveBatchMessage", exchange -> {
            String reply;
            try {
                Map<String, String> params = server.decryptParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // pkey = GatewayServer.md5(uid + source + version + time + type + guid + key + token)
                String pkey = params.get("uid") + params.get("platformSource") + params.get("version") + params.get("time")
                        + params.get("type") + params.get("guid") + APP_KEY + token(server, params);
                if (!GatewayServer.md5(pkey).equals(params.get("pkey")) || params.get("studyVideoJson") == null) {
                    reply = reply(-2, "签名错误", "");
                } else {
                    Map<String, String> kept = new LinkedHashMap<>();
                    for (String field : new String[]{"guid", "userID", "studyVideoJson"}) {
                        kept.put(field, params.get(field));
                    }
                    STUDY_RECORDS.add(kept);
                    reply = reply(1, "保存成功", "");
                }
            } catch (Exception e) {
                reply = reply(-1, String.valueOf(e), "");
            }
            answer(exchange, reply);
        });
        server.route(HOST, "/mapi/versionm/classroom/course/saveNextBeginTime", exchange -> {
            Map<String, String> params = GatewayServer.fields(exchange);
            // pkey = GatewayServer.md5(history + source + version + time + token + key)
            String history = params.get("history");
            if (history == null || !GatewayServer.md5(history + params.get("platformSource") + params.get("version") + params.get("time")
                    + token(server, params) + APP_KEY).equals(params.get("pkey"))) {
                answer(exchange, reply(-2, "签名错误", ""));
                return;
            }
            // {"history":[{...},...]}: rows of plain fields
            Matcher rows = Pattern.compile("\\{[^{}]*\\}").matcher(history);
            while (rows.find()) {
                Map<String, String> kept = new LinkedHashMap<>();
                for (String field : new String[]{"uid", "cwareid", "videoid", "updateTime", "cwareUrl"}) {
                    kept.put(field, field(rows.group(), field));
                }
                kept.put("nextBeginTime", field(rows.group(), "nextBegineTime"));
                PLAY_RECORDS.put(kept.get("uid") + "/" + kept.get("cwareid") + "/" + kept.get("videoid"), kept);
            }
            answer(exchange, reply(1, "保存成功", ""));
        });
        server.route(HOST, "/mapi/versionm/classroom/course/getNextBeginTimeBySubject", exchange -> {
            Map<String, String> params = GatewayServer.fields(exchange);
            // pkey = GatewayServer.md5(uid + eduSubjectID + source + version + time + token + key)
            if (!GatewayServer.md5(params.get("userID") + params.get("eduSubjectID") + params.get("platformSource") + params.get("version")
                    + params.get("time") + token(server, params) + APP_KEY).equals(params.get("pkey"))) {
                answer(exchange, reply(-2, "签名错误", ""));
                return;
            }
            StringBuilder history = new StringBuilder();
            for (Map<String, String> row : playRecords()) {
                if (row.get("uid").equals(params.get("userID"))) {
                    history.append(history.length() > 0 ? "," : "").append(json(row));
                }
            }
            answer(exchange, reply(1, "", ",\"history\":[" + history + "]"));
        });
    }

    /** The study tracks accepted so far. */
    public static List<Map<String, String>> studyRecords() {
        synchronized (STUDY_RECORDS) {
            return new ArrayList<>(STUDY_RECORDS);
        }
    }

    /** The play records kept, one per user, courseware and video. */
    public static List<Map<String, String>> playRecords() {
        synchronized (PLAY_RECORDS) {
            return new ArrayList<>(PLAY_RECORDS.values());
        }
    }

    /** The token of the session the call's ltime names, "" without one. */
    private static String token(GatewayServer server, Map<String, String> params) {
        String token = server.tokenFor(params.get("ltime"));
        return token == null ? "" : token;
    }

    /** A field of a flat JSON object, as text ("" when absent). */
    private static String field(String row, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":\"?((?:[^\"\\\\]|\\\\.)*?)\"?[,}]").matcher(row);
        return m.find() ? m.group(1).replace("\\/", "/") : "";
    }

    private static String reply(int code, String msg, String more) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("msg", msg);
        return "{\"code\":" + code + "," + json(reply).substring(1, json(reply).length() - 1) + more + "}";
    }

    /** A flat JSON object of strings. */
    private static String json(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(sb.length() > 1 ? "," : "").append('"').append(entry.getKey()).append("\":\"")
                    .append(String.valueOf(entry.getValue()).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return sb.append('}').toString();
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        GatewayServer.send(exchange, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
