package standin.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.DeflaterOutputStream;

import javax.imageio.ImageIO;

/**
 * Backend stand-in, files: the multipart uploads (images, audio, video, logs) answering the file's
 * URL, the OBS client's PUT of an object, GET of anything uploaded, and the gifts' images (gift/<id>.png,
 * made on request: a plain square in the gift's own colour) and the animated gifts' effects (gift/<id>.svga:
 * an SVGA 2 file is a zlib stream of its movie, here of the gift's name; the app's player stand-in renders none).
 */
class FileApi {

    static class Reply {
        final int code;
        final String type;
        final byte[] bytes;

        Reply(int code, String type, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final BackendServer server;

    FileApi(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("api/v1/file/uploadImg", r -> upload(r, "image"));
        server.route("api/v1/file/image", r -> upload(r, "image"));
        server.route("api/v1/file/uploadAudio", r -> upload(r, "audio"));
        server.route("api/v1/file/uploadVideo", r -> upload(r, "video"));
        server.route("api/v1/file/uploadLog", r -> upload(r, "log"));
    }

    /** Stores the request's file part; the answer is its URL. */
    private Object upload(Req r, String kind) throws BackendServer.Fail {
        if (r.userOrNull() == null && server.store().user(parse(r.headers.get("uid"))) == null) {
            throw new BackendServer.Fail(BackendServer.SESSION_INVALID, "not logged in");
        }
        if (r.files.isEmpty()) {
            throw new BackendServer.Fail(BackendServer.BAD_REQUEST, "no file");
        }
        Req.Part part = r.files.get(0);
        String name = part.fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot > 0 ? name.substring(dot) : "";
        String path = "files/" + kind + "/" + UUID.randomUUID() + ext;
        server.store().files.put(path, new Object[]{part.type, part.bytes});
        return server.baseUrl() + path;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Paths outside api/ are files: uploads and OBS objects (path style /bucket/key). */
    static boolean serves(String method, String path) {
        return !path.startsWith("api/");
    }

    /** The pay link of an order: a page that states the order; paying is a test's own call. */
    private static Reply payPage(Store store, String id) {
        Store.Order o;
        try {
            o = store.order(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            o = null;
        }
        if (o == null) {
            return new Reply(404, "text/plain", new byte[0]);
        }
        String html = "<html><body><h3>Order " + o.id + "</h3><p>" + o.productId + " " + o.amount + " " + o.currency
                + "</p><p>" + (o.status == Store.Order.PAID ? "paid" : "not paid") + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The gifts' colours, one each in catalogue order: red, blue, green, yellow, purple, orange, teal, pink. */
    static final int[] COLOURS = {0xE53935, 0x1E88E5, 0x43A047, 0xFDD835, 0x8E24AA, 0xFB8C00, 0x00897B, 0xD81B60};

    /** A gift's image: a 64 px PNG square of the gift's colour; an animated gift's effect: its name, zlib-deflated. */
    private static Reply giftImage(Store store, String name) {
        Store.Gift g;
        try {
            g = store.gift(Integer.parseInt(name.replace(".png", "").replace(".svga", "")));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null || name.endsWith(".svga") && g.giftType != Store.GIFT_ANIM) {
            return new Reply(404, "text/plain", new byte[0]);
        }
        if (name.endsWith(".svga")) {
            ByteArrayOutputStream movie = new ByteArrayOutputStream();
            try (DeflaterOutputStream zlib = new DeflaterOutputStream(movie)) {
                zlib.write(g.name.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new Reply(200, "application/octet-stream", movie.toByteArray());
        }
        BufferedImage square = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            square.setRGB(i % 64, i / 64, COLOURS[store.gifts.indexOf(g) % COLOURS.length]);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(square, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Reply(200, "image/png", png.toByteArray());
    }

    static Reply file(Store store, String method, String path, byte[] body, String type) {
        switch (method) {
            case "PUT":
                store.files.put(path, new Object[]{type == null ? "application/octet-stream" : type, body});
                return new Reply(200, "text/plain", new byte[0]);
            case "GET":
            case "HEAD":
                if (path.startsWith("pay/")) {
                    return payPage(store, path.substring(4));
                }
                if (path.startsWith("gift/")) {
                    return giftImage(store, path.substring(5));
                }
                Object[] f = store.files.get(path);
                if (f == null) {
                    return new Reply(404, "text/plain", new byte[0]);
                }
                return new Reply(200, (String) f[0], "HEAD".equals(method) ? new byte[0] : (byte[]) f[1]);
            case "DELETE":
                store.files.remove(path);
                return new Reply(204, "text/plain", new byte[0]);
            default:
                return new Reply(405, "text/plain", new byte[0]);
        }
    }
}
