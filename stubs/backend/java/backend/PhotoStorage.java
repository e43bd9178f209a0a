/*
 * Stand-in for the app's photo storage (Qiniu cloud storage's form upload, which cannot be had), served
 * beside the backend stand-in at PATH: takes the multipart POST the Qiniu SDK sends (token, key, file,
 * crc32), keeps the file part's bytes under the form's key and answers 200 with
 * {"key": <the form's key>, "hash": <URL-safe Base64 of the bytes' SHA-1>}; a post with no file part is
 * refused with 400 and {"error": ...}. Every answer is computed from the request.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhotoStorage implements HttpHandler {

    /** Where the backend stand-in serves it: its upload URL is the backend's url() + PATH. */
    public static final String PATH = "/qiniu";

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** The bytes kept under key, or null. */
    public byte[] get(String key) {
        return files.get(key);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, byte[]> form = parts(exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody().readAllBytes());
            byte[] file = form.get("file");
            int status = 400;
            String answer = "{\"error\":\"no file part\"}";
            if (file != null) {
                String hash = Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(file));
                String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
                files.put(key, file);
                status = 200;
                answer = "{\"key\":\"" + key.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"hash\":\"" + hash + "\"}";
            }
            System.out.println("[storage] " + exchange.getRequestMethod() + " " + PATH + " -> " + status + " " + answer
                    + (file == null ? "" : " (" + file.length + " bytes)"));
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    /** The parts of a multipart/form-data body by their names. */
    private static Map<String, byte[]> parts(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return parts;
        }
        // One char a byte, so the file's bytes come back unchanged.
        String text = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "\r\n--" + boundary.group(1);
        for (int at = text.indexOf(delimiter); at >= 0; ) {
            int start = at + delimiter.length();
            int next = text.indexOf(delimiter, start);
            if (next < 0 || text.startsWith("--", start)) {
                break;
            }
            String part = text.substring(start, next);
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; *name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                parts.put(name.group(1), part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1));
            }
            at = next;
        }
        return parts;
    }
}
