package standin.translate;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.backend.Req;

/**
 * Stands in for the outside web translation service that {@code com.cloud.im.ui.c.Translator} asks
 * (GET {@code translate_a/single} with the text in {@code q}, the languages in {@code sl} and
 * {@code tl}), which can't be had: HTTP on 127.0.0.1. Like the backend's translation stand-in it gives
 * the text back as sent, in the JSON arrays that Translator reads ({@code [[[text, text]], null, sl]},
 * the translation at [0][0][0]).
 */
public class TranslateServer {

    private HttpServer http;

    /** Starts on 127.0.0.1; port 0 takes an ephemeral one. Returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/translate_a/single", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The base URL that the app's translation setting names, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        Req.parseForm(raw == null ? "" : raw, query);
        String text = query.getOrDefault("q", "");
        byte[] answer = new Gson().toJson(Arrays.asList(Arrays.asList(Arrays.asList(text, text)), null, query.get("sl")))
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }
}
