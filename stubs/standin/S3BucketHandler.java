// Stand-in: the S3 bucket the voice uploader writes to. Stores each PUT body under its path
// (/<bucket>/<key>) in memory and answers 200; a test reads them back with object(bucket, key).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Context {@link #PATH}; the uploader's endpoint setting is http://127.0.0.1:18080/s3. */
public final class S3BucketHandler implements HttpHandler {
    static final String PATH = "/s3";

    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<String, byte[]>();

    /** The body last PUT as bucket/key, or null. */
    public static byte[] object(String bucket, String key) {
        return OBJECTS.get("/" + bucket + "/" + key);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        String method = exchange.getRequestMethod();
        if ("PUT".equals(method)) {
            if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
                exchange.sendResponseHeaders(403, -1);
            } else {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                OBJECTS.put(path, body.toByteArray());
                exchange.sendResponseHeaders(200, -1);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }
}
