// Stand-in: the status server. It answers GET <context><path>/<locale>.txt with the service status
// text the status checkers read: a ServiceStatus as plain JSON (DefaultSpec.SIMPLEJSON_1), of the
// status type sStatusType (NO_ISSUES: the services run normally).
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Context /status/ of the stand-in server program. */
public final class StatusServer implements HttpHandler {
    static final String CONTEXT = "/status/";

    /** The ServiceStatus.StatusType name the status text tells. */
    public static volatile String sStatusType = "NO_ISSUES";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.endsWith(".txt")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject status = new JsonObject();
        status.addProperty("mStatusType", sStatusType);
        status.addProperty("mTitle", "");
        status.addProperty("mMessage", "");
        status.addProperty("mUrl", "");
        byte[] body = status.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }
}
