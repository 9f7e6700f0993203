package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One request as the server reads it (part of the backend stand-in): its fields from the query, a
 * form, multipart or JSON body, decrypted and checked when DataEncryptInterceptor sent them, and the
 * caller's session from the {@code token} header.
 */
public class Req {

    /** An uploaded file part. */
    static class Part {
        final String field;
        final String fileName;
        final String type;
        final byte[] bytes;

        Part(String field, String fileName, String type, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }
    }

    final BackendServer server;
    final String method;
    final String path;
    final Map<String, String> params = new HashMap<>();
    final List<Part> files = new ArrayList<>();
    final Map<String, String> headers = new HashMap<>();
    String json;

    private Req(BackendServer server, String method, String path) {
        this.server = server;
        this.method = method;
        this.path = path;
    }

    static Req read(BackendServer server, HttpExchange ex, String path, byte[] body) throws BackendServer.Fail {
        Req r = new Req(server, ex.getRequestMethod(), path);
        for (String name : new String[]{"token", "sign", "signature", "uid", "timestamp", "nonce"}) {
            String v = ex.getRequestHeaders().getFirst(name);
            if (v != null) {
                r.headers.put(name, v);
            }
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, r.params);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/")) {
            Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body, r.params, r.files);
        } else if (body.length > 0) {
            r.json = new String(body, StandardCharsets.UTF_8);
            try {
                JsonElement e = JsonParser.parseString(r.json);
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                        if (f.getValue().isJsonPrimitive()) {
                            r.params.put(f.getKey(), f.getValue().getAsString());
                        }
                    }
                }
            } catch (RuntimeException notJson) {
                // a raw body: kept in json for the handler that wants it
            }
        }
        String sign = r.headers.get("sign");
        if (sign != null && r.params.containsKey("data")) {
            r.decrypt(sign);
        } else if (sign != null && !signature(r.method, new HashMap<>(), sign).equals(r.headers.get("signature"))) {
            // other bodies (multipart) are signed over no fields
            throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "bad signature");
        }
        return r;
    }

    /** Undoes DataEncryptInterceptor: AES/CBC of the form text under the sign, then its MD5 signature. */
    private void decrypt(String key) throws BackendServer.Fail {
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("0101010101010101".getBytes(StandardCharsets.UTF_8)));
            plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(params.get("data"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "cannot decrypt: " + e);
        }
        params.remove("data");
        parseForm(plain, params);
        if (!signature(method, params, key).equals(headers.get("signature"))) {
            throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "bad signature");
        }
    }

    /** Base64 of the lower-case hex MD5 of "METHOD\nk=v&k=v (sorted)\nkey". */
    static String signature(String method, Map<String, String> params, String key) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            pairs.add(e.getKey() + "=" + e.getValue());
        }
        Collections.sort(pairs);
        String text = method.toUpperCase() + "\n" + String.join("&", pairs) + "\n" + key;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02x", b & 255));
            }
            return Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void parseForm(String text, Map<String, String> into) {
        if (text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    JsonObject jsonObject() {
        try {
            return json == null ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    String s(String name) {
        return params.get(name);
    }

    String s(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    long l(String name, long fallback) {
        try {
            return Long.parseLong(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    int i(String name, int fallback) {
        return (int) l(name, fallback);
    }

    boolean b(String name) {
        String v = params.get(name);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    int pageIndex() {
        return Math.max(1, i("pageIndex", 1));
    }

    int pageSize() {
        int size = i("pageSize", 20);
        return size <= 0 ? 20 : size;
    }

    /** The page of a list named by pageIndex (from 1) and pageSize. */
    <T> List<T> page(List<T> all) {
        int from = (pageIndex() - 1) * pageSize();
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize())));
    }

    /** The caller's user, from the session token; 10002 when there is none. */
    Store.User user() throws BackendServer.Fail {
        Store.User u = userOrNull();
        if (u == null) {
            throw new BackendServer.Fail(BackendServer.SESSION_INVALID, "not logged in");
        }
        return u;
    }

    Store.User userOrNull() {
        String token = headers.get("token");
        return token == null ? null : server.store().session(token);
    }

    /** A user named by a field, 2000 when unknown. */
    Store.User other(String field) throws BackendServer.Fail {
        Store.User u = server.store().user(l(field, 0));
        if (u == null) {
            throw new BackendServer.Fail(BackendServer.UNKNOWN_ACCOUNT, "unknown user");
        }
        return u;
    }
}
