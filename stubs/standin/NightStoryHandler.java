// Stand-in: the night-story server. GET <context>sleeplessstories.csv answers, behind HTTP basic
// auth (the user and password the app's item/basic_scr holds), the story list NightStoryInfo
// reads: a header row, then rows of id, title, text and the Japanese and English subtitle and
// subtext, CRLF line ends. The stories are our own placeholders.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Context /night-story/ of the stand-in server program. */
final class NightStoryHandler implements HttpHandler {
    static final String PATH = "/night-story/";
    private static final String AUTH = "Basic " + Base64.getEncoder()
            .encodeToString("megumi:night-story".getBytes(StandardCharsets.UTF_8));
    private static final String CSV = "id,title,text,subtitle_jp,subtext_jp,subtitle_en,subtext_en\r\n"
            + "0,月のうさぎ,月の上でうさぎがお餅をついて、みんなに配りました。おしまい。,月のうさぎ,お餅のお話,The Moon Rabbit,A story of rice cakes\r\n"
            + "1,星のふね,小さな星のふねが、夜空をゆっくり渡っていきました。おしまい。,星のふね,夜空のお話,The Star Boat,A story of the night sky\r\n"
            + "2,森のふくろう,森のふくろうが、眠れない子にそっと歌を歌いました。おしまい。,森のふくろう,子守歌のお話,The Forest Owl,A story of a lullaby\r\n";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!AUTH.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"night-story\"");
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        if (!exchange.getRequestURI().getPath().endsWith("/sleeplessstories.csv")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = CSV.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/csv; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }
}
