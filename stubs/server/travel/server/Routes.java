package travel.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The endpoints by path. A path the code uses on several hosts with different answers is
 * registered per host (on(host, path, ...)); a host-specific route wins over a path-only one, and
 * on(host, "/*", ...) takes every path of that host no other route takes.
 * A handler's result goes back as JSON, a byte[] as a PNG; an unknown path answers 404.
 */
public class Routes implements HttpHandler {

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    /** path on any host. */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** path on one host (host[:port] as the code writes it, e.g. api.travel.example). */
    public void on(String host, String path, Handler handler) {
        routes.put(host + path, handler);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        byte[] image = null;
        try {
            Call call = new Call(exchange);
            Handler handler = routes.get(call.host + call.path);
            if (handler == null) handler = routes.get(call.path);
            if (handler == null) handler = routes.get(call.host + "/*");
            if (handler == null) {
                status = 404;
                body = "no endpoint " + call.host + call.path;
            } else {
                Object result = handler.handle(call);
                image = result instanceof byte[] ? (byte[]) result : null;
                body = image != null ? "" : gson.toJson(result);
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = image != null ? image : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", image != null ? "image/png"
                : status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
