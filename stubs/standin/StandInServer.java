// Stand-in: the servers the app talks to (dialog/core, status, game, night story, TTS data, S3)
// cannot be had here. This one program serves them all on localhost only; each server is a
// context of its own. The app's settings (its config assets and debug preferences) point at it.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/** Starts the stand-in servers on 127.0.0.1:{@link #PORT}. */
public final class StandInServer {
    /** The port the app's stand-in settings name. */
    public static final int PORT = 18080;

    private static HttpServer sServer;

    private StandInServer() {
    }

    /** Starts the servers once per process; later calls return at once. */
    public static synchronized void start() throws IOException {
        if (sServer != null) {
            return;
        }
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        // one context per stand-in server
        server.createContext(LagServer.CONTEXT, new LagServer());
        server.createContext(StatusServer.CONTEXT, new StatusServer());
        server.createContext(TtsDataHandler.PATH, new TtsDataHandler());
        server.createContext(S3BucketHandler.PATH, new S3BucketHandler());
        server.createContext(DialogHandler.PATH, new DialogHandler());
        server.createContext(NightStoryHandler.PATH, new NightStoryHandler());
        server.start();
        sServer = server;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in servers on http://127.0.0.1:" + PORT);
    }
}
