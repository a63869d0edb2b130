// Stand-in: the TTS-data server. Serves a data-install config XML and the zip archive it names,
// the archive with HTTP Range (206 Partial Content), as the client's fetchers read them. The data
// is our own placeholder voice data, built once in memory.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Context {@link #PATH}: GET {@link #CONFIG} and GET {@link #ARCHIVE_NAME} (Range honoured). */
final class TtsDataHandler implements HttpHandler {
    static final String PATH = "/tts-data/";
    static final String CONFIG = "data-install-config.xml";
    /** The archive id: the product name the client's TTS-data managers ask for. */
    static final String ARCHIVE_ID = "tts-data-ja";
    static final String ARCHIVE_NAME = ARCHIVE_ID + ".zip";

    /** entry name, location (subfolder) and size of each placeholder file in the archive */
    private static final Object[][] ENTRIES = {
            {"voice.dat", "", 150 * 1024},
            {"lex.dic", "dic", 2 * 1024},
    };

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final byte[] archive;
    private final byte[] config;

    TtsDataHandler() throws IOException {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        StringBuilder contents = new StringBuilder();
        Random random = new Random(1);
        ZipOutputStream zip = new ZipOutputStream(zipBytes);
        for (Object[] entry : ENTRIES) {
            byte[] data = new byte[(Integer) entry[2]];
            random.nextBytes(data);
            zip.putNextEntry(new ZipEntry((String) entry[0]));
            zip.write(data);
            zip.closeEntry();
            contents.append(String.format("      <content name=\"%s\" length=\"%d\" hash=\"%s\" location=\"%s\"/>\n",
                    entry[0], data.length, md5(data), entry[1]));
        }
        zip.close();
        archive = zipBytes.toByteArray();
        String url = "http://127.0.0.1:" + StandInServer.PORT + PATH + ARCHIVE_NAME;
        config = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<sagent-client-data-install-config version=\"1\">\n"
                + "  <archives>\n"
                + String.format("    <archive id=\"%s\" version=\"1\" compatible-version=\"1\" url=\"%s\" length=\"%d\" hash=\"%s\">\n",
                        ARCHIVE_ID, url, archive.length, md5(archive))
                + "     <contents>\n" + contents + "     </contents>\n"
                + "    </archive>\n"
                + "  </archives>\n"
                + "</sagent-client-data-install-config>\n").getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        byte[] body;
        if (CONFIG.equals(name)) {
            body = config;
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        } else if (ARCHIVE_NAME.equals(name)) {
            body = archive;
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int status = 200;
        int from = 0;
        int to = body.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            if (!m.matches() || Long.parseLong(m.group(1)) >= body.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) {
                to = (int) Math.min(to, Long.parseLong(m.group(2)));
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        exchange.sendResponseHeaders(status, to - from + 1);
        OutputStream out = exchange.getResponseBody();
        out.write(body, from, to - from + 1);
        out.close();
    }
}
