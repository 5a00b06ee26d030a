/*
 * Stand-in for the app's backend (ApiClient's https://api.learning-app.example) and for the Qiniu upload host:
 * a small HTTP server on 127.0.0.1 with in-memory data from backend/seed.json. Not the real backend.
 * start() sets the system property learner.api.base, which the app's HTTP client uses in place of API_BASE_URL.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Serves the app's API over local HTTP after start(), which binds the port, builds the Store from
 * the seed, registers Api's routes and sets the base, upload and whiteboard system properties;
 * stop() clears those properties only while they still point here. Each request is dispatched in
 * order: Qiniu upload paths, then /files/, then /pages/, then /herewhite/room, then routes matched
 * by exact path or by the longest registered prefix ending in "/". Handlers run one at a time
 * under the store's lock, and their result is wrapped in a code/message/result envelope, where
 * ApiError supplies its own code and any other exception gives 500. Req merges the query string
 * with the multipart text fields, JSON object or form body, and a later value replaces an earlier
 * one under the same key.
 */
public class BackendServer {

    /** The property the app's HTTP client reads for the base URL. */
    public static final String BASE_PROPERTY = "learner.api.base";
    /** The app's UploadHelper sends Qiniu uploads to this host when it is set. */
    public static final String QINIU_PROPERTY = "learner.qiniu.host";
    /** The app's HTTP client sends the whiteboard room service's requests (WhiteBroadActivity) here when it is set. */
    public static final String WHITEBOARD_PROPERTY = "learner.whiteboard.base";
    /** Envelope codes: CODE_OK is success, every other code is an error. */
    public static final String CODE_OK = "200";
    public static final String CODE_BAD_REQUEST = "400";
    public static final String CODE_NOT_LOGGED_IN = "401";
    public static final String CODE_NOT_FOUND = "404";
    public static final String CODE_SERVER_ERROR = "500";

    /** phone -> last code sendPhoneVerifyCode issued (shared by all servers of this JVM, for tests). */
    static final Map<String, String> VERIFY_CODES = new ConcurrentHashMap<>();

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final int requestedPort;
    private HttpServer server;
    private java.util.concurrent.ExecutorService executor;
    private String baseUrl;
    Store store;
    QiniuUpload qiniu;
    final Map<String, Handler> routes = new HashMap<>();
    boolean quiet = Boolean.getBoolean("learner.backend.quiet");

    public interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    /** An error answered as an envelope with the given code. */
    public static class ApiError extends RuntimeException {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public BackendServer() {
        this(0);
    }

    /** @param port 0 picks a free port */
    public BackendServer(int port) {
        this.requestedPort = port;
    }

