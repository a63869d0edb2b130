// Stand-in: the game (lag) server that com.zenvito.lagclient talks to. It answers each request
// type of lagclient.spec (POST of a JSON object to /lag/<type in lower case>) from the request and
// from what it keeps in memory per session: the mood, the item counts, the word states and the
// free-gacha date. Every event id 1..12 is the same small fixed event of twelve words.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Context /lag/ of the stand-in server program. */
final class LagServer implements HttpHandler {
    static final String CONTEXT = "/lag/";

    private static final String[] WORDS = {
        "apple", "bell", "cloud", "drum", "egg", "flower",
        "garden", "hat", "island", "juice", "kite", "lamp"
    };
    private static final int EVENT_NUM = 12;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class Session {
        Integer gokigen;
        final Map<Integer, Integer> items = new HashMap<>();
        /** per event: word status and gacha flag, indexed by word id 1..12 */
        final Map<Integer, int[][]> words = new HashMap<>();
        String changeCode;
        String gachaDrawDate;

        int[][] words(int eventId) {
            int[][] w = words.get(eventId);
            if (w == null) {
                w = new int[2][WORDS.length + 1];
                words.put(eventId, w);
            }
            return w;
        }
    }

    private final Map<String, Session> mSessions = new HashMap<>();
    /** change code to session id; a used code maps to null */
    private final Map<String, String> mChangeCodes = new HashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestURI().getPath().substring(CONTEXT.length());
        JsonObject answer;
        try {
            JsonObject req = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                answer = answer(type, req);
            }
        } catch (RuntimeException e) {
            answer = result(1001);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private JsonObject answer(String type, JsonObject req) {
        if (type.equals("session_start")) {
            if (text(req, "client_id") == null || text(req, "access_key") == null) {
                return result(1001);
            }
            JsonObject res = result(0);
            res.addProperty("session_id", newSession());
            return res;
        }
        if (type.equals("session_migration")) {
            String code = text(req, "change_code");
            if (code == null || !mChangeCodes.containsKey(code)) {
                return result(3002);
            }
            Session old = mSessions.remove(mChangeCodes.get(code));
            if (old == null) {
                return result(3003);
            }
            mChangeCodes.put(code, null);
            String sid = newSession();
            mSessions.put(sid, old);
            old.changeCode = null;
            JsonObject res = result(0);
            res.addProperty("session_id", sid);
            return res;
        }
        Session s = mSessions.get(text(req, "session_id"));
        if (s == null) {
            return result(1003);
        }
        JsonObject res = result(0);
        switch (type) {
            case "session_change_code_get":
                if (s.changeCode == null) {
                    s.changeCode = randomAlphaNum(16);
                    mChangeCodes.put(s.changeCode, text(req, "session_id"));
                }
                res.addProperty("change_code", s.changeCode);
                return res;
            case "server_date_time_get":
                res.addProperty("datetime", now());
                return res;
            case "gokigen_set":
                s.gokigen = req.get("gokigen").getAsInt();
                if (has(req, "item_id") && has(req, "item_num")) {
                    s.items.put(req.get("item_id").getAsInt(), req.get("item_num").getAsInt());
                }
                return res;
            case "item_set":
                s.items.put(req.get("item_id").getAsInt(), req.get("item_num").getAsInt());
                return res;
            case "word_get": {
                int eventId = req.get("event_id").getAsInt();
                if (eventId < 1 || eventId > EVENT_NUM) {
                    return result(3101);
                }
                JsonArray list = new JsonArray();
                for (int w = 1; w <= WORDS.length; w++) {
                    list.add(word(s, eventId, w));
                }
                res.add("word_list", list);
                return res;
            }
            case "word_status_set": {
                int eventId = req.get("event_id").getAsInt();
                int wordId = req.get("word_id").getAsInt();
                if (eventId < 1 || eventId > EVENT_NUM || wordId < 1 || wordId > WORDS.length) {
                    return result(3101);
                }
                s.words(eventId)[0][wordId] = req.get("word_status").getAsInt();
                return res;
            }
            case "word_gacha": {
                int eventId = req.get("event_id").getAsInt();
                int gachaType = req.get("gacha_type").getAsInt();
                if (eventId < 1 || eventId > EVENT_NUM) {
                    return result(3101);
                }
                if (gachaType < 1 || gachaType > 3) {
                    return result(3301);
                }
                List<Integer> ids = new ArrayList<>();
                for (int w = 1; w <= WORDS.length; w++) {
                    ids.add(w);
                }
                Collections.shuffle(ids, RANDOM);
                JsonArray list = new JsonArray();
                for (int id : ids.subList(0, gachaType == 1 ? 1 : gachaType == 2 ? 3 : 10)) {
                    list.add(word(s, eventId, id));
                }
                res.add("word_list", list);
                return res;
            }
            case "word_gacha_flag_set": {
                int eventId = req.get("event_id").getAsInt();
                if (eventId < 1 || eventId > EVENT_NUM) {
                    return result(3101);
                }
                int[][] w = s.words(eventId);
                JsonArray flags = req.getAsJsonArray("word_gacha_flag");
                JsonArray statuses = req.getAsJsonArray("word_status");
                for (int i = 1; i < Math.min(flags.size(), w[1].length); i++) {
                    if (!flags.get(i).isJsonNull()) {
                        w[1][i] = flags.get(i).getAsInt();
                    }
                    if (i < statuses.size() && !statuses.get(i).isJsonNull()) {
                        w[0][i] = statuses.get(i).getAsInt();
                    }
                }
                if (has(req, "item_id") && has(req, "item_num")) {
                    s.items.put(req.get("item_id").getAsInt(), req.get("item_num").getAsInt());
                }
                if (req.get("gacha_type").getAsInt() == 1) {
                    s.gachaDrawDate = now();
                }
                return res;
            }
            case "word_gacha_info_get": {
                JsonArray events = new JsonArray();
                for (Map.Entry<Integer, int[][]> e : s.words.entrySet()) {
                    for (int flag : e.getValue()[1]) {
                        if (flag != 0) {
                            events.add(e.getKey());
                            break;
                        }
                    }
                }
                res.add("event_id", events);
                res.addProperty("gacha_draw_date", s.gachaDrawDate);
                return res;
            }
            default:
                return null;
        }
    }

    private static JsonObject word(Session s, int eventId, int wordId) {
        JsonObject o = new JsonObject();
        o.addProperty("word_id", wordId);
        o.addProperty("word", WORDS[wordId - 1]);
        o.addProperty("word_status", s.words(eventId)[0][wordId]);
        o.addProperty("word_gacha_flag", s.words(eventId)[1][wordId]);
        // one right answer per event, the rest alternate between a bad idea and nonsense
        int right = (eventId - 1) % WORDS.length + 1;
        o.addProperty("word_answer_type", wordId == right ? 1 : wordId % 2 == 0 ? 2 : 3);
        return o;
    }

    private String newSession() {
        String sid = randomAlphaNum(32);
        mSessions.put(sid, new Session());
        return sid;
    }

    private static JsonObject result(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", code);
        return o;
    }

    private static boolean has(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull();
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String randomAlphaNum(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
