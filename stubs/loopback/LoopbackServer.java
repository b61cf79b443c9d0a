package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the outside servers that the app names (weather and places, content, theme and
 * wallpaper config, redirects and stats): one HTTP server on a loopback port. Each service answers
 * for the host names that the app's code uses, computing its answers from the request.
 *
 * The one setting that points those hosts at this machine is {@link #start()}: it installs, once
 * for the JVM, a URL handler through which every http or https URL to a host other than this
 * machine is fetched from http://127.0.0.1:PORT/HOST/PATH instead, so no run or test reaches the
 * named hosts, and records the port in the system property ol.loopback.port.
 */
public final class LoopbackServer {
    private static final Map<String, HttpHandler> services = new HashMap<>();
    private static HttpServer server;
    private static URL base;

    private LoopbackServer() {
    }

    /** Registers a service for the given host names (without port). */
    public static synchronized void register(HttpHandler handler, String... hosts) {
        for (String host : hosts) {
            services.put(host, handler);
        }
    }

    /** Starts the server once, with every service, and routes the named hosts to it; returns the port. */
    public static synchronized int start() throws IOException {
        String running = System.getProperty("ol.loopback.port");
        if (running != null) {
            return Integer.parseInt(running);
        }
        Services.registerAll();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", LoopbackServer::dispatch);
        server.start();
        int port = server.getAddress().getPort();
        base = new URL("http://127.0.0.1:" + port + "/");
        URL.setURLStreamHandlerFactory(new Routing());
        System.setProperty("ol.loopback.port", String.valueOf(port));
        return port;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        int slash = path.indexOf('/', 1);
        String host = slash < 0 ? path.substring(1) : path.substring(1, slash);
        HttpHandler handler;
        synchronized (LoopbackServer.class) {
            handler = services.get(host);
        }
        if (handler == null) {
            send(exchange, 404, "text/plain", "unknown host " + host);
            return;
        }
        handler.handle(exchange);
    }

    /** The request path below the host, e.g. "/v1/public/yql". */
    public static String path(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        return slash < 0 ? "/" : path.substring(slash);
    }

    /** The value of one query parameter, URL-decoded, or null. */
    public static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return null;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                try {
                    return java.net.URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    public static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sends http and https URLs for other machines to this server; loopback URLs go out as they are. */
    private static final class Routing implements URLStreamHandlerFactory {
        @Override
        public URLStreamHandler createURLStreamHandler(String protocol) {
            if (!"http".equals(protocol) && !"https".equals(protocol)) {
                return null;
            }
            return new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    String host = url.getHost();
                    String file = url.getFile().isEmpty() ? "/" : url.getFile();
                    URL target = isLocal(host)
                            ? new URL(base, "http://" + host + (url.getPort() < 0 ? "" : ":" + url.getPort()) + file)
                            : new URL(base, "/" + host + file);
                    return target.openConnection();
                }
            };
        }

        private static boolean isLocal(String host) {
            return host.equals("127.0.0.1") || host.equals("localhost");
        }
    }
}
