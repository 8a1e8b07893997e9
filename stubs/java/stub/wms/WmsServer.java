// Stand-in for the WMS server, which can't be had: a small in-memory HTTP server on 127.0.0.1
// that answers the app's Retrofit calls (RestInterface, RestMasterInterface, WMSApi) from the
// data in Store. The app reaches it through its own server_url and server_path settings; the
// endpoints come from the *Endpoints areas that Handlers finds.
package stub.wms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WmsServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Routes routes;

    private WmsServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        this.routes = Handlers.all(store);
    }

    /** Starts a server with a fresh store from the seed; port 0 takes any free port. */
    public static WmsServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "wms-stand-in");
                t.setDaemon(true);
                return t;
            });
            WmsServer wms = new WmsServer(http, executor, Store.load());
            http.createContext("/", wms::serve);
            http.setExecutor(executor);
            http.start();
            return wms;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        int status;
        String body;
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            List<String> segments = new ArrayList<>();
            for (String s : rawPath.split("/"))
                if (!s.isEmpty()) segments.add(decodePath(s));
            String service = "";
            for (int i = segments.size() - 1; i >= 0; i--) {
                if (segments.get(i).toLowerCase().endsWith(".svc")) {
                    service = segments.get(i);
                    segments = segments.subList(i + 1, segments.size());
                    break;
                }
            }
            Map<String, String> path = new LinkedHashMap<>();
            Routes.Endpoint endpoint = routes.find(service, ex.getRequestMethod(), segments, path);
            if (endpoint == null) {
                status = 404;
                body = "{\"eCode\":\"404\",\"eDetail\":\"No endpoint " + ex.getRequestMethod() + " " + rawPath + "\"}";
            } else {
                Map<String, String> headers = new LinkedHashMap<>();
                ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
                Req req = new Req(service, ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()),
                        headers, ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"));
                synchronized (store) {
                    try {
                        body = Store.GSON.toJson(endpoint.handle(req));
                        status = 200;
                    } catch (WmsError e) {
                        body = e.toJson();
                        status = 500;
                    }
                }
            }
        } catch (RuntimeException e) {
            body = new WmsError("BLX_0", String.valueOf(e)).toJson();
            status = 500;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Percent-decoding of one path segment; '+' stays '+'. */
    private static String decodePath(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(k, v);
        }
        return q;
    }

    public static void main(String[] args) {
        WmsServer wms = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("WMS stand-in listening on http://127.0.0.1:" + wms.port() + "/");
    }
}
