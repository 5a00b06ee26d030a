/*
 * Stand-in for the Qiniu upload host (up.qiniup.com) that the app's com.qiniu UploadManager posts to, served by
 * BackendServer: form upload (POST / multipart: token, key, file) and resumable v1 (mkblk, bput, mkfile).
 * Files are kept in a temp folder and served back under /files/<key>. Not Qiniu's service.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

final class QiniuUpload {

    final BackendServer server;
    final File dir;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<>();

    QiniuUpload(BackendServer server, File dir) {
        this.server = server;
        this.dir = dir;
        dir.mkdirs();
    }

    /** An upload token in Qiniu's shape (accessKey:sign:base64(putPolicy)); only tokens issued here are accepted. */
    String newToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "learner-standin");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String encoded = b64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        String sign = b64.encodeToString(sha1((encoded + System.nanoTime()).getBytes(StandardCharsets.UTF_8)));
        String token = "standin-ak:" + sign + ":" + encoded;
        tokens.add(token);
        return token;
    }

    boolean handles(String path) {
        String p = strip(path);
        return p.startsWith("/mkblk/") || p.startsWith("/bput/") || p.startsWith("/mkfile/") || p.equals("/")
                || path.equals("/qiniu");
    }

    private static String strip(String path) {
        return path.startsWith("/qiniu/") ? path.substring(6) : path;
    }

    void handle(HttpExchange ex, String rawPath) throws IOException {
        String path = strip(rawPath);
        if (path.equals("/qiniu")) {
            path = "/";
        }
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
            reply(ex, 405, error("only POST uploads"));
            return;
        }
        try {
            if (path.equals("/")) {
                formUpload(ex, body);
            } else {
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                String token = auth.startsWith("UpToken ") ? auth.substring(8).trim() : "";
                if (!tokens.contains(token)) {
                    reply(ex, 401, error("bad token"));
                    return;
                }
                String[] seg = path.substring(1).split("/");
                // The size segment of /mkblk/<size> and the offset segment of /bput/<ctx>/<offset>
                // are ignored here; Qiniu checks both against the bytes it received.
                if (seg[0].equals("mkblk")) {
                    String ctx = "ctx" + server.store.newId();
                    ByteArrayOutputStream block = new ByteArrayOutputStream();
                    block.write(body);
                    blocks.put(ctx, block);
                    reply(ex, 200, chunkReply(ctx, body, block.size()));
                } else if (seg[0].equals("bput")) {
                    ByteArrayOutputStream block = blocks.get(seg[1]);
                    if (block == null) {
                        reply(ex, 701, error("unknown ctx"));
                        return;
                    }
                    block.write(body);
                    // The same ctx comes back after every chunk of a block; Qiniu answers each
                    // bput with a new ctx that the next call must use.
                    reply(ex, 200, chunkReply(seg[1], body, block.size()));
                } else {
                    String key = null;
                    String fname = null;
                    // The file size in /mkfile/<size> is never compared with the length of the
                    // joined blocks, unlike Qiniu.
                    for (int i = 2; i + 1 < seg.length; i += 2) {
                        if (seg[i].equals("key")) {
                            key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
                        } else if (seg[i].equals("fname")) {
                            fname = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
                        }
                    }
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                        ByteArrayOutputStream block = blocks.remove(ctx.trim());
                        if (block == null) {
                            reply(ex, 701, error("unknown ctx " + ctx));
                            return;
                        }
                        block.writeTo(all);
                    }
                    reply(ex, 200, store(all.toByteArray(), key, fname));
                }
            }
        } catch (RuntimeException e) {
            reply(ex, 400, error(String.valueOf(e)));
        }
    }

    private void formUpload(HttpExchange ex, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String token = null;
        String key = null;
        BackendServer.Part file = null;
        for (BackendServer.Part p : BackendServer.parseMultipart(type, body)) {
            if (p.name.equals("token")) {
                token = p.text();
            } else if (p.name.equals("key")) {
                key = p.text();
            } else if (p.name.equals("file")) {
                file = p;
            }
        }
        // Only membership in the issued set is checked here, so a token never expires; Qiniu also
        // verifies the token's HMAC signature and enforces the policy's deadline and scope.
        if (token == null || !tokens.contains(token)) {
            reply(ex, 401, error("bad token"));
            return;
        }
        if (file == null) {
            reply(ex, 400, error("file is missing"));
            return;
        }
        reply(ex, 200, store(file.data, key, file.filename));
    }

    /** Keeps the bytes under the key (or the content hash plus the file's extension) and answers key and hash. */
    private JsonObject store(byte[] data, String key, String filename) throws IOException {
        // This is not Qiniu's etag, which is URL-safe Base64 of a prefix byte plus SHA-1 digests
        // taken per 4 MB block; here it is "Fs" plus the SHA-1 of the whole body.
        String hash = "Fs" + Base64.getUrlEncoder().withoutPadding().encodeToString(sha1(data));
        if (key == null || key.isEmpty()) {
            String ext = "";
            if (filename != null && filename.lastIndexOf('.') > 0) {
                ext = filename.substring(filename.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
            }
            // Without a key, Qiniu names the file by its hash alone; this stub also appends the
            // filename's cleaned extension.
            key = hash + ext;
        }
        File f = new File(dir, key.replace('/', '_'));
        Files.write(f.toPath(), data);
        server.log("qiniu upload " + key + " (" + data.length + " bytes) -> " + f);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        o.addProperty("fsize", data.length);
        return o;
    }

    private JsonObject chunkReply(String ctx, byte[] chunk, int offset) {
        CRC32 crc = new CRC32();
        crc.update(chunk);
        JsonObject o = new JsonObject();
        o.addProperty("ctx", ctx);
        o.addProperty("checksum", Base64.getUrlEncoder().encodeToString(sha1(chunk)));
        o.addProperty("crc32", crc.getValue());
        o.addProperty("offset", offset);
        o.addProperty("host", "http://" + server.getUploadHost());
        o.addProperty("expired_at", System.currentTimeMillis() / 1000 + 3600);
        return o;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o;
    }

    private void reply(HttpExchange ex, int status, JsonObject o) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", "standin" + System.nanoTime());
        BackendServer.send(ex, status, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
        ex.close();
    }

    /** GET /files/<name>: an uploaded file, or a generated placeholder picture or video for the seed's media names. */
    void serveFile(HttpExchange ex, String name) throws IOException {
        try {
            File f = new File(dir, name.replace('/', '_'));
            String lower = name.toLowerCase();
            String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                    ? "image/jpeg" : lower.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            if (f.isFile()) {
                BackendServer.send(ex, 200, type, Files.readAllBytes(f.toPath()));
            } else if (lower.endsWith(".png") || lower.endsWith(".jpg")) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Color c = new Color(0x40 + (name.hashCode() & 0x7f), 0x80 + ((name.hashCode() >> 8) & 0x3f), 0xc0);
                for (int y = 0; y < 64; y++) {
                    for (int x = 0; x < 64; x++) {
                        img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? c.getRGB() : c.brighter().getRGB());
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                BackendServer.send(ex, 200, "image/png", out.toByteArray());
            } else if (lower.endsWith(".mp4")) {
                // a placeholder video: an MP4 file type box and no tracks (nothing here decodes it)
                byte[] box = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
                BackendServer.send(ex, 200, type, box);
            } else {
                BackendServer.send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
