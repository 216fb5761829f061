// Stand-in for the product's backend gateway (POST {gateway}/mivonix/op, GET /mivonix/publicKey,
// GET /mivonix/serviceTime), which cannot be had here. Runs on loopback with the JDK alone; the app
// reaches it through a hosts file given to the JVM (-Djdk.net.hosts.file=stubs/server/hosts) and,
// for https (https://gateway.example/ and the other hosts there), a trust store holding the
// server's own certificate
// (-Djavax.net.ssl.trustStore=target/standin/truststore.p12 -Djavax.net.ssl.trustStorePassword=standin).
// Start alone: see main(). Later issues add their resources with handle(...).
package standin.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The gateway: one path, /mivonix/op, whose operation travels as the field "resource". Plain calls
 * send it as a form; encrypted calls send JSON {"resource", "params": AES hex, "lt", "publicKey",
 * "aesKey": RSA(publicKey, AES key)} and get "result" back as AES hex under the same key. Replies
 * are {success, errorCode, errorMsg, result}; HTTP is always 200 except 401 {"code":101} for an
 * expired token (any other HTTP error would send the app to its fixed fallback addresses).
 */
public final class GatewayServer {

    /** Hosts the app names for its gateways (GatewayHosts); the hosts file maps them here. */
    public static final List<String> HOSTS = List.of("gateway.mainlearn.example", "gateway.healthlearn.example",
            "gateway.buildlearn.example", "gateway.campusnet.example", "gateway.selfexam.example",
            "gateway.premiumlearn.example", "gateway-continuing.ledgerlearn.example");

    /** A resource's work: the decrypted params in, the result out (a Map, List or String). */
    public interface Handler {
        Object handle(Map<String, String> params, Session session) throws Reply;
    }

    /** A failed call: errorCode and errorMsg in the reply. */
    public static final class Reply extends Exception {
        final int code;

