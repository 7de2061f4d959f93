// Stand-in for the app's server: a loopback HTTP server that answers the app's POSTs from in-memory state.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST /index/<controller>/<action> (form or multipart) answers JSON from {@link State};
 * GET /files/<name> serves images and the update file, GET /page/help the help page.
 */
public final class ShareServer {
    private final HttpServer http;
    private final State state;

    private ShareServer(HttpServer http) throws IOException {
        this.http = http;
        this.state = new State(base());
    }

    public static ShareServer start() throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ShareServer server = new ShareServer(http);
        http.createContext("/", new Handler(server.state));
        http.start();
        return server;
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The app version is_config offers from now on (starts at "1.0"). */
    public void offerVersion(String v) {
        state.offerVersion(v);
    }

    public static void main(String[] args) throws IOException {
        ShareServer server = start();
        System.out.println(server.base());
    }

    static final class Handler implements HttpHandler {
        private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
        final State state;

        Handler(State state) {
            this.state = state;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath();
                byte[] body = readAll(ex.getRequestBody());
                if (ex.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
                    byte[] file = state.file(path.substring("/files/".length()));
                    if (file != null) {
                        send(ex, 200, type(path), file);
                        return;
                    }
                } else if (ex.getRequestMethod().equals("GET") && path.equals("/page/help")) {
                    send(ex, 200, "text/html; charset=utf-8", state.helpPage().getBytes(StandardCharsets.UTF_8));
                    return;
                } else if (ex.getRequestMethod().equals("POST")) {
                    Map<String, String> params = new HashMap<>();
                    Map<String, byte[]> uploads = new HashMap<>();
                    parseForm(ex.getRequestURI().getRawQuery(), params);
                    String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                    Matcher m = BOUNDARY.matcher(contentType);
                    if (contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") && m.find()) {
                        parseMultipart(body, m.group(1), params, uploads);
                    } else {
                        parseForm(new String(body, StandardCharsets.UTF_8), params);
                    }
                    String action = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
                    String answer = state.handle(action, params, uploads);
                    if (answer != null) {
                        send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        }

        static String type(String path) {
            return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                    : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        }

        static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        /** application/x-www-form-urlencoded, UTF-8. */
        static void parseForm(String form, Map<String, String> params) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        /** multipart/form-data: text parts go to params; a file part's bytes to uploads, its file name to params. */
        static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                Map<String, byte[]> uploads) {
            String all = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;   // the preamble and the closing "--"
                }
                String head = new String(part.substring(0, headEnd).getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8);
                byte[] data = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2))
                        .getBytes(StandardCharsets.ISO_8859_1);
                String name = attr(head, "name"), fileName = attr(head, "filename");
                if (name != null && fileName != null) {
                    params.put(name, fileName);
                    uploads.put(name, data);
                } else if (name != null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
        }

        static String attr(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }
}
