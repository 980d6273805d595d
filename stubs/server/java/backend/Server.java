package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend hosts (core API, ticketing web client, loyalty, content, alerts,
 * payment gateways, image hosts), which cannot be had. One HTTP (:80) and HTTPS (:443) server on
 * the loopback address that the app's host names resolve to (see stubs/server/hosts). State lives
 * in memory, seeded from stubs/server/seed.json. Start alone with {@link #main}.
 */
public final class Server {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final Catalog catalog;
    final Members members;
    final Orders orders;
    final Alerts alerts;
    final Gateway gateway;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private HttpsServer https;

    Server(JsonObject seed) {
        catalog = new Catalog(this, seed);
        members = new Members(this, seed);
        orders = new Orders(this, seed);
        alerts = new Alerts(seed);
        gateway = new Gateway(this, seed);
        catalog.routes(this);
        members.routes(this);
        orders.routes(this);
        alerts.routes(this);
        gateway.routes(this);
        // Unlike a public IP-echo service, which reports the caller's public address, this answers
        // with the peer address of this local connection, followed by a newline.
        route("GET", "/", r -> r.host.startsWith("checkip.") || r.host.startsWith("api.ipify.")
                ? new Reply(200, "text/plain", (r.remote + "\n").getBytes(StandardCharsets.UTF_8))
                : fail(404, "not found"));
        // Every image path gets the same kind of reply: a PNG sent as image/png, even when the
        // path ends in .jpg, .gif or .webp, and never a stored image.
        route("GET", ".*\\.(png|jpe?g|gif|webp)", r -> new Reply(200, "image/png", Png.solid(r.path)));
    }

    /**
     * Starts the server: the SunJSSE context is made first (before anything installs another TLS
     * provider), then both ports are bound on the address "api.core.example" resolves to.
     */
    public static Server start(Path seed, Path keyStore, char[] password, int httpPort, int httpsPort)
            throws Exception {
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = Files.newInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        managers.init(keys, password);
        tls.init(managers.getKeyManagers(), null, null);
        tls.createSSLEngine();

        Server server = new Server(JsonParser.parseString(Files.readString(seed)).getAsJsonObject());
        InetAddress address;
        try {
            address = InetAddress.getByName("api.core.example");
        } catch (UnknownHostException e) {
            address = InetAddress.getLoopbackAddress();
        }
        server.http = HttpServer.create(new InetSocketAddress(address, httpPort), 50);
        server.https = HttpsServer.create(new InetSocketAddress(address, httpsPort), 50);
        server.https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer s : new HttpServer[]{server.http, server.https}) {
            s.createContext("/", server::handle);
            s.setExecutor(Executors.newCachedThreadPool(run -> {
                Thread t = new Thread(run, "backend");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        return server;
    }

    /** {@code Server [seed.json [keystore.p12 [password]]]}; binds :80 and :443. */
    public static void main(String[] args) throws Exception {
        Path seed = Paths.get(args.length > 0 ? args[0] : "stubs/server/seed.json");
        Path keyStore = Paths.get(args.length > 1 ? args[1] : "target/backend/server.p12");
        String password = args.length > 2 ? args[2] : "backend";
        Server server = start(seed, keyStore, password.toCharArray(), 80, 443);
        System.out.println("backend listening on " + server.https.getAddress().getAddress() + " :80 :443");
        Thread.currentThread().join();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    // ---- routing

    interface Handler {
        Object handle(Request request);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** Paths are matched whole; {name} stands for one path segment. */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), handler));
    }

    /** An answer other than 200 JSON. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Ends a call with an HTTP error status and a JSON body. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, String message) {
            this(status, message, new JsonObject());
        }

        Fail(int status, String message, JsonObject body) {
            super(message);
            this.status = status;
            this.body = body;
            body.addProperty("ErrorDescription", message);
            body.addProperty("message", message);
        }
    }

    static Object fail(int status, String message) {
        throw new Fail(status, message);
    }

    /** One call: method, host, decoded path and query, headers and the JSON body. */
    static final class Request {
        final String method;
        final String host;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final JsonElement body;
        final String remote;
        String[] params;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                            URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = text.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
            remote = exchange.getRemoteAddress().getAddress().getHostAddress();
        }

        /** The JSON body as an object; anything else is a bad request. */
        JsonObject json() {
            if (!body.isJsonObject()) {
                throw new Fail(400, "a JSON object body is required");
            }
            return body.getAsJsonObject();
        }

        String param(int i) {
            return params[i];
        }

        String query(String name) {
            return query.get(name);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Object result = dispatch(new Request(exchange));
            if (result instanceof Reply) {
                Reply reply = (Reply) result;
                status = reply.status;
                type = reply.type;
                body = reply.body;
            } else {
                body = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            body = GSON.toJson(f.body).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = e instanceof IllegalStateException || e instanceof com.google.gson.JsonParseException ? 400 : 500;
            JsonObject error = new JsonObject();
            error.addProperty("ErrorDescription", String.valueOf(e));
            body = GSON.toJson(error).getBytes(StandardCharsets.UTF_8);
            if (status == 500) {
                e.printStackTrace();
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object dispatch(Request request) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(request.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            request.params = new String[m.groupCount()];
            for (int i = 0; i < m.groupCount(); i++) {
                request.params[i] = m.group(i + 1);
            }
            return route.handler.handle(request);
        }
        throw new Fail(pathKnown ? 405 : 404, "no such call: " + request.method + " " + request.path);
    }

    // ---- small JSON helpers shared by the parts

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key, int otherwise) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsInt();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }
}