        public Reply(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** What getTokenGateway issued: the token, its long-time token and its end. */
    public static final class Session {
        public final String token;
        public final String longTime;
        volatile long expiresAt;

        Session(String token, String longTime, long expiresAt) {
            this.token = token;
            this.longTime = longTime;
            this.expiresAt = expiresAt;
        }
    }

    private static final long TOKEN_SECONDS = 7200;
    private static final long SERVICE_TIME_MILLIS = 10 * 60 * 1000;
    /** The key the app's DesCipher uses for the token's paramValue (its first 8 bytes). */
    private static final String DES_KEY = "DES_KEY_PLACEHOLDER";

    /** Where the TLS key store and the trust store the app is given live (keytool makes them). */
    public static final File STORES = new File("target/standin");
    private static final String STORE_PASSWORD = "standin";
    /** The hosts the app is pointed here by (-Djdk.net.hosts.file): the certificate names each. */
    private static final File HOSTS_FILE = new File("stubs/server/hosts");

    private final HttpServer http;
    private final HttpsServer https;
    private final Properties keys;
    private final SecureRandom random = new SecureRandom();
    private volatile KeyPair keyPair;
    private final Map<String, Long> serviceTimes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Boolean> loginNeeded = new ConcurrentHashMap<>();
    /** Users by name: {passWord, phone, then the user's out-systems as "sign:name", if any}. */
    private final Map<String, String[]> users = new ConcurrentHashMap<>();
    /** SMS codes issued, by phone. */
    private final Map<String, String> phoneCodes = new ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /** Plain paths by "host/path prefix" (pages, files, uploads, plain APIs): see route(). */
    private final Map<String, HttpHandler> routes = new ConcurrentHashMap<>();

    private GatewayServer(int port, int httpsPort, Properties keys) throws Exception {
        this.keys = keys;
        rotateKey();
        handle("+/auth/token/getTokenGateway", false, this::issueToken);
        handle("+/getAllowDomainGateway", true, this::allowDomain);
        handle("+/t-zypxalet/d-zjsjxjy/student", false, this::login);
        handle("+/t-zypxalet/d-zjsjxjy/sendMessage", false, this::sendPhoneCode);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        for (HttpServer server : List.of(http, https)) {
            server.createContext("/", this::serve);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        standin.portal.PortalPagesStandIn.install(this);
        standin.log.LogStandIn.install(this);
        standin.web.WebStandIn.install(this);
        standin.chat.ChatStandIn.install(this);
        standin.media.MediaStandIn.install(this);
        standin.download.DownloadStandIn.install(this);
        standin.course.CourseStandIn.install(this);
        standin.paper.PaperStandIn.install(this);
        standin.record.RecordStandIn.install(this);
    }

    /**
     * Starts on loopback at port (the app calls port 80) and httpsPort (443, for gateway.example)
     * with the keys it shares with the app, read from the app's properties asset (SSO_PRIVATE_KEY,
     * PERSONAL_KEY).
     */
    public static GatewayServer start(int port, int httpsPort, File appProperties) throws Exception {
        Properties keys = new Properties();
        try (InputStream in = new FileInputStream(appProperties)) {
            keys.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return new GatewayServer(port, httpsPort, keys);
    }

    public void stop() {
        for (HttpServer server : List.of(http, https)) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        }
    }

    /**
     * Adds a user that login accepts by name and password, or by phone and an issued SMS code. The
     * user's out-systems are given as "sign:name"; with none, the user has the one system the login
     * resource names.
     */
    public void addUser(String userName, String passWord, String phone, String... systems) {
        String[] user = java.util.Arrays.copyOf(new String[]{passWord, phone}, 2 + systems.length);
        System.arraycopy(systems, 0, user, 2, systems.length);
        users.put(userName, user);
    }

    /** The SMS code last issued for phone (the message a phone would get), or null. */
    public String phoneCode(String phone) {
        return phoneCodes.get(phone);
    }

    /**
     * Makes a self-signed certificate for every host in the hosts file (stubs/server/hosts) with
     * the JDK's keytool, again whenever that file changes: STORES/gateway.p12 (key and certificate,
     * the server's) and STORES/truststore.p12 (the certificate alone, the app's trust store).
     */
    public static synchronized void makeCertificate() throws Exception {
        File trustStore = new File(STORES, "truststore.p12");
        File madeFor = new File(STORES, "hosts");
        byte[] hosts = Files.readAllBytes(HOSTS_FILE.toPath());
        if (trustStore.isFile() && madeFor.isFile() && java.util.Arrays.equals(hosts, Files.readAllBytes(madeFor.toPath()))) {
            return;
        }
        STORES.mkdirs();
        java.util.StringJoiner names = new java.util.StringJoiner(",dns:", "SAN=dns:", "");
        for (String line : new String(hosts, StandardCharsets.UTF_8).split("\n")) {
            String[] fields = line.replaceFirst("#.*", "").trim().split("\\s+");
            for (int i = 1; i < fields.length; i++) {
                names.add(fields[i]);
            }
        }
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        String keyStore = new File(STORES, "gateway.p12").getPath();
        String certificate = new File(STORES, "gateway.cer").getPath();
        new File(keyStore).delete();
        trustStore.delete();
        keytool(keytool, "-genkeypair", "-keystore", keyStore, "-alias", "gateway", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=gateway.example", "-ext", names.toString());
        keytool(keytool, "-exportcert", "-rfc", "-keystore", keyStore, "-alias", "gateway", "-file", certificate);
        keytool(keytool, "-importcert", "-noprompt", "-keystore", trustStore.getPath(), "-alias", "gateway", "-file", certificate);
        Files.write(madeFor.toPath(), hosts);
    }

    private static void keytool(String... command) throws Exception {
        List<String> args = new ArrayList<>(List.of(command));
        args.addAll(List.of("-storetype", "PKCS12", "-storepass", STORE_PASSWORD));
        Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }

    private static SSLContext tls() throws Exception {
        makeCertificate();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(STORES, "gateway.p12"))) {
            store.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /** Adds a resource; with needsLogin, calls without a known long-time token get -7. */
    public void handle(String resource, boolean needsLogin, Handler handler) {
        handlers.put(resource, handler);
        loginNeeded.put(resource, needsLogin);
    }

    /**
     * Adds a plain HTTP path that a job calls beside the gateway (a page, a file, an upload, a
     * plain API): requests to host (as the Host header names it) whose path starts with
     * pathPrefix go to handler; the longest prefix wins. Each is logged as "GET host/path".
     */
    public void route(String host, String pathPrefix, HttpHandler handler) {
        routes.put(host + pathPrefix, handler);
    }

    /**
     * The params of an encrypted call that the app sends to a plain address (a route): the body
     * {"params": AES hex, "aesKey": RSA(publicKey, AES key)} as the gateway reads it.
     */
    public Map<String, String> decryptParams(String body) throws Exception {
        @SuppressWarnings("unchecked") Map<String, Object> json = (Map<String, Object>) Json.parse(body);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        String aesKey = new String(rsa.doFinal(Base64.getDecoder().decode((String) json.get("aesKey"))), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        @SuppressWarnings("unchecked") Map<String, Object> inner = (Map<String, Object>) Json.parse(aes(false, aesKey, (String) json.get("params")));
        for (Map.Entry<String, Object> entry : inner.entrySet()) {
            params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return params;
    }

    /** The keys shared with the app (its properties asset), for the signatures a route checks. */
    public Properties keys() {
        return keys;
    }

    /** Sends body with status and content type, for route handlers; a HEAD answer has no body. */
    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A new RSA key pair: clients still sending the old public key get -6. */
    public void rotateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
    }

    /** Every service time handed out so far goes stale: calls carrying one get -13. */
    public void expireServiceTimes() {
        serviceTimes.clear();
    }

    /** Every token issued so far passes its end: calls carrying one get HTTP 401 {"code":101}. */
    public void expireTokens() {
        for (Session session : sessions.values()) {
            session.expiresAt = 0;
        }
    }

    /** The token issued with longTime while it is valid, or null: for the signatures a route checks. */
    public String tokenFor(String longTime) {
        Session session = longTime == null ? null : sessions.get(longTime);
        return session == null || session.expiresAt <= System.currentTimeMillis() ? null : session.token;
    }

    public boolean isTokenValid(String token) {
        for (Session session : sessions.values()) {
            if (session.token.equals(token)) {
                return session.expiresAt > System.currentTimeMillis();
            }
        }
        return false;
    }

    /** One line per request served, e.g. "op +/x -6" or "GET /mivonix/publicKey". */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        String path = exchange.getRequestURI().getPath();
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String route = null;
        for (String key : routes.keySet()) {
            if ((host + path).startsWith(key) && (route == null || key.length() > route.length())) {
                route = key;
            }
        }
        if (route != null) {
            log.add(exchange.getRequestMethod() + " " + host + path);
            try {
                routes.get(route).handle(exchange);
            } catch (RuntimeException | IOException e) {
                log.add("error " + e);
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        try {
            if (path.endsWith("/mivonix/publicKey")) {
                log.add("GET /mivonix/publicKey");
                reply = envelope(Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
            } else if (path.endsWith("/mivonix/serviceTime")) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                serviceTimes.put(time, System.currentTimeMillis());
                log.add("GET /mivonix/serviceTime");
                reply = envelope(time);
            } else if (path.endsWith("/mivonix/op") && "POST".equals(exchange.getRequestMethod())) {
                Object[] outcome = operate(exchange);
                status = (Integer) outcome[0];
                reply = outcome[1];
            } else {
                log.add(exchange.getRequestMethod() + " " + path + " unknown");
                reply = failure(-1, "no such path: " + path);
            }
        } catch (Exception e) {
            log.add("error " + e);
            reply = failure(-1, String.valueOf(e));
        }
        send(exchange, status, "application/json;charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Returns {HTTP status, reply}. */
    private Object[] operate(HttpExchange exchange) throws Exception {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params;
        String resource;
        String aesKey = null;
        if (contentType.contains("json")) {
            @SuppressWarnings("unchecked") Map<String, Object> json = (Map<String, Object>) Json.parse(body);
            resource = (String) json.get("resource");
            String current = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
            if (!current.equals(json.get("publicKey"))) {
                return logged(resource, 200, failure(-6, "公钥已更新"));
            }
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            aesKey = new String(rsa.doFinal(Base64.getDecoder().decode((String) json.get("aesKey"))), StandardCharsets.UTF_8);
            Long issued = serviceTimes.get(String.valueOf(json.get("lt")));
            if (issued == null || System.currentTimeMillis() - issued > SERVICE_TIME_MILLIS) {
                return logged(resource, 200, failure(-13, "时间串已失效"));
            }
            params = new LinkedHashMap<>();
            @SuppressWarnings("unchecked") Map<String, Object> inner = (Map<String, Object>) Json.parse(aes(false, aesKey, (String) json.get("params")));
            for (Map.Entry<String, Object> entry : inner.entrySet()) {
                params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        } else {
            params = form(body);
            resource = params.get("resource");
            String authorization = exchange.getRequestHeaders().getFirst("authorization");
            if (!params.containsKey("appkey") && authorization != null && authorization.contains("_")) {
                params.put("appkey", authorization.substring(0, authorization.lastIndexOf('_')));
            }
        }
        params.putIfAbsent("resource", resource);
        Handler handler = resource == null ? null : handlers.get(resource);
        if (handler == null) {
            return logged(resource, 200, failure(-1, "no such resource: " + resource));
        }
        String longTime = params.get("ltime");
        Session session = longTime == null || longTime.isEmpty() ? null : sessions.get(longTime);
        if (session != null && session.expiresAt <= System.currentTimeMillis()) {
            return logged(resource, 401, Map.of("code", 101));
        }
        if (session == null && loginNeeded.get(resource)) {
            return logged(resource, 200, failure(-7, "登录已失效"));
        }
        Object result;
        try {
            result = handler.handle(params, session);
        } catch (Reply e) {
            return logged(resource, 200, failure(e.code, e.getMessage()));
        }
        if (aesKey != null) {
            result = aes(true, aesKey, result instanceof String ? (String) result : Json.write(result));
        }
        return logged(resource, 200, envelope(result));
    }

    private Object[] logged(String resource, int status, Map<String, Object> reply) {
        Object code = status == 200 ? reply.get("errorCode") : status + "/" + reply.get("code");
        log.add("op " + resource + " " + code);
        return new Object[]{status, reply};
    }

    /** getTokenGateway: checks pkey = md5("1" + version + time + SSO_PRIVATE_KEY + appkey). */
    private Object issueToken(Map<String, String> params, Session ignored) throws Reply {
        String secret = keys.getProperty("SSO_PRIVATE_KEY");
        String pkey = md5("1" + params.get("version") + params.get("time") + secret + params.get("appkey"));
        if (secret == null || !pkey.equals(params.get("pkey"))) {
            throw new Reply(-2, "签名错误");
        }
        Session session = new Session(newId(), newId(), System.currentTimeMillis() + TOKEN_SECONDS * 1000);
        sessions.put(session.longTime, session);
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("token", session.token);
        value.put("longtime", session.longTime);
        value.put("timeout", String.valueOf(TOKEN_SECONDS));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", "1");
        result.put("paramValue", des(Json.write(value)));
        return result;
    }

    /**
     * getAllowDomain: which of this server's hosts may be called over https (none: it speaks http).
     * pkey = md5(siteID + "1" + version + time + token + PERSONAL_KEY), time being the original
     * "etime" when the gateway client replaced "time" with the service time.
     */
    private Object allowDomain(Map<String, String> params, Session session) throws Reply {
        String secret = keys.getProperty("PERSONAL_KEY");
        String time = params.containsKey("etime") ? params.get("etime") : params.get("time");
        String pkey = md5(params.get("siteID") + "1" + params.get("version") + time + session.token + secret);
        if (secret == null || !pkey.equals(params.get("pkey"))) {
            throw new Reply(-2, "签名错误");
        }
        List<Object> refused = new ArrayList<>();
        for (String host : HOSTS) {
            refused.add(Map.of("url", "http://" + host));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", "1");
        result.put("allowList", new ArrayList<>());
        result.put("unAllowList", refused);
        return result;
    }

    /**
     * loginAppMerge: loginType 2 is phone and SMS code, any other user name and password. The
     * result is the list of out-systems the user may enter: those the user was added with, else one,
     * the system the resource names.
     */
    private Object login(Map<String, String> params, Session ignored) throws Reply {
        String phone = params.get("phone");
        String code = phone == null ? null : phoneCodes.get(phone);
        String userName = null;
        for (Map.Entry<String, String[]> user : users.entrySet()) {
            boolean byPhone = "2".equals(params.get("loginType")) && user.getValue()[1].equals(phone)
                    && code != null && code.equals(params.get("phoneCode"));
            if (byPhone || user.getKey().equals(params.get("userName")) && user.getValue()[0].equals(params.get("passWord"))) {
                userName = user.getKey();
            }
        }
        if (userName == null) {
            boolean knownPhone = users.values().stream().anyMatch(user -> user[1].equals(phone));
            throw new Reply(-1, !"2".equals(params.get("loginType")) ? "用户名或密码错误" : knownPhone ? "验证码错误" : "手机号未注册");
        }
        if (code != null) {
            phoneCodes.remove(phone);
        }
        String[] user = users.get(userName);
        List<Object> systems = new ArrayList<>();
        for (int i = 2; i < Math.max(user.length, 3); i++) {
            String[] sign = i < user.length ? user[i].split(":", 2) : new String[]{params.get("resource").split("/")[2].substring(2)};
            Map<String, Object> system = new LinkedHashMap<>();
            system.put("outSystemSign", sign[0]);
            if (sign.length > 1) {
                system.put("outSystemName", sign[1]);
            }
            system.put("loginType", params.get("loginType"));
            system.put("userName", userName);
            system.put("phone", user[1]);
            systems.add(system);
        }
        return systems;
    }

    /** sendMessage: a new six-digit code for a known phone, kept for its login. */
    private Object sendPhoneCode(Map<String, String> params, Session ignored) throws Reply {
        String phone = params.get("phone");
        if (users.values().stream().noneMatch(user -> user[1].equals(phone))) {
            throw new Reply(-1, "手机号未注册");
        }
        phoneCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return "验证码已发送";
    }

    private static Map<String, Object> envelope(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", true);
        reply.put("errorCode", 0);
        reply.put("errorMsg", "");
        reply.put("result", result);
        return reply;
    }

    private static Map<String, Object> failure(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", false);
        reply.put("errorCode", code);
        reply.put("errorMsg", msg);
        return reply;
    }

    /** A plain path's fields, for route handlers: the form body of a POST, else the query. */
    public static Map<String, String> fields(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        return form("POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : query == null ? "" : query);
    }

    /** Form fields; the first of a repeated name wins. */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            fields.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private String newId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes).toLowerCase();
    }

    /** The app's AesUtil: the key is the seed AES-encrypted with itself; the text as hex. */
    static String aes(boolean encrypt, String seed, String text) throws Exception {
        byte[] seedBytes = seed.getBytes(StandardCharsets.UTF_8);
        Cipher derive = Cipher.getInstance("AES/ECB/PKCS5Padding");
        derive.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(seedBytes, "AES"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(derive.doFinal(seedBytes), "AES"));
        if (encrypt) {
            return hex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    /** The app's UrlSafeBase64: DES, Base64, then + / = written as . - _ */
    static String des(String text) throws Reply {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(java.util.Arrays.copyOf(DES_KEY.getBytes(StandardCharsets.UTF_8), 8), "DES"));
            String base64 = Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return base64.replace("+", ".").replace("/", "-").replace("=", "_");
        } catch (Exception e) {
            throw new Reply(-1, String.valueOf(e));
        }
    }

    public static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Start alone from /work/main (ports 80 and 443 need root):
     * javac -d target/standin $(find stubs/server/java -name '*.java') &&
     * java -cp target/standin standin.gateway.GatewayServer [port] [properties file] [https port]
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        File properties = new File(args.length > 1 ? args[1] : "src/main/assets/properties");
        int httpsPort = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        start(port, httpsPort, properties);
        System.out.println("gateway stand-in on 127.0.0.1:" + port + " and https " + httpsPort + " for " + HOSTS
                + " and gateway.example; trust store " + new File(STORES, "truststore.p12"));
    }
}
