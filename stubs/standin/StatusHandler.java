// Stand-in: the service status server. GET <context><locale>.txt answers the ServiceStatus JSON
// (SIMPLEJSON_1, as the client reads it) of the stand-in dialog server: NO_ISSUES while it is in
// service, SERVICE_OUTAGE while it is not.
package standin;

import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.util.common.ServiceStatus;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Serves the service status of the dialog server. */
final class StatusHandler implements HttpHandler {
    /** The app's SAgent settings name {@code http://127.0.0.1:18080/status/} as the status server. */
    static final String PATH = "/status/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestURI().getPath().endsWith(".txt")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            final ServiceStatus status = DialogHandler.sInService
                    ? new ServiceStatus(ServiceStatus.StatusType.NO_ISSUES, "", "", "")
                    : new ServiceStatus(ServiceStatus.StatusType.SERVICE_OUTAGE, "Service outage",
                            "The dialog service is not available.", "");
            final byte[] body = SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1)
                    .serializeToString(status, ServiceStatus.class).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }
}
