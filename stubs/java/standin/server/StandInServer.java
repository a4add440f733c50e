/*
 * Stand-in for the SDK servers (news feed, ad server, ShareInstall config/task/report endpoints,
 * images): one small local HTTP server on 127.0.0.1, not the real services. Each area adds its
 * routes (ShareInstallRoutes, NewsRoutes), which answer from the data files under
 * stubs/resources/standin and from the request. Every request is recorded so that a caller can see
 * what reached the server. An https URL handler, installed once per JVM, sends the code's https
 * URLs here, whatever their host.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;

public final class StandInServer {

    /** One request as it reached the server: gzip bodies are already unpacked. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final byte[] body;
        public final Map<String, String> params = new LinkedHashMap<>();

        Request(String method, String path, String query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            parseForm(query, params);
            String type = headers.get("content-type");
            if (type == null || type.contains("x-www-form-urlencoded")) parseForm(bodyText(), params);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** What a route answers. */
    public static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        public Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Answer json(Object json) {
            return new Answer(200, "application/json; charset=utf-8", String.valueOf(json).getBytes(StandardCharsets.UTF_8));
        }

        /** A PNG of one solid colour, picked by the image's name so that images side by side differ. */
        public static Answer png(int width, int height, String name) {
            return new Answer(200, "image/png", solidPng(width, height, PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)]));
        }
    }

    public interface Route {
        Answer handle(Request request) throws Exception;
    }

    private static final int[] PALETTE = {0x5C6BC0, 0x26A69A, 0xFFA726, 0xAB47BC, 0x66BB6A, 0xEF5350, 0x29B6F6, 0x8D6E63};
    private static final String PORT_PROPERTY = "standin.server.port";
    private static final Map<String, Route> routes = new LinkedHashMap<>();
    private static final List<Request> hits = Collections.synchronizedList(new ArrayList<Request>());
    private static HttpServer server;

    private StandInServer() {
    }

    /** Starts the server once (per class loader) and sends https URLs to it; returns its port. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::serve);
            server.start();
            System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
            ShareInstallRoutes.install();
            NewsRoutes.install();
            installHttpsHandler();
        }
        return port();
    }

    private static int port() {
        return Integer.parseInt(System.getProperty(PORT_PROPERTY, "-1"));
    }

    /** A route for every path that starts with the prefix; the longest prefix wins. */
    public static synchronized void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    /** The requests whose path starts with the prefix, in the order they arrived. */
    public static List<Request> hits(String pathPrefix) {
        List<Request> found = new ArrayList<>();
        synchronized (hits) {
            for (Request r : hits) if (r.path.startsWith(pathPrefix)) found.add(r);
        }
        return found;
    }

    public static void clearHits() {
        hits.clear();
    }

    /** The text of a data file shipped under stubs/resources/standin. */
    public static String data(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
            if (in == null) throw new IOException("no data file " + name);
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet())
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            byte[] body = readAll(exchange.getRequestBody());
            String encoding = headers.get("content-encoding");
            if (encoding != null && encoding.contains("gzip") && body.length > 0)
                body = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), headers, body);
            hits.add(request);
            Route route = find(request.path);
            answer = route == null ? new Answer(404, "text/plain", new byte[0]) : route.handle(request);
        } catch (Exception e) {
            answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static synchronized Route find(String path) {
        String best = null;
        for (String prefix : routes.keySet())
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        return best == null ? null : routes.get(best);
    }

    private static void installHttpsHandler() {
        if (System.getProperty("standin.server.https") != null) return;
        System.setProperty("standin.server.https", "installed");
        final URLStreamHandler handler = new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL("http", "127.0.0.1", port(), u.getFile()).openConnection();
            }
        };
        URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? handler : null);
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) {
                // not a form: the route reads the body itself
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** An opaque PNG of the given size, all of it the colour rgb (0xRRGGBB). */
    static byte[] solidPng(int width, int height, int rgb) {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >>> 16); row[2 + x * 3] = (byte) (rgb >>> 8); row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) raw.write(row, 0, row.length);
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) idat.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        header[0] = (byte) (width >>> 24); header[1] = (byte) (width >>> 16); header[2] = (byte) (width >>> 8); header[3] = (byte) width;
        header[4] = (byte) (height >>> 24); header[5] = (byte) (height >>> 16); header[6] = (byte) (height >>> 8); header[7] = (byte) height;
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(out, data.length);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
