// Stand-in for the app's backend, which can't be had: an HTTP server on port 1336 that takes the app's POSTs
// (JSON body with `token`, or multipart with header `auth` and a part `file`), answers {ErrorCode, ErrorMessage, Data}
// and keeps its own data in memory. Files it receives are served back under /Images/... and /Voices/.... The
// third-party hosts the app calls (dictionary, IP country, payment gateway) are answered under /ext/<host>/...
// (host.StandIns routes the app's fixed https addresses there). The SMS of sign-in is printed, not sent.
// Run: mvn -q test-compile exec:java   (host from -Dstandin.host, default 127.0.0.1)
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StandInServer {

    public static final int PORT = 1336;

    /** An answer with ErrorCode != 0. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: the JSON body (multipart text parts become string members) and the uploaded file, if any. */
    public class Call {
        public final String path;
        public final JsonObject body;
        public final byte[] file;
        public final String fileName;
        final String auth;

        Call(String path, JsonObject body, byte[] file, String fileName, String auth) {
            this.path = path;
            this.body = body;
            this.file = file;
            this.fileName = fileName;
            this.auth = auth;
        }

        public boolean has(String key) {
            return body.has(key) && !body.get(key).isJsonNull();
        }

        public String str(String key) {
            return has(key) ? body.get(key).getAsString() : null;
        }

        public long num(String key) {
            return has(key) && !str(key).isEmpty() ? Double.valueOf(str(key)).longValue() : 0;
        }

        public boolean bool(String key) {
            return has(key) && (str(key).equals("true") || str(key).equals("1"));
        }

        /** The signed-in user of the token (body `token` or header `auth`); ErrorCode -1 without one. */
        public JsonObject user() {
            String token = has("token") ? str("token") : auth;
            JsonObject user = token == null ? null : find("users", u -> token.equals(u.get("token").getAsString()));
            if (user == null) {
                throw new Fail(-1, "Invalid token");
            }
            return user;
        }

        public long userId() {
            return user().get("id").getAsLong();
        }

        /** Stores the uploaded file under the given media folder (e.g. "Images/Gm") and gives its file name. */
        public String saveFile(String folder) {
            if (file == null) {
                throw new Fail(-2, "No file");
            }
            String name = nextId("file") + "_" + (fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", ""));
            media.put(folder + "/" + name, file);
            return name;
        }
    }

    public interface Route {
        Object handle(Call call);
    }

    /** A third-party host's call: method, path after /ext/<host>, body. Answers the raw JSON text. */
    public interface ExternalRoute {
        String handle(String method, String path, String body);
    }

    public final Gson gson = new Gson();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, ExternalRoute> external = new HashMap<>();
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, Long> ids = new HashMap<>();
    final Map<String, byte[]> media = new HashMap<>();
    private HttpServer http;

    public StandInServer() {
        AuthRoutes.register(this);
        UserRoutes.register(this);
        PomoRoutes.register(this);
        GroupRoutes.register(this);
        MessageRoutes.register(this);
        MatchRoutes.register(this);
        MarketRoutes.register(this);
        FamilyRoutes.register(this);
        AdviserRoutes.register(this);
        MonetizationRoutes.register(this);
        BgSoundRoutes.register(this);
        ExternalHosts.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void external(String host, ExternalRoute route) {
        external.put(host, route);
    }

    // ---- the store: tables of JSON rows, ids counted per table ----

    public synchronized long nextId(String table) {
        long id = ids.getOrDefault(table, 0L) + 1;
        ids.put(table, id);
        return id;
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row under a new id (member idKey) and gives it back. */
    public synchronized JsonObject insert(String table, String idKey, JsonObject row) {
        row.addProperty(idKey, nextId(table));
        table(table).add(row);
        return row;
    }

    public synchronized List<JsonObject> all(String table, Predicate<JsonObject> where) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (where.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    public synchronized JsonObject find(String table, Predicate<JsonObject> where) {
        for (JsonObject row : table(table)) {
            if (where.test(row)) {
                return row;
            }
        }
        return null;
    }

    public synchronized int delete(String table, Predicate<JsonObject> where) {
        int before = table(table).size();
        table(table).removeIf(where);
        return before - table(table).size();
    }

    public JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** Prints a line of the stand-in's log (the SMS of sign-in goes here). */
    public void log(String line) {
        System.out.println("[stand-in server] " + line);
        System.out.flush();
    }

    // ---- HTTP ----

    public void start(String host) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, PORT), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
        log("listening on http://" + host + ":" + PORT);
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] in = readAll(exchange.getRequestBody());
            if (path.startsWith("ext/")) {
                String rest = path.substring(4);
                int slash = rest.indexOf('/');
                ExternalRoute route = external.get(slash < 0 ? rest : rest.substring(0, slash));
                String query = exchange.getRequestURI().getRawQuery();
                String sub = (slash < 0 ? "" : rest.substring(slash)) + (query == null ? "" : "?" + query);
                String out = route == null ? null : route.handle(exchange.getRequestMethod(), sub, new String(in, StandardCharsets.UTF_8));
                reply(exchange, out == null ? 404 : 200, out == null ? "{}" : out, "application/json");
                return;
            }
            byte[] file = media.get(path);
            if (file != null) {
                exchange.sendResponseHeaders(200, file.length);
                exchange.getResponseBody().write(file);
                exchange.close();
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                reply(exchange, 404, "{}", "application/json");
                return;
            }
            JsonObject envelope = new JsonObject();
            try {
                Object data = route.handle(parse(exchange, path, in));
                envelope.addProperty("ErrorCode", 0);
                envelope.addProperty("ErrorMessage", "");
                envelope.add("Data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            } catch (Fail fail) {
                envelope.addProperty("ErrorCode", fail.code);
                envelope.addProperty("ErrorMessage", fail.getMessage());
            }
            log("POST /" + path + " -> " + envelope.get("ErrorCode"));
            reply(exchange, 200, envelope.toString(), "application/json");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "{}", "application/json");
        }
    }

    private Call parse(HttpExchange exchange, String path, byte[] in) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String auth = exchange.getRequestHeaders().getFirst("auth");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            JsonObject body = new JsonObject();
            byte[] file = null;
            String fileName = null;
            for (byte[] part : split(in, boundary.getBytes(StandardCharsets.ISO_8859_1))) {
                int headEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
                if (headEnd < 0) {
                    continue;
                }
                String head = new String(part, 0, headEnd, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(part, headEnd + 4, part.length - 2); // less the CRLF
                String name = attribute(head, "name");
                if (head.contains("filename=")) {
                    file = content;
                    fileName = attribute(head, "filename");
                } else if (name != null) {
                    body.addProperty(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            return new Call(path, body, file, fileName, auth);
        }
        String text = new String(in, StandardCharsets.UTF_8).trim();
        JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        return new Call(path, body, null, null, auth);
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf(key + "=\"");
        return at < 0 ? null : head.substring(at + key.length() + 2, head.indexOf('"', at + key.length() + 2));
    }

    private static List<byte[]> split(byte[] data, byte[] boundary) {
        List<byte[]> parts = new ArrayList<>();
        int at = indexOf(data, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2; // past the boundary and its CRLF
            int next = indexOf(data, boundary, start);
            if (next < 0) {
                break;
            }
            parts.add(java.util.Arrays.copyOfRange(data, start, next));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] find, int from) {
        outer:
        for (int i = from; i <= data.length - find.length; i++) {
            for (int j = 0; j < find.length; j++) {
                if (data[i + j] != find[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        new StandInServer().start(System.getProperty("standin.host", "127.0.0.1"));
    }
}
