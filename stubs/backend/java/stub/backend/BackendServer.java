/*
 * The backend stand-in: a small working server in place of the app's backend (http://stream.example/,
 * its api.aspx calls and the Control/ashx/GetImage.ashx upload). It listens on 127.0.0.1 only and
 * answers from BackendStore, which starts from the data file /stub/backend/data.json.
 */
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {

    private final HttpServer server;
    private final ExecutorService pool;
    private final BackendStore store = new BackendStore();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** Starts a server with a fresh copy of the data; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("the backend stand-in cannot listen on port " + port, e);
        }
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port).baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().toLowerCase(Locale.ROOT);
            byte[] body = readAll(ex.getRequestBody());
            if (path.endsWith("/api.aspx")) {
                Map<String, String> params = query(ex.getRequestURI().getRawQuery());
                send(ex, 200, "application/json; charset=utf-8", store.call(params.get("method"), params));
            } else if (path.endsWith("/control/ashx/getimage.ashx") && "POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String[] name = new String[1];
                byte[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body, "fulFile", name);
                if (file == null) {
                    send(ex, 400, "text/plain; charset=utf-8", "");
                } else {
                    send(ex, 200, "text/plain; charset=utf-8", store.saveImage(file, name[0]));
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", BackendStore.fail("服务器错误：" + e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Query parameters by case-insensitive name; values url-decoded as UTF-8, raw text kept when it is not. */
    static Map<String, String> query(String raw) {
        Map<String, String> map = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            map.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s;
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** The bytes of the multipart part with that name (its file name in name[0]), or null. */
    private static byte[] filePart(String contentType, byte[] body, String part, String[] name) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String section : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = section.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = section.substring(0, headEnd);
            if (!head.contains("name=\"" + part + "\"")) {
                continue;
            }
            int f = head.indexOf("filename=\"");
            name[0] = f < 0 ? "" : head.substring(f + 10, head.indexOf('"', f + 10));
            String content = section.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
