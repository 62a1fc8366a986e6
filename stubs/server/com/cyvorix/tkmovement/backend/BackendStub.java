/*
 * Runs a com.sun.net.httpserver server on 127.0.0.1. When the stub is built, it instantiates every
 * Endpoints class of its package, sorted by name, and calls register on each. A part can therefore
 * use only parts whose names sort before its own while registering. serve routes on the last path
 * segment and returns 404 when no handler is registered for it. A returned object is sent as JSON
 * with 200, a Reply with its own status and body, and any other exception as 500 with the
 * exception's text. parse lowercases header names and keeps the first value of each. It fills
 * fields from a urlencoded form, from a multipart body, or from the primitive members of a JSON
 * object. Parts share one atomic id counter starting after 1000. Gson writes nulls and leaves
 * transient fields out.
 */
package com.cyvorix.tkmovement.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.jar.JarEntry;

/**
 * Stands in for the app's own backend (the server behind network/Api.java): a small HTTP server on
 * 127.0.0.1 that keeps its data in memory and answers the endpoints the app's jobs call.
 *
 * How to add endpoints: write a class in this package whose name ends in "Endpoints", with a no-arg
 * constructor, implementing {@link Endpoints}. Each stub started finds it, makes one instance and
 * calls {@code register(stub)}, where it calls {@code stub.route("endpoint-name", req -> ...)} for each
 * path of Api.java it serves. Its fields are its in-memory data; another part reaches them with
 * {@code stub.endpoints(TheirEndpoints.class)}. A handler returns an object (sent as JSON with 200)
 * or a {@link Reply} (any status); it may also throw a Reply. {@code stub.endpoints(AccountEndpoints.class)
 * .authenticate(req)} gives the member of the request's bearer token, or throws 401.
 *
 * Tests: {@code BackendStub stub = BackendStub.start(); RetrofitClient.setBaseUrl(stub.url()); ... stub.stop();}
 * Runs: {@code main} starts it on the port given (0 = free) and prints its URL.
 */
public class BackendStub {

    /** The endpoints of one part of the app; see the class comment. */
    public interface Endpoints {
        void register(BackendStub stub);
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** An answer with a status code; thrown or returned by a handler. */
    public static class Reply extends RuntimeException {
        public final int status;
        public final Object body;

        public Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }

        /** The backend's usual answer {"status": ..., "message": ...} with HTTP 200. */
        public static Reply message(String status, String message) {
            return new Reply(200, BackendStub.message(status, message));
        }

        /** A Laravel-style validation refusal: 422 with the message. */
        public static Reply invalid(String message) {
            return new Reply(422, BackendStub.message("error", message));
        }
    }

    /** One parsed request: fields of a form, multipart or JSON body and the query. */
    public static class Request {
        public final String method;
        public final String endpoint;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public JsonElement json;

        Request(String method, String endpoint) {
            this.method = method;
            this.endpoint = endpoint;
        }

        /** A body field, else a query parameter, else null. */
        public String get(String name) {
            String v = fields.get(name);
            return v != null ? v : query.get(name);
        }

        /** Like get, but refuses the request with 422 when the value is missing or blank. */
        public String require(String name) {
            String v = get(name);
            if (v == null || v.trim().isEmpty()) throw Reply.invalid("The " + name.replace('_', ' ') + " field is required.");
            return v.trim();
        }

        /** The token of an "Authorization: Bearer ..." header, or null. */
        public String bearer() {
            String h = headers.get("authorization");
            return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<Class<?>, Endpoints> parts = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        for (Class<?> c : findEndpoints()) {
            try {
                Endpoints e = (Endpoints) c.getDeclaredConstructor().newInstance();
                parts.put(c, e);
                e.register(this);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    /** Starts a stub with all endpoint classes of this package, on a free port. */
    public static BackendStub start() throws IOException {
        return start(0);
    }

    public static BackendStub start(int port) throws IOException {
        BackendStub stub = new BackendStub(port);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give RetrofitClient, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void route(String endpoint, Handler handler) {
        routes.put(endpoint, handler);
    }

    @SuppressWarnings("unchecked")
    public <T extends Endpoints> T endpoints(Class<T> part) {
        return (T) parts.get(part);
    }

    /** A new unique id, as text. */
    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public static Map<String, Object> message(String status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    /** Now in the ISO form the app parses: yyyy-MM-dd'T'HH:mm:ss.SSS'Z' (UTC). */
    public static String isoNow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private void serve(HttpExchange ex) throws IOException {
        int status;
        Object body;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            Handler h = routes.get(endpoint);
            if (h == null) {
                throw new Reply(404, message("error", "No endpoint " + endpoint));
            }
            Request req = parse(ex, endpoint);
            Object out = h.handle(req);
            if (out instanceof Reply) throw (Reply) out;
            status = 200;
            body = out;
        } catch (Reply r) {
            status = r.status;
            body = r.body;
        } catch (Exception e) {
            status = 500;
            body = message("error", String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Request parse(HttpExchange ex, String endpoint) throws IOException {
        Request r = new Request(ex.getRequestMethod(), endpoint);
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
        decodeForm(ex.getRequestURI().getRawQuery(), r.query);
        byte[] body = readAll(ex.getRequestBody());
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.fields);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (type.contains("json") && body.length > 0) {
            r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (r.json.isJsonObject()) {
                r.json.getAsJsonObject().entrySet().forEach(e -> {
                    if (e.getValue().isJsonPrimitive()) r.fields.put(e.getKey(), e.getValue().getAsString());
                });
            }
        }
        return r;
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body; a part with a filename goes to files, the others to fields. */
    private static void parseMultipart(byte[] body, String boundary, Request r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) {
                r.files.put(name, bytes);
                r.fileNames.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                r.fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** The classes of this package named *Endpoints, from a folder or a jar of the class path. */
    private static List<Class<?>> findEndpoints() throws IOException {
        String pkg = BackendStub.class.getPackage().getName();
        String dir = pkg.replace('.', '/');
        List<String> names = new ArrayList<>();
        Enumeration<URL> urls = BackendStub.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL u = urls.nextElement();
            if ("file".equals(u.getProtocol())) {
                String[] files = new File(URLDecoder.decode(u.getPath(), StandardCharsets.UTF_8)).list();
                if (files != null) for (String f : files) names.add(f);
            } else if ("jar".equals(u.getProtocol())) {
                Enumeration<JarEntry> es = ((JarURLConnection) u.openConnection()).getJarFile().entries();
                while (es.hasMoreElements()) {
                    String n = es.nextElement().getName();
                    if (n.startsWith(dir + "/") && n.indexOf('/', dir.length() + 1) < 0) names.add(n.substring(dir.length() + 1));
                }
            }
        }
        List<Class<?>> found = new ArrayList<>();
        for (String n : names) {
            if (!n.endsWith("Endpoints.class")) continue;
            try {
                Class<?> c = Class.forName(pkg + "." + n.substring(0, n.length() - 6));
                if (Endpoints.class.isAssignableFrom(c) && !c.isInterface() && !found.contains(c)) found.add(c);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        found.sort((a, b) -> a.getName().compareTo(b.getName()));
        return found;
    }

    public static void main(String[] args) throws Exception {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + stub.url());
    }
}
