package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * multipart/form-data reader of the backend stand-in: text parts become fields (a JSON string part,
 * as Retrofit's Gson converter writes a String @Part, is unquoted), file parts become {@link Req.Part}s.
 */
final class Multipart {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    static void parse(String contentType, byte[] body, Map<String, String> params, List<Req.Part> files) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            // RFC 2046 lets a delimiter line carry trailing spaces or tabs before its CRLF; this
            // reader skips exactly two bytes and does not skip that padding.
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                return;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                return;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            part(head, content, params, files);
            pos = next;
        }
    }

    private static void part(String head, byte[] content, Map<String, String> params, List<Req.Part> files) {
        String name = null;
        String fileName = null;
        String type = "application/octet-stream";
        for (String line : head.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition")) {
                Matcher n = NAME.matcher(line);
                if (n.find()) {
                    name = n.group(1);
                }
                Matcher f = FILE.matcher(line);
                if (f.find()) {
                    fileName = f.group(1);
                }
            } else if (lower.startsWith("content-type")) {
                type = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        if (fileName != null) {
            files.add(new Req.Part(name, fileName, type, content));
            return;
        }
        String text = new String(content, StandardCharsets.UTF_8);
        if (type.toLowerCase().startsWith("application/json")) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonPrimitive()) {
                    text = e.getAsString();
                }
            } catch (RuntimeException notJson) {
                // kept as sent
            }
        }
        if (name != null) {
            params.put(name, text);
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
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
