// Stand-in: the dialog (core) server. It takes the client's messages in the project's own
// messaging form (a MethodInvocationMessage serialized with JSON_1, POSTed to <context>message)
// and answers them through the project's ServiceDispatcherMessageAgent with the services of
// DialogServices: RecipeService, FeedbackService and ClientLoggingService. It also tells its own
// service status (GET <context>status/<locale>.txt, the ServiceStatus JSON the client reads with
// SIMPLEJSON_1): NO_ISSUES while in service, SERVICE_OUTAGE while not.
package standin;

import com.draratro.csx.sagent.core.common.recipe_manager.FeedbackService;
import com.draratro.csx.sagent.fw.messaging.SAgentMessage;
import com.draratro.csx.sagent.fw.messaging.SAgentMessageException;
import com.draratro.csx.sagent.fw.messaging.service.SAgentService;
import com.draratro.csx.sagent.fw.messaging.service.SAgentServiceFactory;
import com.draratro.csx.sagent.fw.messaging.service.ServiceDispatcherMessageAgent;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.logging.service.ClientLoggingService;
import com.draratro.csx.sagent.recipe.service.RecipeService;
import com.draratro.csx.sagent.util.common.ServiceStatus;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Serves the dialog server's message endpoint. */
public final class DialogHandler implements HttpHandler {
    /** The app's SAgent settings name {@code http://127.0.0.1:18080/core/algebra} as the core server. */
    static final String PATH = "/core/";

    /** While false the server is out of service: it answers 503, and its status says so. */
    public static volatile boolean sInService = true;

    private final ServiceDispatcherMessageAgent mAgent = new ServiceDispatcherMessageAgent();

    DialogHandler() {
        final DialogServices services = new DialogServices();
        mAgent.setServiceFactory(new SAgentServiceFactory() {
            @Override
            public <S extends SAgentService> S getService(Class<S> klass) {
                if (klass == RecipeService.class || klass == FeedbackService.class
                        || klass == ClientLoggingService.class) {
                    return klass.cast(services);
                }
                throw new IllegalArgumentException(klass.getName());
            }
        });
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            final String path = exchange.getRequestURI().getPath();
            if (path.startsWith(PATH + "status/") && path.endsWith(".txt")) {
                final ServiceStatus status = sInService
                        ? new ServiceStatus(ServiceStatus.StatusType.NO_ISSUES, "", "", "")
                        : new ServiceStatus(ServiceStatus.StatusType.SERVICE_OUTAGE, "Service outage",
                                "The dialog service is not available.", "");
                send(exchange, SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.SIMPLEJSON_1)
                        .serializeToString(status, ServiceStatus.class));
                return;
            }
            if (!sInService) {
                exchange.sendResponseHeaders(503, -1);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod()) || !path.endsWith("/message")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            final SAgentCharacterBasedSerializer serializer =
                    SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.JSON_1);
            final SAgentMessage request = serializer.deserialize(readBody(exchange.getRequestBody()), SAgentMessage.class);
            final SAgentMessage response = mAgent.send(request);
            send(exchange, serializer.serializeToString(response, SAgentMessage.class));
        } catch (RuntimeException | SAgentMessageException e) {
            System.err.println("stand-in dialog server: " + e);
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String text) throws IOException {
        final byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        final byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
