// Stand-in for AndroidVideoCache (com.danikula:videocache, not served): a local HTTP proxy on
// 127.0.0.1 that serves a URL from its cache folder, or fetches it once, caching it while it
// passes the bytes on. A URL already cached whole is handed back as a file:// URI; where the proxy
// can't run (no socket) or for a non-HTTP URL the URL comes back unchanged.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private ServerSocket serverSocket;

    private HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(this::acceptLoop, "VideoCacheProxy");
            accept.setDaemon(true);
            accept.start();
        } catch (IOException e) {
            serverSocket = null;
        }
    }

    public static final class Builder {
        private File cacheRoot;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            // The stub puts no size limit or eviction on the cache folder. By default the library
            // trims its cache to a total size limit.
            return new HttpProxyCacheServer(cacheRoot);
        }
    }

    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        if (serverSocket == null || url == null || !url.startsWith("http")) {
            return url;
        }
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    private File cacheFile(String url) {
        try {
            // The file name is only the MD5 hex of the URL. The library's default name generator
            // also appends the URL's file extension.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(cacheRoot, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                executor.submit(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; OutputStream out = s.getOutputStream()) {
            InputStream request = s.getInputStream();
            String requestLine = readLine(request);
            // All headers are skipped, Range included, and every reply is a full 200 body. The
            // library answers Range requests with partial content so that a player can seek.
            while (!readLine(request).isEmpty()) {
                // headers: the whole resource is always sent
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || parts[1].length() < 2) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            File cached = cacheFile(url);
            if (cached.exists()) {
                try (InputStream in = new FileInputStream(cached)) {
                    writeResponse(out, cached.length(), in, null);
                }
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                out.write(("HTTP/1.1 " + connection.getResponseCode() + " Error\r\nContent-Length: 0\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                return;
            }
            cacheRoot.mkdirs();
            File partial = new File(cached.getPath() + ".download");
            boolean complete;
            try (InputStream in = connection.getInputStream(); OutputStream file = new FileOutputStream(partial)) {
                complete = writeResponse(out, connection.getContentLengthLong(), in, file);
            }
            if (!complete || !partial.renameTo(cached)) {
                partial.delete();
            }
        } catch (IOException e) {
            // the player went away or the source failed; nothing is cached
        }
    }

    // copies the body to the client and, when given, to the cache file; true when it all arrived
    private static boolean writeResponse(OutputStream out, long length, InputStream in, OutputStream file) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\n");
        if (length >= 0) {
            head.append("Content-Length: ").append(length).append("\r\n");
        }
        out.write(head.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.US_ASCII));
        byte[] buffer = new byte[16 * 1024];
        long total = 0;
        for (int n; (n = in.read(buffer)) > 0; total += n) {
            if (file != null) {
                file.write(buffer, 0, n);
            }
            out.write(buffer, 0, n);
        }
        out.flush();
        return length < 0 || total == length;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