    /** Starts the server, loads the seed, sets learner.api.base and returns the base URL. */
    public synchronized String start() throws IOException {
        if (server != null) {
            return baseUrl;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(loadSeed(), baseUrl);
        File uploads = new File(System.getProperty("java.io.tmpdir"), "learner-backend-" + server.getAddress().getPort());
        qiniu = new QiniuUpload(this, uploads);
        routes.clear();
        new Api(this).register();
        server.createContext("/", this::dispatch);
        executor = Executors.newFixedThreadPool(4, task -> {
            Thread t = new Thread(task, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        System.setProperty(BASE_PROPERTY, baseUrl);
        System.setProperty(QINIU_PROPERTY, getUploadHost());
        keepQiniuOnThisMachine();
        // the app's upload client is built once; have it built again for this host
        app.evdarix.UploadHelper.getInstance().uploadManager = null;
        System.setProperty(WHITEBOARD_PROPERTY, baseUrl + "/herewhite");
        log("started at " + baseUrl + " (uploads in " + uploads + ")");
        return baseUrl;
    }

    /**
     * Qiniu's SDK otherwise looks up its own upload hosts when the first UploadManager is made and
     * sends its upload logs: with the uploads pointed here, it does neither.
     */
    void keepQiniuOnThisMachine() {
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        try {
            java.lang.reflect.Field prefetch = com.qiniu.android.storage.UploadManager.class.getDeclaredField("atomicLocalPrefetch");
            prefetch.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicBoolean) prefetch.get(null)).set(true);
        } catch (ReflectiveOperationException e) {
            log("cannot switch off Qiniu's host prefetch: " + e);
        }
    }

    public synchronized void stop() {
        if (server != null) {
            // the app's requests still on their way here are dropped, so none answers later into
            // whatever runs next in this process (e.g. the next test)
            app.http.RequestBuilder.httpClient.cancel(null);
            server.stop(0);
            executor.shutdownNow();
            server = null;
            if (baseUrl.equals(System.getProperty(BASE_PROPERTY))) {
                System.clearProperty(BASE_PROPERTY);
                System.clearProperty(QINIU_PROPERTY);
                System.clearProperty(WHITEBOARD_PROPERTY);
            }
            log("stopped");
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The Qiniu host to give FixedZone, e.g. "127.0.0.1:8123". */
    public String getUploadHost() {
        return baseUrl.substring("http://".length());
    }

    /** The folder where uploaded files are kept. */
    public File getUploadDir() {
        return qiniu.dir;
    }

    /** The last verification code issued for a phone, or null. */
    public static String lastVerifyCode(String phone) {
        return VERIFY_CODES.get(phone);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        final BackendServer s = new BackendServer(port);
        s.start();
        System.out.println("Stand-in backend running: -D" + BASE_PROPERTY + "=" + s.getBaseUrl()
                + "  (Qiniu upload host " + s.getUploadHost() + "). Ctrl-C stops it.");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    void log(String msg) {
        if (!quiet) {
            System.out.println("[backend] " + msg);
        }
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    private String loadSeed() throws IOException {
        String path = System.getProperty("learner.backend.seed");
        InputStream in = null;
        if (path != null) {
            in = new java.io.FileInputStream(path);
        } else {
            in = BackendServer.class.getResourceAsStream("/backend/seed.json");
            File local = new File("src/main/resources/backend/seed.json");
            if (in == null && local.isFile()) {
                in = new java.io.FileInputStream(local);
            }
        }
        if (in == null) {
            throw new IOException("backend/seed.json is not on the class path");
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (qiniu.handles(path)) {
                qiniu.handle(ex, path);
                return;
            }
            if (path.startsWith("/files/")) {
                qiniu.serveFile(ex, path.substring("/files/".length()));
                return;
            }
            if (path.startsWith("/pages/")) {
                String html = "<html><body><h3>" + path.substring(7) + "</h3><p>Stand-in page.</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Req r = new Req(this, ex, path, body);
            if (path.equals("/herewhite/room")) {
                whiteboardRoom(ex, r);
                return;
            }
            Handler h = route(path);
            JsonObject env;
            int status = 200;
            if (h == null) {
                env = envelope(CODE_NOT_FOUND, "接口不存在: " + path, JsonNull.INSTANCE);
                status = 404;
            } else {
                try {
                    JsonElement result;
                    synchronized (store) {
                        result = h.handle(r);
                    }
                    env = envelope(CODE_OK, r.message, result == null ? JsonNull.INSTANCE : result);
                } catch (ApiError e) {
                    env = envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
                } catch (Exception e) {
                    e.printStackTrace();
                    env = envelope(CODE_SERVER_ERROR, "服务器错误: " + e, JsonNull.INSTANCE);
                }
            }
            log(ex.getRequestMethod() + " " + path + " " + r.params.keySet() + " -> " + env.get("code").getAsString()
                    + ("200".equals(env.get("code").getAsString()) ? "" : " " + env.get("message").getAsString()));
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * The whiteboard service's room creation (POST /room?token=..., answered in that service's own shape, not
     * the envelope): {"code":200,"msg":{"roomToken":...,"room":{"uuid":...,"name":...}}}; no token is a 401.
     */
    private void whiteboardRoom(HttpExchange ex, Req r) throws IOException {
        JsonObject answer = new JsonObject();
        if (r.s("token").isEmpty()) {
            answer.addProperty("code", 401);
            answer.addProperty("msg", "token required");
        } else {
            JsonObject room = new JsonObject();
            room.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
            room.addProperty("name", r.s("name"));
            room.addProperty("limit", r.i("limit", 0));
            room.addProperty("mode", r.s("mode"));
            JsonObject msg = new JsonObject();
            msg.addProperty("roomToken", UUID.randomUUID().toString());
            msg.add("room", room);
            synchronized (store) {
                store.t("whiteboardRooms").add(room.deepCopy());
            }
            answer.addProperty("code", 200);
            answer.add("msg", msg);
        }
        log(ex.getRequestMethod() + " /herewhite/room -> " + answer.get("code"));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Handler route(String path) {
        Handler h = routes.get(path);
        if (h == null) {
            // Paths with an id in them (queryCityInfo/12.json): the longest registered prefix ending in "/".
            String best = null;
            for (String k : routes.keySet()) {
                if (k.endsWith("/") && path.startsWith(k) && (best == null || k.length() > best.length())) {
                    best = k;
                }
            }
            h = best == null ? null : routes.get(best);
        }
        return h;
    }

    static JsonObject envelope(String code, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("result", result);
        return o;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                m.put(k, v);
            } catch (Exception e) {
                m.put(pair, "");
            }
        }
        return m;
    }

    /** One multipart part: its headers' name/filename and its bytes. */
    static final class Part {
        String name;
        String filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static List<Part> parseMultipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) {
            return parts;
        }
        String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                }
            }
            int dataEnd = next - 2; // the CRLF before the delimiter
            int dataStart = headEnd + 4;
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            p.data = data;
            if (p.name != null) {
                parts.add(p);
            }
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String key) {
        for (String seg : line.split(";")) {
            seg = seg.trim();
            if (seg.startsWith(key + "=")) {
                return seg.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ request

    /** A request's params (query, form, multipart fields and JSON body merged), headers and caller. */
    public static final class Req {
        final BackendServer server;
        final String path;
        final Headers headers;
        final Map<String, JsonElement> params = new LinkedHashMap<>();
        List<Part> parts = Collections.emptyList();
        String message = "成功";

        Req(BackendServer server, HttpExchange ex, String path, byte[] body) {
            this.server = server;
            this.path = path;
            this.headers = ex.getRequestHeaders();
            for (Map.Entry<String, String> e : parseForm(ex.getRequestURI().getRawQuery()).entrySet()) {
                params.put(e.getKey(), new JsonPrimitive(e.getValue()));
            }
            String type = String.valueOf(headers.getFirst("Content-Type")).toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.contains("multipart/")) {
                parts = parseMultipart(headers.getFirst("Content-Type"), body);
                for (Part p : parts) {
                    if (p.filename == null) {
                        params.put(p.name, new JsonPrimitive(p.text()));
                    }
                }
            } else if (type.contains("json") || text.startsWith("{")) {
                if (!text.isEmpty()) {
                    JsonElement el = JsonParser.parseString(text);
                    if (el.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                            params.put(e.getKey(), e.getValue());
                        }
                    }
                }
            } else if (!text.isEmpty()) {
                for (Map.Entry<String, String> e : parseForm(text).entrySet()) {
                    params.put(e.getKey(), new JsonPrimitive(e.getValue()));
                }
            }
        }

        public boolean has(String k) {
            return !s(k).isEmpty();
        }

        public JsonElement el(String k) {
            return params.get(k);
        }

        /** The param as text ("" when absent or null); whole numbers lose a trailing ".0". */
        public String s(String k) {
            return Store.text(params.get(k));
        }

        public int i(String k, int def) {
            try {
                return has(k) ? (int) Double.parseDouble(s(k)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double d(String k) {
            try {
                return has(k) ? Double.parseDouble(s(k)) : Double.NaN;
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        /** A JSON array param, or a comma-separated one, as a list of texts. */
        public List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = params.get(k);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    out.add(Store.text(x));
                }
            } else {
                for (String x : s(k).split(",")) {
                    if (!x.trim().isEmpty()) {
                        out.add(x.trim());
                    }
                }
            }
            return out;
        }

        public String require(String k) {
            if (!has(k)) {
                throw new ApiError(CODE_BAD_REQUEST, "缺少参数 " + k);
            }
            return s(k);
        }

        /** The token: header x-token / token / Authorization, or param token. */
        public String token() {
            String t = headers.getFirst("x-token");
            if (t == null || t.isEmpty()) {
                t = headers.getFirst("token");
            }
            if (t == null || t.isEmpty()) {
                t = headers.getFirst("Authorization");
                if (t != null && t.startsWith("Bearer ")) {
                    t = t.substring(7);
                }
            }
            if (t == null || t.isEmpty()) {
                t = s("token");
            }
            return t == null ? "" : t.trim();
        }

        public JsonObject userOrNull() {
            String id = server.store.tokens.get(token());
            return id == null ? null : server.store.find("users", "userId", id);
        }

        public JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) {
                throw new ApiError(CODE_NOT_LOGGED_IN, "请先登录");
            }
            return u;
        }

        public String uid() {
            JsonObject u = userOrNull();
            return u == null ? "" : Store.s(u, "userId");
        }

        public JsonArray arr(List<JsonObject> items) {
            JsonArray a = new JsonArray();
            for (JsonObject o : items) {
                a.add(o);
            }
            return a;
        }
    }
}
