/*
 * Supplies localized weather-report text: dialog sentence templates, Japanese forecast-region
 * names, overseas city names, and wording for numeric forecast codes. The data is one array of
 * four-string rows: a key, then Japanese display text, Japanese spoken text and English text. It
 * is declared before a lookup map that is built once, at class initialization, by constructing a
 * SentenceTable. Callers reach the text through the static get method, which walks that map from
 * Locale to type to key. When the walk breaks, get throws an IllegalArgumentException naming all
 * three arguments, and the private constructor keeps the class from being instantiated outside
 * itself.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.resource;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.util.Locale;
import java.util.Map;

/**
 * The class is final and has only static members, so it works as a namespace rather than an object
 * type. It is concrete yet declares no instance methods, so Transportable cannot require any
 * abstract method beyond what Object or default methods already supply; adding such a method there
 * would stop this class compiling.
 */
public final class KyodoResources implements Transportable {
    /**
     * The value equals the constant's own name, so code that compares it or passes it as text sees
     * exactly "DISP". As a compile-time constant it is inlined into every class that references
     * it, so changing the value means recompiling those callers, not just this file.
     */
    public static final String DISP = "DISP";
    /**
     * Like DISP, the value matches the name. Because it is a compile-time constant, references
     * elsewhere are inlined at compile time, so a changed value reaches other classes only when
     * they are rebuilt.
     */
    public static final String TALK = "TALK";

    /**
     * Each row holds four strings at indexes 0 to 3: key, Japanese display, Japanese spoken and
     * English text; the compact overseas rows keep that order without column comments. The
     * placeholders keep one meaning across the four DIALOG_FORECAST variants: {$1} place, {$2}
     * forecast, {$3} high, {$4} low and {$5} day. For example, in DIALOG_FORECAST_NOTEMP, Tokyo,
     * the FORECAST_200 English text and today give "The weather today in Tokyo is looking
     * cloudy.", because the English forecast texts carry their own final period. The spoken column
     * differs where reading matters, so a temperature of 25 becomes "25度" rather than "25°C".
     * LOCATION_NONE holds the literal text "Null", not a null reference.
     */
    static final String[][] SENTENCE_LIST = {
            {
                    // TYPE
                    "DIALOG_FORECAST",
                    // MESSAGE(JA)
                    "{$1}の{$5}の天気は{$2}、最高気温は{$3}、最低気温は{$4}です",
                    // MESSAGE(TALK JA)
                    "{$1}の{$5}の天気は{$2}、最高気温は{$3}、最低気温は{$4}です",
                    // MESSAGE(EN)
                    "The weather {$5} in {$1} is {$2} It's probably going to get up to {$3} and maybe later on it'll drop down to {$4}." },
            {
                    // TYPE
                    "DIALOG_FORECAST_TMAX",
                    // MESSAGE(JA)
                    "{$1}の{$5}の天気は{$2}、最高気温は{$3}です",
                    // MESSAGE(TALK JA)
                    "{$1}の{$5}の天気は{$2}、最高気温は{$3}です",
                    // MESSAGE(EN)
                    "The weather {$5} in {$1} is {$2} It's probably going to get up to {$3}. " },
            {
                    // TYPE
                    "DIALOG_FORECAST_TMIN",
                    // MESSAGE(JA)
                    "{$1}の{$5}の天気は{$2}、最低気温は{$4}です",
                    // MESSAGE(TALK JA)
                    "{$1}の{$5}の天気は{$2}、最低気温は{$4}です",
                    // MESSAGE(EN)
                    "The weather {$5} in {$1} is {$2} Later on it may drop down to {$4}." },
            {
                    // TYPE
                    "DIALOG_FORECAST_NOTEMP",
                    // MESSAGE(JA)
                    "{$1}の{$5}の天気は{$2}です",
                    // MESSAGE(TALK JA)
                    "{$1}の{$5}の天気は{$2}です",
                    // MESSAGE(EN)
                    "The weather {$5} in {$1} is {$2}" },
            {
                    // TYPE
                    "DIALOG_FAILURE_MESSAGE",
                    // MESSAGE(JA)
                    "指定された地域の天気予報を取得できませんでした",
                    // MESSAGE(TALK JA)
                    "指定された地域の天気予報を取得できませんでした",
                    // MESSAGE(EN)
                    "Sorry, but I couldn't get any weather information for that location." },
            {
                    // TYPE
                    "DIALOG_TEMP_MAX",
                    // MESSAGE(JA)
                    "{$1}°C",
                    // MESSAGE(TALK JA)
                    "{$1}度",
                    // MESSAGE(EN)
                    "{$1}°C ({$2}°F)" },
            {
                    // TYPE
                    "DIALOG_TEMP_MIN",
                    // MESSAGE(JA)
                    "{$1}°C",
                    // MESSAGE(TALK JA)
                    "{$1}度",
                    // MESSAGE(EN)
                    "{$1}°C ({$2}°F)" },
            {
                    // TYPE
                    "DIALOG_TODAY",
                    // MESSAGE(JA)
                    "今日",
                    // MESSAGE(TALK JA)
                    "今日",
                    // MESSAGE(EN)
                    "today" },
            {
                    // TYPE
                    "DIALOG_TOMORROW",
                    // MESSAGE(JA)
                    "明日",
                    // MESSAGE(TALK JA)
                    "明日",
                    // MESSAGE(EN)
                    "tomorrow" },
            {
                    // TYPE
                    "LOCATION_NONE",
                    // MESSAGE(JA)
                    "Null",
                    // MESSAGE(TALK JA)
                    "Null",
                    // MESSAGE(EN)
                    "Null" },
            {
                    // TYPE
                    "LOCATION_011001",
                    // MESSAGE(JA)
                    "北海道宗谷地方",
                    // MESSAGE(TALK JA)
                    "北海道宗谷地方",
                    // MESSAGE(EN)
                    "the Soya area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011002",
                    // MESSAGE(JA)
                    "北海道上川地方",
                    // MESSAGE(TALK JA)
                    "北海道上川地方",
                    // MESSAGE(EN)
                    "the Kamikawa area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011003",
                    // MESSAGE(JA)
                    "北海道留萌地方",
                    // MESSAGE(TALK JA)
                    "北海道留萌地方",
                    // MESSAGE(EN)
                    "the Rumoi area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011004",
                    // MESSAGE(JA)
                    "北海道網走地方",
                    // MESSAGE(TALK JA)
                    "北海道網走地方",
                    // MESSAGE(EN)
                    "the Abashiri area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011005",
                    // MESSAGE(JA)
                    "北海道北見地方",
                    // MESSAGE(TALK JA)
                    "北海道北見地方",
                    // MESSAGE(EN)
                    "the Kitami area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011006",
                    // MESSAGE(JA)
                    "北海道紋別地方",
                    // MESSAGE(TALK JA)
                    "北海道紋別地方",
                    // MESSAGE(EN)
                    "the Monbetsu area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011007",
                    // MESSAGE(JA)
                    "北海道釧路地方",
                    // MESSAGE(TALK JA)
                    "北海道釧路地方",
                    // MESSAGE(EN)
                    "the Kushiro area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011008",
                    // MESSAGE(JA)
                    "北海道根室地方",
                    // MESSAGE(TALK JA)
                    "北海道根室地方",
                    // MESSAGE(EN)
                    "the Nemuro area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011009",
                    // MESSAGE(JA)
                    "北海道十勝地方",
                    // MESSAGE(TALK JA)
                    "北海道十勝地方",
                    // MESSAGE(EN)
                    "the Tokachi area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011010",
                    // MESSAGE(JA)
                    "北海道胆振地方",
                    // MESSAGE(TALK JA)
                    "北海道胆振地方",
                    // MESSAGE(EN)
                    "the Iburi area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011011",
                    // MESSAGE(JA)
                    "北海道日高地方",
                    // MESSAGE(TALK JA)
                    "北海道日高地方",
                    // MESSAGE(EN)
                    "the Hidaka area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011012",
                    // MESSAGE(JA)
                    "北海道石狩地方",
                    // MESSAGE(TALK JA)
                    "北海道石狩地方",
                    // MESSAGE(EN)
                    "the Ishikari area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011013",
                    // MESSAGE(JA)
                    "北海道空知地方",
                    // MESSAGE(TALK JA)
                    "北海道空知地方",
                    // MESSAGE(EN)
                    "the Sorachi area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011014",
                    // MESSAGE(JA)
                    "北海道後志地方",
                    // MESSAGE(TALK JA)
                    "北海道後志地方",
                    // MESSAGE(EN)
                    "the Shiribeshi area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011015",
                    // MESSAGE(JA)
                    "北海道渡島地方",
                    // MESSAGE(TALK JA)
                    "北海道渡島地方",
                    // MESSAGE(EN)
                    "the Oshima area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_011016",
                    // MESSAGE(JA)
                    "北海道檜山地方",
                    // MESSAGE(TALK JA)
                    "北海道檜山地方",
                    // MESSAGE(EN)
                    "the Hiyama area, Hokkaido" },
            {
                    // TYPE
                    "LOCATION_023101",
                    // MESSAGE(JA)
                    "青森県津軽",
                    // MESSAGE(TALK JA)
                    "青森県津軽",
                    // MESSAGE(EN)
                    "Tsugaru, Aomori" },
            {
                    // TYPE
                    "LOCATION_023102",
                    // MESSAGE(JA)
                    "青森県下北",
                    // MESSAGE(TALK JA)
                    "青森県下北",
                    // MESSAGE(EN)
                    "Shimokita, Aomori" },
            {
                    // TYPE
                    "LOCATION_023103",
                    // MESSAGE(JA)
                    "青森県三八上北",
                    // MESSAGE(TALK JA)
                    "青森県三八上北",
                    // MESSAGE(EN)
                    "Sanpachi-Kamikita, Aomori" },
            {
                    // TYPE
                    "LOCATION_033301",
                    // MESSAGE(JA)
                    "岩手県内陸部",
                    // MESSAGE(TALK JA)
                    "岩手県内陸部",
                    // MESSAGE(EN)
                    "the inland area of Iwate" },
            {
                    // TYPE
                    "LOCATION_033302",
                    // MESSAGE(JA)
                    "岩手県沿岸北部",
                    // MESSAGE(TALK JA)
                    "岩手県沿岸北部",
                    // MESSAGE(EN)
                    "the northern coast of Iwate" },
            {
                    // TYPE
                    "LOCATION_033303",
                    // MESSAGE(JA)
                    "岩手県沿岸南部",
                    // MESSAGE(TALK JA)
                    "岩手県沿岸南部",
                    // MESSAGE(EN)
                    "the southern coast of Iwate" },
            {
                    // TYPE
                    "LOCATION_043401",
                    // MESSAGE(JA)
                    "宮城県東部",
                    // MESSAGE(TALK JA)
                    "宮城県東部",
                    // MESSAGE(EN)
                    "eastern Miyagi" },
            {
                    // TYPE
                    "LOCATION_043402",
                    // MESSAGE(JA)
                    "宮城県西部",
                    // MESSAGE(TALK JA)
                    "宮城県西部",
                    // MESSAGE(EN)
                    "western Miyagi" },
            {
                    // TYPE
                    "LOCATION_053201",
                    // MESSAGE(JA)
                    "秋田県沿岸部",
                    // MESSAGE(TALK JA)
                    "秋田県沿岸部",
                    // MESSAGE(EN)
                    "the coast of Akita" },
            {
                    // TYPE
                    "LOCATION_053202",
                    // MESSAGE(JA)
                    "秋田県内陸部",
                    // MESSAGE(TALK JA)
                    "秋田県内陸部",
                    // MESSAGE(EN)
                    "inland Akita" },
            {
                    // TYPE
                    "LOCATION_063501",
                    // MESSAGE(JA)
                    "山形県村山",
                    // MESSAGE(TALK JA)
                    "山形県村山",
                    // MESSAGE(EN)
                    "Murayama, Yamagata" },
            {
                    // TYPE
                    "LOCATION_063502",
                    // MESSAGE(JA)
                    "山形県置賜",
                    // MESSAGE(TALK JA)
                    "山形県置賜",
                    // MESSAGE(EN)
                    "Okitama, Yamagata" },
            {
                    // TYPE
                    "LOCATION_063503",
                    // MESSAGE(JA)
                    "山形県庄内",
                    // MESSAGE(TALK JA)
                    "山形県庄内",
                    // MESSAGE(EN)
                    "Shonai, Yamagata" },
            {
                    // TYPE
                    "LOCATION_063504",
                    // MESSAGE(JA)
                    "山形県最上",
                    // MESSAGE(TALK JA)
                    "山形県モガミ",
                    // MESSAGE(EN)
                    "Mogami, Yamagata" },
            {
                    // TYPE
                    "LOCATION_073601",
                    // MESSAGE(JA)
                    "福島県中通り",
                    // MESSAGE(TALK JA)
                    "福島県中通り",
                    // MESSAGE(EN)
                    "Nakadori, Fukushima" },
            {
                    // TYPE
                    "LOCATION_073602",
                    // MESSAGE(JA)
                    "福島県浜通り",
                    // MESSAGE(TALK JA)
                    "福島県浜通り",
                    // MESSAGE(EN)
                    "Hamadori, Fukushima" },
            {
                    // TYPE
                    "LOCATION_073603",
                    // MESSAGE(JA)
                    "福島県会津",
                    // MESSAGE(TALK JA)
                    "福島県会津",
                    // MESSAGE(EN)
                    "Aizu, Fukushima" },
            {
                    // TYPE
                    "LOCATION_084001",
                    // MESSAGE(JA)
                    "茨城県北部",
                    // MESSAGE(TALK JA)
                    "茨城県北部",
                    // MESSAGE(EN)
                    "northern Ibaraki" },
            {
                    // TYPE
                    "LOCATION_084002",
                    // MESSAGE(JA)
                    "茨城県南部",
                    // MESSAGE(TALK JA)
                    "茨城県南部",
                    // MESSAGE(EN)
                    "southern Ibaraki" },
            {
                    // TYPE
                    "LOCATION_094101",
                    // MESSAGE(JA)
                    "栃木県北部",
                    // MESSAGE(TALK JA)
                    "栃木県北部",
                    // MESSAGE(EN)
                    "northern Tochigi" },
            {
                    // TYPE
                    "LOCATION_094102",
                    // MESSAGE(JA)
                    "栃木県南部",
                    // MESSAGE(TALK JA)
                    "栃木県南部",
                    // MESSAGE(EN)
                    "southern Tochigi" },
            {
                    // TYPE
                    "LOCATION_104201",
                    // MESSAGE(JA)
                    "群馬県北部",
                    // MESSAGE(TALK JA)
                    "群馬県北部",
                    // MESSAGE(EN)
                    "northern Gunma" },
            {
                    // TYPE
                    "LOCATION_104202",
                    // MESSAGE(JA)
                    "群馬県南部",
                    // MESSAGE(TALK JA)
                    "群馬県南部",
                    // MESSAGE(EN)
                    "southern Gunma" },
            {
                    // TYPE
                    "LOCATION_114301",
                    // MESSAGE(JA)
                    "埼玉県南部",
                    // MESSAGE(TALK JA)
                    "埼玉県南部",
                    // MESSAGE(EN)
                    "southern Saitama" },
            {
                    // TYPE
                    "LOCATION_114302",
                    // MESSAGE(JA)
                    "埼玉県北部",
                    // MESSAGE(TALK JA)
                    "埼玉県北部",
                    // MESSAGE(EN)
                    "northern Saitama" },
            {
                    // TYPE
                    "LOCATION_114303",
                    // MESSAGE(JA)
                    "埼玉県秩父地方",
                    // MESSAGE(TALK JA)
                    "埼玉県秩父地方",
                    // MESSAGE(EN)
                    "the Chichibu area, Saitama" },
            {
                    // TYPE
                    "LOCATION_124501",
                    // MESSAGE(JA)
                    "千葉県北東部",
                    // MESSAGE(TALK JA)
                    "千葉県北東部",
                    // MESSAGE(EN)
                    "northeastern Chiba" },
            {
                    // TYPE
                    "LOCATION_124502",
                    // MESSAGE(JA)
                    "千葉県北西部",
                    // MESSAGE(TALK JA)
                    "千葉県北西部",
                    // MESSAGE(EN)
                    "northwestern Chiba" },
            {
                    // TYPE
                    "LOCATION_124503",
                    // MESSAGE(JA)
                    "千葉県南部",
                    // MESSAGE(TALK JA)
                    "千葉県南部",
                    // MESSAGE(EN)
                    "southern Chiba" },
            {
                    // TYPE
                    "LOCATION_134401",
                    // MESSAGE(JA)
                    "東京",
                    // MESSAGE(TALK JA)
                    "東京",
                    // MESSAGE(EN)
                    "Tokyo" },
            {
                    // TYPE
                    "LOCATION_134402",
                    // MESSAGE(JA)
                    "伊豆諸島北部",
                    // MESSAGE(TALK JA)
                    "伊豆諸島北部",
                    // MESSAGE(EN)
                    "the northern Izu Islands" },
            {
                    // TYPE
                    "LOCATION_134403",
                    // MESSAGE(JA)
                    "伊豆諸島南部",
                    // MESSAGE(TALK JA)
                    "伊豆諸島南部",
                    // MESSAGE(EN)
                    "the southern Izu Islands" },
            {
                    // TYPE
                    "LOCATION_134404",
                    // MESSAGE(JA)
                    "小笠原諸島",
                    // MESSAGE(TALK JA)
                    "小笠原諸島",
                    // MESSAGE(EN)
                    "the Ogasawara Islands" },
            {
                    // TYPE
                    "LOCATION_144601",
                    // MESSAGE(JA)
                    "神奈川県東部",
                    // MESSAGE(TALK JA)
                    "神奈川県東部",
                    // MESSAGE(EN)
                    "eastern Kanagawa" },
            {
                    // TYPE
                    "LOCATION_144602",
                    // MESSAGE(JA)
                    "神奈川県西部",
                    // MESSAGE(TALK JA)
                    "神奈川県西部",
                    // MESSAGE(EN)
                    "western Kanagawa" },
            {
                    // TYPE
                    "LOCATION_155401",
                    // MESSAGE(JA)
                    "新潟県上越",
                    // MESSAGE(TALK JA)
                    "新潟県上越",
                    // MESSAGE(EN)
                    "Joetsu, Niigata" },
            {
                    // TYPE
                    "LOCATION_155402",
                    // MESSAGE(JA)
                    "新潟県中越",
                    // MESSAGE(TALK JA)
                    "新潟県中越",
                    // MESSAGE(EN)
                    "Chuetsu, Niigata" },
            {
                    // TYPE
                    "LOCATION_155403",
                    // MESSAGE(JA)
                    "新潟県下越",
                    // MESSAGE(TALK JA)
                    "新潟県下越",
                    // MESSAGE(EN)
                    "Kaetsu, Niigata" },
            {
                    // TYPE
                    "LOCATION_155404",
                    // MESSAGE(JA)
                    "新潟県佐渡",
                    // MESSAGE(TALK JA)
                    "新潟県佐渡",
                    // MESSAGE(EN)
                    "Sado, Niigata" },
            {
                    // TYPE
                    "LOCATION_165501",
                    // MESSAGE(JA)
                    "富山県東部",
                    // MESSAGE(TALK JA)
                    "富山県東部",
                    // MESSAGE(EN)
                    "eastern Toyama" },
            {
                    // TYPE
                    "LOCATION_165502",
                    // MESSAGE(JA)
                    "富山県西部",
                    // MESSAGE(TALK JA)
                    "富山県西部",
                    // MESSAGE(EN)
                    "western Toyama" },
            {
                    // TYPE
                    "LOCATION_175601",
                    // MESSAGE(JA)
                    "石川県能登",
                    // MESSAGE(TALK JA)
                    "石川県能登",
                    // MESSAGE(EN)
                    "Noto, Ishikawa" },
            {
                    // TYPE
                    "LOCATION_175602",
                    // MESSAGE(JA)
                    "石川県加賀",
                    // MESSAGE(TALK JA)
                    "石川県加賀",
                    // MESSAGE(EN)
                    "Kaga, Ishikawa" },
            {
                    // TYPE
                    "LOCATION_185701",
                    // MESSAGE(JA)
                    "福井県嶺北",
                    // MESSAGE(TALK JA)
                    "福井県嶺北",
                    // MESSAGE(EN)
                    "Reihoku, Fukui" },
            {
                    // TYPE
                    "LOCATION_185702",
                    // MESSAGE(JA)
                    "福井県嶺南",
                    // MESSAGE(TALK JA)
                    "福井県嶺南",
                    // MESSAGE(EN)
                    "Reinan, Fukui" },
            {
                    // TYPE
                    "LOCATION_194901",
                    // MESSAGE(JA)
                    "山梨県東部富士五湖",
                    // MESSAGE(TALK JA)
                    "山梨県東部富士五湖",
                    // MESSAGE(EN)
                    "eastern Yamanashi, Fuji Five Lakes" },
            {
                    // TYPE
                    "LOCATION_194902",
                    // MESSAGE(JA)
                    "山梨県中西部",
                    // MESSAGE(TALK JA)
                    "山梨県中西部",
                    // MESSAGE(EN)
                    "central western Yamanashi" },
            {
                    // TYPE
                    "LOCATION_204801",
                    // MESSAGE(JA)
                    "長野県北部",
                    // MESSAGE(TALK JA)
                    "長野県北部",
                    // MESSAGE(EN)
                    "northern Nagano" },
            {
                    // TYPE
                    "LOCATION_204802",
                    // MESSAGE(JA)
                    "長野県中部",
                    // MESSAGE(TALK JA)
                    "長野県中部",
                    // MESSAGE(EN)
                    "central Nagano" },
            {
                    // TYPE
                    "LOCATION_204803",
                    // MESSAGE(JA)
                    "長野県南部",
                    // MESSAGE(TALK JA)
                    "長野県南部",
                    // MESSAGE(EN)
                    "southern Nagano" },
            {
                    // TYPE
                    "LOCATION_215201",
                    // MESSAGE(JA)
                    "岐阜県飛騨地方",
                    // MESSAGE(TALK JA)
                    "岐阜県飛騨地方",
                    // MESSAGE(EN)
                    "the Hida area, Gifu" },
            {
                    // TYPE
                    "LOCATION_215202",
                    // MESSAGE(JA)
                    "岐阜県美濃地方",
                    // MESSAGE(TALK JA)
                    "岐阜県美濃地方",
                    // MESSAGE(EN)
                    "the Mino area, Gifu" },
            {
                    // TYPE
                    "LOCATION_225001",
                    // MESSAGE(JA)
                    "静岡県伊豆",
                    // MESSAGE(TALK JA)
                    "静岡県伊豆",
                    // MESSAGE(EN)
                    "Izu, Shizuoka" },
            {
                    // TYPE
                    "LOCATION_225002",
                    // MESSAGE(JA)
                    "静岡県東部",
                    // MESSAGE(TALK JA)
                    "静岡県東部",
                    // MESSAGE(EN)
                    "eastern Shizuoka" },
            {
                    // TYPE
                    "LOCATION_225003",
                    // MESSAGE(JA)
                    "静岡県中部",
                    // MESSAGE(TALK JA)
                    "静岡県中部",
                    // MESSAGE(EN)
                    "central Shizuoka" },
            {
                    // TYPE
                    "LOCATION_225004",
                    // MESSAGE(JA)
                    "静岡県西部",
                    // MESSAGE(TALK JA)
                    "静岡県西部",
                    // MESSAGE(EN)
                    "western Shizuoka" },
            {
                    // TYPE
                    "LOCATION_235101",
                    // MESSAGE(JA)
                    "愛知県東部",
                    // MESSAGE(TALK JA)
                    "愛知県東部",
                    // MESSAGE(EN)
                    "eastern Aichi" },
            {
                    // TYPE
                    "LOCATION_235102",
                    // MESSAGE(JA)
                    "愛知県西部",
                    // MESSAGE(TALK JA)
                    "愛知県西部",
                    // MESSAGE(EN)
                    "western Aichi" },
            {
                    // TYPE
                    "LOCATION_245301",
                    // MESSAGE(JA)
                    "三重県北中部",
                    // MESSAGE(TALK JA)
                    "三重県北中部",
                    // MESSAGE(EN)
                    "northern central Mie" },
            {
                    // TYPE
                    "LOCATION_245302",
                    // MESSAGE(JA)
                    "三重県南部",
                    // MESSAGE(TALK JA)
                    "三重県南部",
                    // MESSAGE(EN)
                    "southern Mie" },
            {
                    // TYPE
                    "LOCATION_256001",
                    // MESSAGE(JA)
                    "滋賀県北部",
                    // MESSAGE(TALK JA)
                    "滋賀県北部",
                    // MESSAGE(EN)
                    "northern Shiga" },
            {
                    // TYPE
                    "LOCATION_256002",
                    // MESSAGE(JA)
                    "滋賀県南部",
                    // MESSAGE(TALK JA)
                    "滋賀県南部",
                    // MESSAGE(EN)
                    "southern Shiga" },
            {
                    // TYPE
                    "LOCATION_266101",
                    // MESSAGE(JA)
                    "京都府北部",
                    // MESSAGE(TALK JA)
                    "京都府北部",
                    // MESSAGE(EN)
                    "northern Kyoto" },
            {
                    // TYPE
                    "LOCATION_266102",
                    // MESSAGE(JA)
                    "京都府南部",
                    // MESSAGE(TALK JA)
                    "京都府南部",
                    // MESSAGE(EN)
                    "southern Kyoto" },
            {
                    // TYPE
                    "LOCATION_276201",
                    // MESSAGE(JA)
                    "大阪府",
                    // MESSAGE(TALK JA)
                    "大阪府",
                    // MESSAGE(EN)
                    "Osaka" },
            {
                    // TYPE
                    "LOCATION_286301",
                    // MESSAGE(JA)
                    "兵庫県北部",
                    // MESSAGE(TALK JA)
                    "兵庫県北部",
                    // MESSAGE(EN)
                    "northern Hyogo" },
            {
                    // TYPE
                    "LOCATION_286302",
                    // MESSAGE(JA)
                    "兵庫県南部",
                    // MESSAGE(TALK JA)
                    "兵庫県南部",
                    // MESSAGE(EN)
                    "southern Hyogo" },
            {
                    // TYPE
                    "LOCATION_296401",
                    // MESSAGE(JA)
                    "奈良県北部",
                    // MESSAGE(TALK JA)
                    "奈良県北部",
                    // MESSAGE(EN)
                    "northern Nara" },
            {
                    // TYPE
                    "LOCATION_296402",
                    // MESSAGE(JA)
                    "奈良県南部",
                    // MESSAGE(TALK JA)
                    "奈良県南部",
                    // MESSAGE(EN)
                    "southern Nara" },
            {
                    // TYPE
                    "LOCATION_306501",
                    // MESSAGE(JA)
                    "和歌山県北部",
                    // MESSAGE(TALK JA)
                    "和歌山県北部",
                    // MESSAGE(EN)
                    "northern Wakayama" },
            {
                    // TYPE
                    "LOCATION_306502",
                    // MESSAGE(JA)
                    "和歌山県南部",
                    // MESSAGE(TALK JA)
                    "和歌山県南部",
                    // MESSAGE(EN)
                    "southern Wakayama" },
            {
                    // TYPE
                    "LOCATION_316901",
                    // MESSAGE(JA)
                    "鳥取県東部",
                    // MESSAGE(TALK JA)
                    "鳥取県東部",
                    // MESSAGE(EN)
                    "eastern Tottori" },
            {
                    // TYPE
                    "LOCATION_316902",
                    // MESSAGE(JA)
                    "鳥取県中西部",
                    // MESSAGE(TALK JA)
                    "鳥取県中西部",
                    // MESSAGE(EN)
                    "central west Tottori" },
            {
                    // TYPE
                    "LOCATION_326801",
                    // MESSAGE(JA)
                    "島根県東部",
                    // MESSAGE(TALK JA)
                    "島根県東部",
                    // MESSAGE(EN)
                    "eastern Shimane" },
            {
                    // TYPE
                    "LOCATION_326802",
                    // MESSAGE(JA)
                    "島根県西部",
                    // MESSAGE(TALK JA)
                    "島根県西部",
                    // MESSAGE(EN)
                    "western Shimane" },
            {
                    // TYPE
                    "LOCATION_326803",
                    // MESSAGE(JA)
                    "島根県隠岐",
                    // MESSAGE(TALK JA)
                    "島根県隠岐",
                    // MESSAGE(EN)
                    "Oki, Shimane" },
            {
                    // TYPE
                    "LOCATION_336601",
                    // MESSAGE(JA)
                    "岡山県北部",
                    // MESSAGE(TALK JA)
                    "岡山県北部",
                    // MESSAGE(EN)
                    "northern Okayama" },
            {
                    // TYPE
                    "LOCATION_336602",
                    // MESSAGE(JA)
                    "岡山県南部",
                    // MESSAGE(TALK JA)
                    "岡山県南部",
                    // MESSAGE(EN)
                    "southern Okayama" },
            {
                    // TYPE
                    "LOCATION_346701",
                    // MESSAGE(JA)
                    "広島県北部",
                    // MESSAGE(TALK JA)
                    "広島県北部",
                    // MESSAGE(EN)
                    "northern Hiroshima" },
            {
                    // TYPE
                    "LOCATION_346702",
                    // MESSAGE(JA)
                    "広島県南部",
                    // MESSAGE(TALK JA)
                    "広島県南部",
                    // MESSAGE(EN)
                    "southern Hiroshima" },
            {
                    // TYPE
                    "LOCATION_358101",
                    // MESSAGE(JA)
                    "山口県北部",
                    // MESSAGE(TALK JA)
                    "山口県北部",
                    // MESSAGE(EN)
                    "northern Yamaguchi" },
            {
                    // TYPE
                    "LOCATION_358102",
                    // MESSAGE(JA)
                    "山口県東部",
                    // MESSAGE(TALK JA)
                    "山口県東部",
                    // MESSAGE(EN)
                    "eastern Yamaguchi" },
            {
                    // TYPE
                    "LOCATION_358103",
                    // MESSAGE(JA)
                    "山口県中部",
                    // MESSAGE(TALK JA)
                    "山口県中部",
                    // MESSAGE(EN)
                    "central Yamaguchi" },
            {
                    // TYPE
                    "LOCATION_358104",
                    // MESSAGE(JA)
                    "山口県西部",
                    // MESSAGE(TALK JA)
                    "山口県西部",
                    // MESSAGE(EN)
                    "western Yamaguchi" },
            {
                    // TYPE
                    "LOCATION_367101",
                    // MESSAGE(JA)
                    "徳島県北部",
                    // MESSAGE(TALK JA)
                    "徳島県北部",
                    // MESSAGE(EN)
                    "northern Tokushima" },
            {
                    // TYPE
                    "LOCATION_367102",
                    // MESSAGE(JA)
                    "徳島県南部",
                    // MESSAGE(TALK JA)
                    "徳島県南部",
                    // MESSAGE(EN)
                    "southern Tokushima" },
            {
                    // TYPE
                    "LOCATION_377201",
                    // MESSAGE(JA)
                    "香川県",
                    // MESSAGE(TALK JA)
                    "香川県",
                    // MESSAGE(EN)
                    "Kagawa" },
            {
                    // TYPE
                    "LOCATION_387301",
                    // MESSAGE(JA)
                    "愛媛県東予",
                    // MESSAGE(TALK JA)
                    "愛媛県東予",
                    // MESSAGE(EN)
                    "the Toyo Area, Ehime" },
            {
                    // TYPE
                    "LOCATION_387302",
                    // MESSAGE(JA)
                    "愛媛県中予",
                    // MESSAGE(TALK JA)
                    "愛媛県中予",
                    // MESSAGE(EN)
                    "the Chuyo Area, Ehime" },
            {
                    // TYPE
                    "LOCATION_387303",
                    // MESSAGE(JA)
                    "愛媛県南予",
                    // MESSAGE(TALK JA)
                    "愛媛県南予",
                    // MESSAGE(EN)
                    "the Nanyo Area, Ehime" },
            {
                    // TYPE
                    "LOCATION_397401",
                    // MESSAGE(JA)
                    "高知県東部",
                    // MESSAGE(TALK JA)
                    "高知県東部",
                    // MESSAGE(EN)
                    "eastern Kochi" },
            {
                    // TYPE
                    "LOCATION_397402",
                    // MESSAGE(JA)
                    "高知県中部",
                    // MESSAGE(TALK JA)
                    "高知県中部",
                    // MESSAGE(EN)
                    "central Kochi" },
            {
                    // TYPE
                    "LOCATION_397403",
                    // MESSAGE(JA)
                    "高知県西部",
                    // MESSAGE(TALK JA)
                    "高知県西部",
                    // MESSAGE(EN)
                    "western Kochi" },
            {
                    // TYPE
                    "LOCATION_408201",
                    // MESSAGE(JA)
                    "福岡県福岡地方",
                    // MESSAGE(TALK JA)
                    "福岡県福岡地方",
                    // MESSAGE(EN)
                    "the Fukuoka area, Fukuoka" },
            {
                    // TYPE
                    "LOCATION_408202",
                    // MESSAGE(JA)
                    "福岡県北九州地方",
                    // MESSAGE(TALK JA)
                    "福岡県北九州地方",
                    // MESSAGE(EN)
                    "the Kitakyushu area, Fukuoka" },
            {
                    // TYPE
                    "LOCATION_408203",
                    // MESSAGE(JA)
                    "福岡県筑豊地方",
                    // MESSAGE(TALK JA)
                    "福岡県筑豊地方",
                    // MESSAGE(EN)
                    "the Chikuho area, Fukuoka" },
            {
                    // TYPE
                    "LOCATION_408204",
                    // MESSAGE(JA)
                    "福岡県筑後地方",
                    // MESSAGE(TALK JA)
                    "福岡県筑後地方",
                    // MESSAGE(EN)
                    "the Chikugo area, Fukuoka" },
            {
                    // TYPE
                    "LOCATION_418501",
                    // MESSAGE(JA)
                    "佐賀県北部",
                    // MESSAGE(TALK JA)
                    "佐賀県北部",
                    // MESSAGE(EN)
                    "northern Saga" },
            {
                    // TYPE
                    "LOCATION_418502",
                    // MESSAGE(JA)
                    "佐賀県南部",
                    // MESSAGE(TALK JA)
                    "佐賀県南部",
                    // MESSAGE(EN)
                    "southern Saga" },
            {
                    // TYPE
                    "LOCATION_428401",
                    // MESSAGE(JA)
                    "長崎県北部",
                    // MESSAGE(TALK JA)
                    "長崎県北部",
                    // MESSAGE(EN)
                    "northern Nagasaki" },
            {
                    // TYPE
                    "LOCATION_428402",
                    // MESSAGE(JA)
                    "長崎県南部",
                    // MESSAGE(TALK JA)
                    "長崎県南部",
                    // MESSAGE(EN)
                    "southern Nagasaki" },
            {
                    // TYPE
                    "LOCATION_428403",
                    // MESSAGE(JA)
                    "長崎県壱岐対馬",
                    // MESSAGE(TALK JA)
                    "長崎県壱岐対馬",
                    // MESSAGE(EN)
                    "Iki-Tsushima, Nagasaki" },
            {
                    // TYPE
                    "LOCATION_428404",
                    // MESSAGE(JA)
                    "長崎県五島",
                    // MESSAGE(TALK JA)
                    "長崎県五島",
                    // MESSAGE(EN)
                    "Goto, Nagasaki" },
            {
                    // TYPE
                    "LOCATION_438601",
                    // MESSAGE(JA)
                    "熊本県熊本地方",
                    // MESSAGE(TALK JA)
                    "熊本県熊本地方",
                    // MESSAGE(EN)
                    "the Kumamoto area, Kumamoto" },
            {
                    // TYPE
                    "LOCATION_438602",
                    // MESSAGE(JA)
                    "熊本県阿蘇地方",
                    // MESSAGE(TALK JA)
                    "熊本県阿蘇地方",
                    // MESSAGE(EN)
                    "the Aso area, Kumamoto" },
            {
                    // TYPE
                    "LOCATION_438603",
                    // MESSAGE(JA)
                    "熊本県天草芦北地方",
                    // MESSAGE(TALK JA)
                    "熊本県天草芦北地方",
                    // MESSAGE(EN)
                    "the Amakusa-Ashikita area, Kumamoto" },
            {
                    // TYPE
                    "LOCATION_438604",
                    // MESSAGE(JA)
                    "熊本県球磨地方",
                    // MESSAGE(TALK JA)
                    "熊本県球磨地方",
                    // MESSAGE(EN)
                    "the Kuma area, Kumamoto" },
            {
                    // TYPE
                    "LOCATION_448301",
                    // MESSAGE(JA)
                    "大分県北部",
                    // MESSAGE(TALK JA)
                    "大分県北部",
                    // MESSAGE(EN)
                    "northern Oita" },
            {
                    // TYPE
                    "LOCATION_448302",
                    // MESSAGE(JA)
                    "大分県中部",
                    // MESSAGE(TALK JA)
                    "大分県中部",
                    // MESSAGE(EN)
                    "central Oita" },
            {
                    // TYPE
                    "LOCATION_448303",
                    // MESSAGE(JA)
                    "大分県南部",
                    // MESSAGE(TALK JA)
                    "大分県南部",
                    // MESSAGE(EN)
                    "southern Oita" },
            {
                    // TYPE
                    "LOCATION_448304",
                    // MESSAGE(JA)
                    "大分県西部",
                    // MESSAGE(TALK JA)
                    "大分県西部",
                    // MESSAGE(EN)
                    "western Oita" },
            {
                    // TYPE
                    "LOCATION_458701",
                    // MESSAGE(JA)
                    "宮崎県北部平野部",
                    // MESSAGE(TALK JA)
                    "宮崎県北部平野部",
                    // MESSAGE(EN)
                    "northern plains, Miyazaki" },
            {
                    // TYPE
                    "LOCATION_458702",
                    // MESSAGE(JA)
                    "宮崎県北部山沿い",
                    // MESSAGE(TALK JA)
                    "宮崎県北部山沿い",
                    // MESSAGE(EN)
                    "northern Miyazaki (mountain range)" },
            {
                    // TYPE
                    "LOCATION_458703",
                    // MESSAGE(JA)
                    "宮崎県南部平野部",
                    // MESSAGE(TALK JA)
                    "宮崎県南部平野部",
                    // MESSAGE(EN)
                    "southern plains, Miyazaki" },
            {
                    // TYPE
                    "LOCATION_458704",
                    // MESSAGE(JA)
                    "宮崎県南部山沿い",
                    // MESSAGE(TALK JA)
                    "宮崎県南部山沿い",
                    // MESSAGE(EN)
                    "southern Miyazaki (mountain range)" },
            {
                    // TYPE
                    "LOCATION_468801",
                    // MESSAGE(JA)
                    "鹿児島県薩摩地方",
                    // MESSAGE(TALK JA)
                    "鹿児島県薩摩地方",
                    // MESSAGE(EN)
                    "the Satsuma area, Kagoshima" },
            {
                    // TYPE
                    "LOCATION_468802",
                    // MESSAGE(JA)
                    "鹿児島県大隅地方",
                    // MESSAGE(TALK JA)
                    "鹿児島県大隅地方",
                    // MESSAGE(EN)
                    "the Osumi area, Kagoshima" },
            {
                    // TYPE
                    "LOCATION_468803",
                    // MESSAGE(JA)
                    "鹿児島県種子島屋久島地方",
                    // MESSAGE(TALK JA)
                    "鹿児島県種子島屋久島地方",
                    // MESSAGE(EN)
                    "the Tanegashima-Yakushima area, Kagoshima" },
            {
                    // TYPE
                    "LOCATION_468804",
                    // MESSAGE(JA)
                    "鹿児島県奄美地方",
                    // MESSAGE(TALK JA)
                    "鹿児島県奄美地方",
                    // MESSAGE(EN)
                    "the Amami area, Kagoshima" },
            {
                    // TYPE
                    "LOCATION_479101",
                    // MESSAGE(JA)
                    "沖縄県久米島",
                    // MESSAGE(TALK JA)
                    "沖縄県久米島",
                    // MESSAGE(EN)
                    "Kumejima, Okinawa" },
            {
                    // TYPE
                    "LOCATION_479102",
                    // MESSAGE(JA)
                    "沖縄県本島北部",
                    // MESSAGE(TALK JA)
                    "沖縄県本島北部",
                    // MESSAGE(EN)
                    "Okinawa Main Island north area" },
            {
                    // TYPE
                    "LOCATION_479103",
                    // MESSAGE(JA)
                    "沖縄県本島中南部",
                    // MESSAGE(TALK JA)
                    "沖縄県本島中南部",
                    // MESSAGE(EN)
                    "Okinawa Main Island central southern area" },
            {
                    // TYPE
                    "LOCATION_479104",
                    // MESSAGE(JA)
                    "沖縄県大東島地方",
                    // MESSAGE(TALK JA)
                    "沖縄県 大東島地方",
                    // MESSAGE(EN)
                    "Daito Islands, Okinawa" },
            {
                    // TYPE
                    "LOCATION_479105",
                    // MESSAGE(JA)
                    "沖縄県宮古島地方",
                    // MESSAGE(TALK JA)
                    "沖縄県宮古島地方",
                    // MESSAGE(EN)
                    "the Miyakojima area, Okinawa" },
            {
                    // TYPE
                    "LOCATION_479106",
                    // MESSAGE(JA)
                    "沖縄県石垣島地方",
                    // MESSAGE(TALK JA)
                    "沖縄県石垣島地方",
                    // MESSAGE(EN)
                    "the Ishigakijima area, Okinawa" },
            {
                    // TYPE
                    "LOCATION_479107",
                    // MESSAGE(JA)
                    "沖縄県与那国島地方",
                    // MESSAGE(TALK JA)
                    "沖縄県与那国島地方",
                    // MESSAGE(EN)
                    "the Yonagunijima area, Okinawa" },
            { "LOCATION_1001001", "アフガニスタンのカブール", "アフガニスタンのカブール",
                    "Kabul, Afghanistan" },
            { "LOCATION_1002001", "バーレーンのマナーマ", "バーレーンのマナーマ", "Manama, Bahrain" },
            { "LOCATION_1003007", "バングラデシュのダッカ", "バングラデシュのダッカ", "Dhaka, Bangladesh" },
            { "LOCATION_1004001", "ブータンのティンプー", "ブータンのティンプー", "Thimphu, Bhutan" },
            { "LOCATION_1005001", "ブルネイのバンダル・スリ・ブガワン", "ブルネイのバンダル・スリ・ブガワン",
                    "Bandar Seri Begawan, Brunei" },
            { "LOCATION_1006001", "カンボジアのプノンペン", "カンボジアのプノンペン", "Phnom Penh, Cambodia" },
            { "LOCATION_1007021", "中国の上海", "中国の上海", "Shanghai, China" },
            { "LOCATION_1007023", "中国の南京", "中国の南京", "Nanjing, China" },
            { "LOCATION_1007033", "中国の済南", "中国の済南", "Jinan, China" },
            { "LOCATION_1007034", "中国の青島", "中国の青島", "Qingdao, China" },
            { "LOCATION_1007043", "中国の北京", "中国の北京", "Beijing, China" },
            { "LOCATION_1007052", "中国の大連", "中国の大連", "Dalian, China" },
            { "LOCATION_1007054", "中国の撫順", "中国の撫順", "Fushun, China" },
            { "LOCATION_1007055", "中国の鞍山", "中国の鞍山", "Anshan, China" },
            { "LOCATION_1007069", "中国のハルビン", "中国のハルビン", "Harbin, China" },
            { "LOCATION_1007076", "中国の太原", "中国の太原", "Taiyuan, China" },
            { "LOCATION_1007081", "中国の西安", "中国の西安", "Xi’an, China" },
            { "LOCATION_1007086", "中国のチョンチョウ", "中国のチョンチョウ", "Zhengzhou, China" },
            { "LOCATION_1007100", "中国の南昌", "中国の南昌", "Nanchang, China" },
            { "LOCATION_1007102", "中国の武漢", "中国の武漢", "Wuhan,China" },
            { "LOCATION_1007107", "中国の長沙", "中国の長沙", "Changsha, China" },
            { "LOCATION_1007114", "中国の重慶", "中国の重慶", "Chongqing, China" },
            { "LOCATION_1007116", "中国の香港", "中国の香港", "Hong Kong, China" },
            { "LOCATION_1007133", "中国の昆明", "中国の昆明", "Kunming, China" },
            { "LOCATION_1007136", "中国の成都", "中国の成都", "Chengdu, China" },
            { "LOCATION_1007148", "中国の蘭州", "中国の蘭州", "Lanzhou, China" },
            { "LOCATION_1007155", "中国のウルムチ", "中国のウルムチ", "Ürümqi, China" },
            { "LOCATION_1008001", "キプロスのニコシア", "キプロスのニコシア", "Nicosia, Cyprus" },
            { "LOCATION_1009002", "インドのニューデリー", "インドのニューデリー", "New Delhi, India" },
            { "LOCATION_1009003", "インドのカルカッタ", "インドのカルカッタ", "Kolkata, India" },
            { "LOCATION_1009004", "インドのマドラス", "インドのマドラス", "Chennai, India" },
            { "LOCATION_1009005", "インドのハイダラーバード", "インドのハイダラーバード", "Hyderabad, India" },
            { "LOCATION_1009006", "インドのアフマダーバード", "インドのアフマダーバード", "Ahmedabad, India" },
            { "LOCATION_1009007", "インドのバンガロール", "インドのバンガロール", "Bengaluru, India" },
            { "LOCATION_1009008", "インドのカーンプル", "インドのカーンプル", "Kanpur, India" },
            { "LOCATION_1009009", "インドのナーグプル", "インドのナーグプル", "Nagpur, India" },
            { "LOCATION_1009012", "インドのスラト", "インドのスラト", "Surat, India" },
            { "LOCATION_1009013", "インドのジャイプル", "インドのジャイプル", "Jaipur, India" },
            { "LOCATION_1009057", "インドのボンベイ", "インドのボンベイ", "Mumbai, India" },
            { "LOCATION_1010001", "インドネシアのジャカルタ", "インドネシアのジャカルタ", "Jakarta, Indonesia" },
            { "LOCATION_1011001", "イランのテヘラン", "イランのテヘラン", "Tehran, Iran" },
            { "LOCATION_1012001", "イラクのバグダッド", "イラクのバグダッド", "Baghdad, Iraq" },
            { "LOCATION_1013001", "イスラエルのエルサレム", "イスラエルのエルサレム", "Jerusalem, Israel" },
            { "LOCATION_1015001", "ヨルダンのアンマン", "ヨルダンのアンマン", "Amman, Jordan" },
            { "LOCATION_1016001", "韓国のソウル", "韓国のソウル", "Seoul, South Korea" },
            { "LOCATION_1016002", "韓国の釜山", "韓国の釜山", "Busan, South Korea" },
            { "LOCATION_1017001", "クウェートのクウェート", "クウェートのクウェート", "Kuwait City, Kuwait" },
            { "LOCATION_1018001", "ラオスのビエンチャン", "ラオスのビエンチャン", "Vientiane, Laos" },
            { "LOCATION_1019002", "レバノンのベイルート", "レバノンのベイルート", "Beirut, Lebanon" },
            { "LOCATION_1021001", "マレーシアのクアラルンプール", "マレーシアのクアラルンプール", "Kuala Lumpur, Malaysia" },
            { "LOCATION_1022001", "モルジブのマレ", "モルジブのマレ", "Malé, Maldives" },
            { "LOCATION_1023001", "モンゴルのウランバートル", "モンゴルのウランバートル", "Ulaanbaatar, Mongolia" },
            { "LOCATION_1024001", "ミャンマーのヤンゴン", "ミャンマーのヤンゴン", "Yangon, Myanmar" },
            { "LOCATION_1025001", "ネパールのカトマンズ", "ネパールのカトマンズ", "Kathmandu, Nepal" },
            { "LOCATION_1026001", "北朝鮮の平壌", "北朝鮮の平壌", "Pyongyang, North Korea" },
            { "LOCATION_1027001", "オマーンのマスカット", "オマーンのマスカット", "Muscat, Oman" },
            { "LOCATION_1028011", "パキスタンのイスラマバード", "パキスタンのイスラマバード", "Islamabad, Pakistan" },
            { "LOCATION_1029001", "フィリピンのマニラ", "フィリピンのマニラ", "Manila, Philippines" },
            { "LOCATION_1030001", "カタールのドーハ", "カタールのドーハ", "Doha, Qatar" },
            { "LOCATION_1031009", "サウジアラビアのリヤド", "サウジアラビアのリヤド", "Riyadh, Saudi Arabia" },
            { "LOCATION_1032001", "シンガポールのシンガポール", "シンガポールのシンガポール", "Singapore, Singapore" },
            { "LOCATION_1033001", "スリランカのコロンボ", "スリランカのコロンボ", "Colombo, Sri Lanka" },
            { "LOCATION_1034001", "シリアのダマスカス", "シリアのダマスカス", "Damascus, Syria" },
            { "LOCATION_1035001", "台湾の台北", "台湾の台北", "Taipei, Taiwan" },
            { "LOCATION_1036001", "タイのバンコク", "タイのバンコク", "Bangkok, Thailand" },
            { "LOCATION_1037001", "トルコのイスタンブール", "トルコのイスタンブール", "Istanbul, Turkey" },
            { "LOCATION_1037002", "トルコのアンカラ", "トルコのアンカラ", "Ankara, Turkey" },
            { "LOCATION_1038002", "アラブ首長国連邦のアブダビ", "アラブ首長国連邦のアブダビ", "Abu Dhabi, United Arab Emirates" },
            { "LOCATION_1039010", "ベトナムのホーチミン", "ベトナムのホーチミン", "Ho Chi Minh City, Vietnam" },
            { "LOCATION_1039011", "ベトナムのハノイ", "ベトナムのハノイ", "Hanoi, Vietnam" },
            { "LOCATION_1040003", "イエメンのサヌア", "イエメンのサヌア", "Sana'a, Yemen" },
            { "LOCATION_2041001", "アルメニアのエレバン", "アルメニアのエレバン", "Yerevan, Armenia" },
            { "LOCATION_2042001", "アゼルバイジャンのバクー", "アゼルバイジャンのバクー", "Baku, Azerbaijan" },
            { "LOCATION_2043001", "ベラルーシのミンスク", "ベラルーシのミンスク", "Minsk, Belarus" },
            { "LOCATION_2044001", "グルジアのトビリシ", "グルジアのトビリシ", "Tbilisi, Georgia" },
            { "LOCATION_2045002", "カザフスタンのアルマトイ", "カザフスタンのアルマトイ", "Almaty, Kazakhstan" },
            { "LOCATION_2046001", "キルギスのビシケク", "キルギスのビシケク", "Bishkek, Kyrgyzstan" },
            { "LOCATION_2047001", "モルドバのキシニョフ", "モルドバのキシニョフ", "Chișinău, Moldova" },
            { "LOCATION_2048001", "ロシア連邦のノボォシビルスク", "ロシア連邦のノボォシビルスク", "Novosibirsk, Russia" },
            { "LOCATION_2048002", "ロシア連邦のスベルドロフスク", "ロシア連邦のスベルドロフスク", "Sverdlovskaya Oblast, Russia" },
            { "LOCATION_2048003", "ロシア連邦のオムスク", "ロシア連邦のオムスク", "Omsk, Russia" },
            { "LOCATION_2048004", "ロシア連邦のカザン", "ロシア連邦のカザン", "Kazan, Russia" },
            { "LOCATION_2048005", "ロシア連邦のペルミ", "ロシア連邦のペルミ", "Perm, Russia" },
            { "LOCATION_2048006", "ロシア連邦のウファ", "ロシア連邦のウファ", "Ufa, Russia" },
            { "LOCATION_2048007", "ロシア連邦のロストフナドー", "ロシア連邦のロストフナドー", "Rostov-on-Don, Russia" },
            { "LOCATION_2048010", "ロシア連邦のウラジオストク", "ロシア連邦のウラジオストク", "Vladivostok, Russia" },
            { "LOCATION_2048013", "ロシア連邦のハバロフスク", "ロシア連邦のハバロフスク", "Khabarovsk, Russia" },
            { "LOCATION_2048024", "ロシア連邦のエカテリンブルグ", "ロシア連邦のエカテリンブルグ", "Yekaterinburg, Russia" },
            { "LOCATION_2048025", "ロシア連邦のニジニノヴゴロド", "ロシア連邦のニジニノヴゴロド", "Nizhny Novgorod, Russia" },
            { "LOCATION_2048026", "ロシア連邦のロストフナドヌー", "ロシア連邦のロストフナドヌー", "Rostov-na-Donu, Russia" },
            { "LOCATION_2048027", "ロシア連邦のサマラ", "ロシア連邦のサマラ", "Samara, Russia" },
            { "LOCATION_2048028", "ロシア連邦のサンクトペテルブルグ", "ロシア連邦のサンクトペテルブルグ",
                    "Saint Petersburg, Russia" },
            { "LOCATION_2048029", "ロシア連邦のチェリャビンスク", "ロシア連邦のチェリャビンスク", "Chelyabinsk, Russia" },
            { "LOCATION_2048030", "ロシア連邦のモスクワ", "ロシア連邦のモスクワ", "Moscow, Russia" },
            { "LOCATION_2049001", "タジキスタンのドゥシャンベ", "タジキスタンのドゥシャンベ", "Dushanbe, Tajikistan" },
            { "LOCATION_2050001", "トルクメニスタンのアシガバード", "トルクメニスタンのアシガバード", "Ashgabat, Turkmenistan" },
            { "LOCATION_2051001", "ウクライナのキエフ", "ウクライナのキエフ", "Kiev, Ukraine" },
            { "LOCATION_2052001", "ウズベキスタンのタシケント", "ウズベキスタンのタシケント", "Tashkent, Uzbekistan" },
            { "LOCATION_3053001", "アルバニアのティラナ", "アルバニアのティラナ", "Tirana, Albania" },
            { "LOCATION_3054001", "アンドラのアンドララベリャ", "アンドラのアンドララベリャ", "Andorra la Vella, Andorra" },
            { "LOCATION_3055006", "オーストリアのウィーン", "オーストリアのウィーン", "Vienna, Austria" },
            { "LOCATION_3056005", "ベルギーのブリュッセル", "ベルギーのブリュッセル", "Brussels, Belgium" },
            { "LOCATION_3057003", "ボスニア・ヘルツェゴビナのサラエボ", "ボスニア・ヘルツェゴビナのサラエボ", "Sarajevo, Bosnia and Herzegovina" },
            { "LOCATION_3058013", "ブルガリアのソフィア", "ブルガリアのソフィア", "Sofia, Bulgaria" },
            { "LOCATION_3059001", "クロアチアのザグレブ", "クロアチアのザグレブ", "Zagreb, Croatia" },
            { "LOCATION_3060010", "チェコのプラハ", "チェコのプラハ", "Prague, Czech Republic" },
            { "LOCATION_3061005", "デンマークのコペンハーゲン", "デンマークのコペンハーゲン", "Copenhagen, Denmark" },
            { "LOCATION_3062001", "エストニアのタリン", "エストニアのタリン", "Tallinn, Estonia" },
            { "LOCATION_3063001", "フィンランドのヘルシンキ", "フィンランドのヘルシンキ", "Helsinki, Finland" },
            { "LOCATION_3064020", "フランスのパリ", "フランスのパリ", "Paris, France" },
            { "LOCATION_3065002", "ドイツのベルリン", "ドイツのベルリン", "Berlin, Germany" },
            { "LOCATION_3065004", "ドイツのフランクフルト", "ドイツのフランクフルト", "Frankfurt, Germany" },
            { "LOCATION_3066001", "ギリシャのアテネ", "ギリシャのアテネ", "Athens, Greece" },
            { "LOCATION_3067001", "ハンガリーのブダペスト", "ハンガリーのブダペスト", "Budapest, Hungary" },
            { "LOCATION_3068001", "アイスランドのレイキャビク", "アイスランドのレイキャビク", "Reykjavik, Iceland" },
            { "LOCATION_3069001", "アイルランドのダブリン", "アイルランドのダブリン", "Dublin, The Republic of Ireland" },
            { "LOCATION_3070029", "イタリアのローマ", "イタリアのローマ", "Rome, Italy" },
            { "LOCATION_3071001", "ラトビアのリガ", "ラトビアのリガ", "Riga, Latvia" },
            { "LOCATION_3072001", "リヒテンシュタインのファドゥーツ", "リヒテンシュタインのファドゥーツ", "Vaduz, Liechtenstein" },
            { "LOCATION_3073001", "リトアニアのビリニュス", "リトアニアのビリニュス", "Vilnius, Lithuania" },
            { "LOCATION_3074002", "ルクセンブルクのルクセンブルグ", "ルクセンブルクのルクセンブルグ", "Luxembourg City, Luxembourg" },
            { "LOCATION_3075001", "マケドニアのスコピエ", "マケドニアのスコピエ", "Skopje, The Republic of Macedonia" },
            { "LOCATION_3076001", "マルタのバレッタ", "マルタのバレッタ", "Valletta, Malta" },
            { "LOCATION_3077001", "モナコ公国のモナコ", "モナコ公国のモナコ", "Monaco, Monaco" },
            { "LOCATION_3078002", "オランダのハーグ", "オランダのハーグ", "The Hague, Netherlands" },
            { "LOCATION_3078016", "オランダのアムステルダム", "オランダのアムステルダム", "Amsterdam, Netherlands" },
            { "LOCATION_3079001", "ノルウェーのオスロ", "ノルウェーのオスロ", "Oslo, Norway" },
            { "LOCATION_3080020", "ポーランドのワルシャワ", "ポーランドのワルシャワ", "Warsaw, Poland" },
            { "LOCATION_3081001", "ポルトガルのリスボン", "ポルトガルのリスボン", "Lisbon, Portugal" },
            { "LOCATION_3082001", "ルーマニアのブカレスト", "ルーマニアのブカレスト", "Bucharest, Romania" },
            { "LOCATION_3083001", "サンマリノのサンマリノ", "サンマリノのサンマリノ", "San Marino, San Marino" },
            { "LOCATION_3084001", "スロバキアのブラチスラバ", "スロバキアのブラチスラバ", "Bratislava, Slovakia" },
            { "LOCATION_3085002", "スロベニアのリュブリャナ", "スロベニアのリュブリャナ", "Ljubljana, Slovenia" },
            { "LOCATION_3086001", "スペインのマドリード", "スペインのマドリード", "Madrid, Spain" },
            { "LOCATION_3087001", "スウェーデンのストックホルム", "スウェーデンのストックホルム", "Stockholm, Sweden" },
            { "LOCATION_3088007", "スイスのチューリッヒ", "スイスのチューリッヒ", "Zürich, Switzerland" },
            { "LOCATION_3089012", "イギリスのロンドン", "イギリスのロンドン", "London, United Kingdom" },
            { "LOCATION_3091004", "セルビア・モンテネグロのベオグラード", "セルビア・モンテネグロのベオグラード", "Belgrade, Serbia and Montenegro" },
            { "LOCATION_4092010", "アルジェリアのアルジェ", "アルジェリアのアルジェ", "Algiers, Algeria" },
            { "LOCATION_4093001", "アンゴラのルアンダ", "アンゴラのルアンダ", "Luanda, Angola" },
            { "LOCATION_4094001", "ベナンのコトヌー", "ベナンのコトヌー", "Cotonou, Benin" },
            { "LOCATION_4095001", "ボツワナのハボローネ", "ボツワナのハボローネ", "Gaborone, Botswana" },
            { "LOCATION_4096001", "ブルキナファソのワガドゥーグー", "ブルキナファソのワガドゥーグー", "Ouagadougou, Burkina Faso" },
            { "LOCATION_4097001", "ブルンジのブジュンブラ", "ブルンジのブジュンブラ", "Bujumbura, Burundi" },
            { "LOCATION_4098002", "カメルーンのヤウンデ", "カメルーンのヤウンデ", "Yaounde, Cameroon" },
            { "LOCATION_4099001", "カナリア諸島のラスパルマス", "カナリア諸島のラスパルマス", "Las Palmas, Canary Islands" },
            { "LOCATION_4100001", "カーボベルデのプライア", "カーボベルデのプライア", "Praia, Cape Verde" },
            { "LOCATION_4101001", "中央アフリカのバンギ", "中央アフリカのバンギ", "Bangui, Central African Republic" },
            { "LOCATION_4102001", "チャドのンジャメナ", "チャドのンジャメナ", "N'Djamena, Chad" },
            { "LOCATION_4103001", "コモロのモロニ", "コモロのモロニ", "Moroni, Comoros" },
            { "LOCATION_4104001", "コンゴ共和国のブラザビル", "コンゴ共和国のブラザビル", "Brazzaville, Republic of the Congo" },
            { "LOCATION_4105001", "コートジボワールのアビジャン", "コートジボワールのアビジャン", "Abidjan,  Côte d’Ivoire" },
            { "LOCATION_4106001", "コンゴ民主共和国のキンシャサ", "コンゴ民主共和国のキンシャサ", "Kinshasa, Democratic Republic of the Congo" },
            { "LOCATION_4107001", "ジブチのジブチ", "ジブチのジブチ", "Djibouti, Djibouti" },
            { "LOCATION_4108013", "エジプトのカイロ", "エジプトのカイロ", "Cario, Egypt" },
            { "LOCATION_4109001", "赤道ギニアのマラボ", "赤道ギニアのマラボ", "Malabo, Equatorial Guinea" },
            { "LOCATION_4110001", "エリトリアのアスマラ", "エリトリアのアスマラ", "Asmara, Eritrea" },
            { "LOCATION_4111001", "エチオピアのアディスアベバ", "エチオピアのアディスアベバ", "Ethiopia, Addis Ababa" },
            { "LOCATION_4112001", "ガボンのリーブルビル", "ガボンのリーブルビル", "Gabon, Libreville" },
            { "LOCATION_4113001", "ガンビアのバンジュール", "ガンビアのバンジュール", "Banjul, Gambia" },
            { "LOCATION_4114001", "ガーナのアクラ", "ガーナのアクラ", "Accra,Ghana" },
            { "LOCATION_4115001", "ギニアビサウのビザウ", "ギニアビサウのビザウ", "Bissau, Guinea-Bissau" },
            { "LOCATION_4116001", "ギニアのコナクリ", "ギニアのコナクリ", "Conakry, Guinea" },
            { "LOCATION_4117001", "ケニアのナイロビ", "ケニアのナイロビ", "Nairobi, Kenya" },
            { "LOCATION_4118001", "レソトのマセル", "レソトのマセル", "Maseru,Lesotho" },
            { "LOCATION_4119001", "リベリアのモンロビア", "リベリアのモンロビア", "Monrovia, Liberia" },
            { "LOCATION_4120001", "リビアのトリポリ", "リビアのトリポリ", "Tripoli, Libya" },
            { "LOCATION_4121001", "マダガスカルのアンタナナリボ", "マダガスカルのアンタナナリボ", "Antananarivo, Madagascar" },
            { "LOCATION_4122002", "マラウイのリロングウェ", "マラウイのリロングウェ", "Lilongwe, Malawi" },
            { "LOCATION_4123001", "マリのバマコ", "マリのバマコ", "Bamako, Mali" },
            { "LOCATION_4124001", "モーリタニアのヌアクショット", "モーリタニアのヌアクショット", "Nouakchott, Mauritania" },
            { "LOCATION_4125001", "モーリシャスのポートルイス", "モーリシャスのポートルイス", "Port Louis, Mauritius" },
            { "LOCATION_4126009", "モロッコのラバト", "モロッコのラバト", "Rabat, Morocco" },
            { "LOCATION_4127001", "モザンビークのマプート", "モザンビークのマプート", "Maputo, Mozambique" },
            { "LOCATION_4128001", "ナミビアのウィントフック", "ナミビアのウィントフック", "Windhoek, Namibia" },
            { "LOCATION_4129001", "ニジェールのニアメ", "ニジェールのニアメ", "Niamey, Niger" },
            { "LOCATION_4130001", "ナイジェリアのラゴス", "ナイジェリアのラゴス", "Lagos, Nigeria" },
            { "LOCATION_4131001", "ルワンダのキガリ", "ルワンダのキガリ", "Rwanda, Kigali" },
            { "LOCATION_4132001", "サントメプリンシペのサントメ", "サントメプリンシペのサントメ", "São Tomé, São Tomé and Príncipe" },
            { "LOCATION_4133001", "セネガルのダカール", "セネガルのダカール", "Dakar, Senegal" },
            { "LOCATION_4134001", "セイシェルのビクトリア", "セイシェルのビクトリア", "Victoria,Seychelles" },
            { "LOCATION_4135001", "シエラレオネのフリータウン", "シエラレオネのフリータウン", "Freetown, Sierra Leone" },
            { "LOCATION_4136001", "ソマリアのモガディッシュ", "ソマリアのモガディッシュ", "Mogadishu, Somalia" },
            { "LOCATION_4137010", "南アフリカのヨハネスブルグ", "南アフリカのヨハネスブルグ", "Johannesburg, South Africa" },
            { "LOCATION_4137011", "南アフリカのケープタウン", "南アフリカのケープタウン", "Cape Town, South Africa" },
            { "LOCATION_4138003", "スーダンのハルツーム", "スーダンのハルツーム", "Khartoum, Sudan" },
            { "LOCATION_4139001", "スワジランドのムババーネ", "スワジランドのムババーネ", "Mbabane,Swaziland" },
            { "LOCATION_4140001", "タンザニアのダルエスサラーム", "タンザニアのダルエスサラーム", "Dar es Salaam,Tanzania" },
            { "LOCATION_4141001", "トーゴのロメ", "トーゴのロメ", "Lomé,Togo" },
            { "LOCATION_4142001", "チュニジアのチュニス", "チュニジアのチュニス", "Tunis, Tunisia" },
            { "LOCATION_4143001", "ウガンダのカンパラ", "ウガンダのカンパラ", "Kampala, Uganda" },
            { "LOCATION_4144001", "西サハラのラアユーン", "西サハラのラアユーン", "Laayoune, Western Sahara" },
            { "LOCATION_4145001", "ザンビアのルサカ", "ザンビアのルサカ", "Lusaka, Zambia" },
            { "LOCATION_4146001", "ジンバブエのハラーレ", "ジンバブエのハラーレ", "Harare, Zimbabwe" },
            { "LOCATION_5147001", "アンティグア・バーブーダのセントジョンズ", "アンティグア・バーブーダのセントジョンズ", "St. John's, Antigua and Barbuda" },
            { "LOCATION_5148001", "バハマのナッソー", "バハマのナッソー", "Nassau, Bahamas" },
            { "LOCATION_5149001", "バルバドスのブリッジダウン", "バルバドスのブリッジダウン", "Bridgetown, Barbados" },
            { "LOCATION_5150001", "ベリーズのベルモパン", "ベリーズのベルモパン", "Belmopan,Belize" },
            { "LOCATION_5151001", "カナダのカルガリー", "カナダのカルガリー", "Calgary, Canada" },
            { "LOCATION_5151002", "カナダのウィニペグ", "カナダのウィニペグ", "Winnipeg, Canada" },
            { "LOCATION_5151003", "カナダのエドモントン", "カナダのエドモントン", "Edmonton, Canada" },
            { "LOCATION_5151016", "カナダのモントリオール", "カナダのモントリオール", "Montreal, Canada" },
            { "LOCATION_5151023", "カナダのオタワ", "カナダのオタワ", "Ottawa, Canada" },
            { "LOCATION_5151024", "カナダのトロント", "カナダのトロント", "Toronto, Canada" },
            { "LOCATION_5151025", "カナダのバンクーバー", "カナダのバンクーバー", "Vancouver, Canada" },
            { "LOCATION_5152001", "コスタリカのサンホセ", "コスタリカのサンホセ", "San José, Costa Rica" },
            { "LOCATION_5153006", "キューバのハバナ", "キューバのハバナ", "Havana, Cuba" },
            { "LOCATION_5154001", "ドミニカのロゾー", "ドミニカのロゾー", "Roseau, Dominica" },
            { "LOCATION_5155001", "ドミニカ共和国のサントドミンゴ", "ドミニカ共和国のサントドミンゴ", "Santo Domingo, Dominican Republic" },
            { "LOCATION_5156001", "エルサルバドルのサンサルバドル", "エルサルバドルのサンサルバドル", "San Salvador, El Salvador" },
            { "LOCATION_5157001", "グレナダのセントジョージズ", "グレナダのセントジョージズ", "St. George's, Grenada" },
            { "LOCATION_5158001", "グアテマラのグアテマラシティ", "グアテマラのグアテマラシティ", "Guatemala City, Guatemala" },
            { "LOCATION_5159001", "ハイチのポルトープランス", "ハイチのポルトープランス", "Port-au-Prince, Haiti" },
            { "LOCATION_5160001", "ホンジュラスのテグシガルパ", "ホンジュラスのテグシガルパ", "Tegucigalpa, Honduras" },
            { "LOCATION_5161001", "ジャマイカのキングストン", "ジャマイカのキングストン", "Kingston, Jamaica" },
            { "LOCATION_5162041", "メキシコのメキシコシティ", "メキシコのメキシコシティ", "Mexico City, Mexico" },
            { "LOCATION_5163001", "ニカラグアのマナグア", "ニカラグアのマナグア", "Managua, Nicaragua" },
            { "LOCATION_5164001", "パナマのパナマ", "パナマのパナマ", "Panama city, Panama" },
            { "LOCATION_5165001", "プエルトリコのサンファン", "プエルトリコのサンファン", "San Juan, Puerto Rico" },
            { "LOCATION_5166001", "セントルシアのカストリーズ", "セントルシアのカストリーズ", "Castries, Saint Lucia" },
            { "LOCATION_5167001", "セント・ビンセントのキングスタウン", "セント・ビンセントのキングスタウン", "Kingstown, Saint Vincent and the Grenadines" },
            { "LOCATION_5168001", "トリニダード・トバゴのポートオブスペイン", "トリニダード・トバゴのポートオブスペイン", "Port of Spain, Trinidad and Tobago" },
            { "LOCATION_5169002", "アメリカのバーミングハム", "アメリカのバーミングハム", "Birmingham, United States of America" },
            { "LOCATION_5169007", "アメリカのアンカレジ", "アメリカのアンカレジ", "Anchorage, United States of America" },
            { "LOCATION_5169018", "アメリカのロサンゼルス", "アメリカのロサンゼルス", "Los Angeles, United States of America" },
            { "LOCATION_5169019", "アメリカのサンディエゴ", "アメリカのサンディエゴ", "San Diego,United States of America" },
            { "LOCATION_5169020", "アメリカのサンフランシスコ", "アメリカのサンフランシスコ", "San Francisco, United States of America" },
            { "LOCATION_5169040", "アメリカのマイアミ", "アメリカのマイアミ", "Miami, United States of America" },
            { "LOCATION_5169049", "アメリカのホノルル", "アメリカのホノルル", "Honolulu, United States of America" },
            { "LOCATION_5169053", "アメリカのシカゴ", "アメリカのシカゴ", "Chicago, United States of America" },
            { "LOCATION_5169057", "アメリカのインディアナポリス", "アメリカのインディアナポリス", "Indianapolis, United States of America" },
            { "LOCATION_5169076", "アメリカのワシントン", "アメリカのワシントン", "Washington, D.C., United States of America" },
            { "LOCATION_5169077", "アメリカのボルティモア", "アメリカのボルティモア", "Baltimore, United States of America" },
            { "LOCATION_5169079", "アメリカのボストン", "アメリカのボストン", "Boston, United States of America" },
            { "LOCATION_5169082", "アメリカのデトロイト", "アメリカのデトロイト", "Detroit, United States of America" },
            { "LOCATION_5169092", "アメリカのカンザスシティ", "アメリカのカンザスシティ", "Kansas City, United States of America" },
            { "LOCATION_5169096", "アメリカのリンカーン", "アメリカのリンカーン", "Lincoln, United States of America" },
            { "LOCATION_5169107", "アメリカのニューヨーク", "アメリカのニューヨーク", "New York City, United States of America" },
            { "LOCATION_5169120", "アメリカのコロンバス", "アメリカのコロンバス", "Columbus, United States of America" },
            { "LOCATION_5169121", "アメリカのクリーヴランド", "アメリカのクリーヴランド", "Cleveland, United States of America" },
            { "LOCATION_5169134", "アメリカのフィラデルフィア", "アメリカのフィラデルフィア", "Philadelphia, United States of America" },
            { "LOCATION_5169144", "アメリカのナッシュヴィル", "アメリカのナッシュヴィル", "Nashville, United States of America" },
            { "LOCATION_5169145", "アメリカのメンフィス", "アメリカのメンフィス", "Memphis, United States of America" },
            { "LOCATION_5169150", "アメリカのヒューストン", "アメリカのヒューストン", "Houston, United States of America" },
            { "LOCATION_5169151", "アメリカのダラス", "アメリカのダラス", "Dallas, United States of America" },
            { "LOCATION_5169152", "アメリカのサンアントニオ", "アメリカのサンアントニオ", "San Antonio, United States of America" },
            { "LOCATION_5169161", "アメリカのエルパソ", "アメリカのエルパソ", "El Paso, United States of America" },
            { "LOCATION_5169163", "アメリカのソルト・レーク・シティ", "アメリカのソルト・レーク・シティ", "Salt Lake City, United States of America" },
            { "LOCATION_5169171", "アメリカのシアトル", "アメリカのシアトル", "Seattle, United States of America" },
            { "LOCATION_5169176", "アメリカのミルウォーキー", "アメリカのミルウォーキー", "Milwaukee, United States of America" },
            { "LOCATION_5169177", "アメリカのグアム", "アメリカのグアム", "Guam, United States of America" },
            { "LOCATION_5169178", "アメリカのサイパン", "アメリカのサイパン", "Saipan, United States of America" },
            { "LOCATION_6170001", "アルゼンチンのブエノスアイレス", "アルゼンチンのブエノスアイレス", "Buenos Aires, Argentina" },
            { "LOCATION_6170002", "アルゼンチンのコルトバ", "アルゼンチンのコルトバ", "Córdoba, Argentina" },
            { "LOCATION_6171005", "ボリビアのスクレ", "ボリビアのスクレ", "Sucre, Bolivia" },
            { "LOCATION_6172001", "ブラジルのサンパウロ", "ブラジルのサンパウロ", "São Paulo, Brazil" },
            { "LOCATION_6172007", "ブラジルのベレン", "ブラジルのベレン", "Belém, Brazil" },
            { "LOCATION_6172008", "ブラジルのマナウス", "ブラジルのマナウス", "Manaus" },
            { "LOCATION_6172040", "ブラジルのブラジリア", "ブラジルのブラジリア", "Brasília, Brazil" },
            { "LOCATION_6173010", "チリのサンティアゴ", "チリのサンティアゴ", "Santiago, Chile" },
            { "LOCATION_6174017", "コロンビアのサンタフェデボゴタ", "コロンビアのサンタフェデボゴタ", "Bogotá, Colombia" },
            { "LOCATION_6175002", "エクアドルのキト", "エクアドルのキト", "Quito, Ecuador" },
            { "LOCATION_6176001", "ガイアナのジョージタウン", "ガイアナのジョージタウン", "Georgetown, Guyana" },
            { "LOCATION_6177001", "パラグアイのアスンシオン", "パラグアイのアスンシオン", "Asunción, Paraguay" },
            { "LOCATION_6178010", "ペルーのリマ", "ペルーのリマ", "Lima, Peru" },
            { "LOCATION_6179001", "スリナムのパラマリボ", "スリナムのパラマリボ", "Paramaribo, Suriname" },
            { "LOCATION_6180001", "ウルグアイのモンテビデオ", "ウルグアイのモンテビデオ", "Montevideo, Uruguay" },
            { "LOCATION_6181001", "ベネズエラのカラカス", "ベネズエラのカラカス", "Caracas, Venezuela" },
            { "LOCATION_7182001", "アメリカ領サモアのパゴパゴ", "アメリカ領サモアのパゴパゴ", "Pago Pago, American Samoa" },
            { "LOCATION_7183001", "オーストラリアのシドニー", "オーストラリアのシドニー", "Sydney, Australia" },
            { "LOCATION_7183002", "オーストラリアのメルボルン", "オーストラリアのメルボルン", "Melbourne, Australia" },
            { "LOCATION_7183003", "オーストラリアのブリスベーン", "オーストラリアのブリスベーン", "Brisbane, Australia" },
            { "LOCATION_7183004", "オーストラリアのパース", "オーストラリアのパース", "Perth, Australia" },
            { "LOCATION_7183005", "オーストラリアのアデレード", "オーストラリアのアデレード", "Adelaide, Australia" },
            { "LOCATION_7183022", "オーストラリアのケアンズ", "オーストラリアのケアンズ", "Cairns, Australia" },
            { "LOCATION_7184001", "フィジーのスバ", "フィジーのスバ", "Suva, Fiji" },
            { "LOCATION_7185001", "フランス領ギアナのカイエンヌ", "フランス領ギアナのカイエンヌ", "Cayenne, French Guiana" },
            { "LOCATION_7186001", "フランス領ポリネシアのパペーテ", "フランス領ポリネシアのパペーテ", "Papeete, French Polynesia" },
            { "LOCATION_7187001", "キリバスのタラワ", "キリバスのタラワ", "South Tarawa, Kiribati" },
            { "LOCATION_7188001", "マーシャル諸島のマジュロ", "マーシャル諸島のマジュロ", "Majuro, Marshall Islands" },
            { "LOCATION_7189001", "ミクロネシアのパリキール", "ミクロネシアのパリキール", "Palikir, Federated States of Micronesia" },
            { "LOCATION_7190001", "ナウルのナウル", "ナウルのナウル", "Nauru" },
            { "LOCATION_7191004", "ニュージーランドのオークランド", "ニュージーランドのオークランド", "Auckland, New Zealand" },
            { "LOCATION_7192001", "ニューカレドニアのヌーメア", "ニューカレドニアのヌーメア", "Nouméa, New Caledonia" },
            { "LOCATION_7193001", "パプアニューギニアのポートモレスビー", "パプアニューギニアのポートモレスビー", "Port Moresby,Papua New Guinea" },
            { "LOCATION_7194001", "ソロモン諸島のホニアラ", "ソロモン諸島のホニアラ", "Honiara, Solomon Islands" },
            { "LOCATION_7195001", "トンガのヌクアロファ", "トンガのヌクアロファ", "Nuku'alofa, Tonga" },
            { "LOCATION_7196001", "ツバルのフナフティ", "ツバルのフナフティ", "Funafuti, Tuvalu" },
            { "LOCATION_7197001", "バヌアツのポートビラ", "バヌアツのポートビラ", "Port Vila, Vanuatu" },
            { "LOCATION_7198001", "西サモアのアピア", "西サモアのアピア", "Apia, Samoa" },
            {
                    // TYPE
                    "FORECAST_NONE",
                    // MESSAGE(JA)
                    "不明",
                    // MESSAGE(TALK JA)
                    "不明",
                    // MESSAGE(EN)
                    "unobtainable at the moment." },
            {
                    // TYPE
                    "FORECAST_100",
                    // MESSAGE(JA)
                    "晴れ",
                    // MESSAGE(TALK JA)
                    "晴れ",
                    // MESSAGE(EN)
                    "looking good. It should be nice and sunny out." },
            {
                    // TYPE
                    "FORECAST_101",
                    // MESSAGE(JA)
                    "晴れ時々曇り",
                    // MESSAGE(TALK JA)
                    "晴れ時々曇り",
                    // MESSAGE(EN)
                    "a little cloudy throughout the day but should be nice." },
            {
                    // TYPE
                    "FORECAST_102",
                    // MESSAGE(JA)
                    "晴れ一時雨",
                    // MESSAGE(TALK JA)
                    "晴れいちじ雨",
                    // MESSAGE(EN)
                    "a few rain showers but mostly fine." },
            {
                    // TYPE
                    "FORECAST_103",
                    // MESSAGE(JA)
                    "晴れ時々雨",
                    // MESSAGE(TALK JA)
                    "はれ時々雨",
                    // MESSAGE(EN)
                    "a little rainy throughout the day but other than that it should be a nice day." },
            {
                    // TYPE
                    "FORECAST_104",
                    // MESSAGE(JA)
                    "晴れ一時雪",
                    // MESSAGE(TALK JA)
                    "晴れ一時雪",
                    // MESSAGE(EN)
                    "a little snowy but other than that the weather looks good." },
            {
                    // TYPE
                    "FORECAST_105",
                    // MESSAGE(JA)
                    "晴れ時々雪",
                    // MESSAGE(TALK JA)
                    "晴れ時々雪",
                    // MESSAGE(EN)
                    "a little snowy throughout the day but other than that it should be a nice day." },
            {
                    // TYPE
                    "FORECAST_106",
                    // MESSAGE(JA)
                    "晴れ一時雨か雪",
                    // MESSAGE(TALK JA)
                    "晴れ一時雨か雪",
                    // MESSAGE(EN)
                    "a little rainy or snowy but otherwise the weather looks good." },
            {
                    // TYPE
                    "FORECAST_107",
                    // MESSAGE(JA)
                    "晴れ時々雨か雪",
                    // MESSAGE(TALK JA)
                    "はれ時々雨か雪",
                    // MESSAGE(EN)
                    "a little rainy or snowy throughout the day but otherwise it should be nice." },
            {
                    // TYPE
                    "FORECAST_108",
                    // MESSAGE(JA)
                    "晴れ一時雨か雷雨",
                    // MESSAGE(TALK JA)
                    "晴れ一時雨か雷雨",
                    // MESSAGE(EN)
                    "a little rainy and there may be some thunderstorms for a bit but otherwise the weather looks good." },
            {
                    // TYPE
                    "FORECAST_110",
                    // MESSAGE(JA)
                    "晴れのち時々曇り",
                    // MESSAGE(TALK JA)
                    "晴れのち時々曇り",
                    // MESSAGE(EN)
                    "looking clear at first but a little cloudy later in the day." },
            {
                    // TYPE
                    "FORECAST_111",
                    // MESSAGE(JA)
                    "晴れのち曇り",
                    // MESSAGE(TALK JA)
                    "晴れのち曇り",
                    // MESSAGE(EN)
                    "looking good for a little while but it'll be cloudy later in the day." },
            {
                    // TYPE
                    "FORECAST_112",
                    // MESSAGE(JA)
                    "晴れのち一時雨",
                    // MESSAGE(TALK JA)
                    "晴れのち一時雨",
                    // MESSAGE(EN)
                    "looking nice for a bit but there'll be a little rain later in the day." },
            {
                    // TYPE
                    "FORECAST_113",
                    // MESSAGE(JA)
                    "晴れのち時々雨",
                    // MESSAGE(TALK JA)
                    "晴れのち時々雨",
                    // MESSAGE(EN)
                    "clear at first but maybe some rain later." },
            {
                    // TYPE
                    "FORECAST_114",
                    // MESSAGE(JA)
                    "晴れのち雨",
                    // MESSAGE(TALK JA)
                    "晴れのち雨",
                    // MESSAGE(EN)
                    "looking good for a bit but it'll rain later in the day." },
            {
                    // TYPE
                    "FORECAST_115",
                    // MESSAGE(JA)
                    "晴れのち一時雪",
                    // MESSAGE(TALK JA)
                    "晴れのち一時雪",
                    // MESSAGE(EN)
                    "looking nice for now but it'll snow later in the day." },
            {
                    // TYPE
                    "FORECAST_116",
                    // MESSAGE(JA)
                    "晴れのち時々雪",
                    // MESSAGE(TALK JA)
                    "晴れのち時々雪",
                    // MESSAGE(EN)
                    "looking clear for a bit but it'll snow on and off throughout the day." },
            {
                    // TYPE
                    "FORECAST_117",
                    // MESSAGE(JA)
                    "晴れのち雪",
                    // MESSAGE(TALK JA)
                    "晴れのち雪",
                    // MESSAGE(EN)
                    "looking good for a while but it'll snow later in the day." },
            {
                    // TYPE
                    "FORECAST_118",
                    // MESSAGE(JA)
                    "晴れのち雨か雪",
                    // MESSAGE(TALK JA)
                    "晴れのち雨か雪",
                    // MESSAGE(EN)
                    "looking nice now but it'll rain or snow later in the day." },
            {
                    // TYPE
                    "FORECAST_119",
                    // MESSAGE(JA)
                    "晴れのち雨か雷雨",
                    // MESSAGE(TALK JA)
                    "晴れのち雨か雷雨",
                    // MESSAGE(EN)
                    "looking clear for a while but there'll be rain or thunderstorms later in the day." },
            {
                    // TYPE
                    "FORECAST_120",
                    // MESSAGE(JA)
                    "晴れですが、朝夕には一時雨",
                    // MESSAGE(TALK JA)
                    "晴れですが、朝夕には一時雨",
                    // MESSAGE(EN)
                    "looking not bad for the most part but there'll be some rain throughout the day." },
            {
                    // TYPE
                    "FORECAST_121",
                    // MESSAGE(JA)
                    "晴れですが、朝のうち一時雨",
                    // MESSAGE(TALK JA)
                    "晴れですが、朝のうち一時雨",
                    // MESSAGE(EN)
                    "a little rainy in the morning but fine after that." },
            {
                    // TYPE
                    "FORECAST_122",
                    // MESSAGE(JA)
                    "晴れですが、夕方には一時雨",
                    // MESSAGE(TALK JA)
                    "晴れですが、夕方には一時雨",
                    // MESSAGE(EN)
                    "looking clear for most of the day but there'll be some rain in the evening." },
            {
                    // TYPE
                    "FORECAST_123",
                    // MESSAGE(JA)
                    "晴れですが、山沿いには雷雨",
                    // MESSAGE(TALK JA)
                    "晴れですが、山沿いには雷雨",
                    // MESSAGE(EN)
                    "looking good but there'll be some thunderstorms along the mountains." },
            {
                    // TYPE
                    "FORECAST_124",
                    // MESSAGE(JA)
                    "晴れですが、山沿いには雪",
                    // MESSAGE(TALK JA)
                    "晴れですが、山沿いには雪",
                    // MESSAGE(EN)
                    "looking nice but it'll snow along the mountains." },
            {
                    // TYPE
                    "FORECAST_125",
                    // MESSAGE(JA)
                    "晴れのち雷雨",
                    // MESSAGE(TALK JA)
                    "晴れのち雷雨",
                    // MESSAGE(EN)
                    "looking clear for a while but there'll be thunderstorms later in the day." },
            {
                    // TYPE
                    "FORECAST_126",
                    // MESSAGE(JA)
                    "晴れのち雨",
                    // MESSAGE(TALK JA)
                    "晴れのち雨",
                    // MESSAGE(EN)
                    "looking good for a bit but it'll rain later in the day." },
            {
                    // TYPE
                    "FORECAST_127",
                    // MESSAGE(JA)
                    "晴れですが、夕方から雨",
                    // MESSAGE(TALK JA)
                    "晴れですが、夕方から雨",
                    // MESSAGE(EN)
                    "looking nice for a while but it'll rain in the afternoon." },
            {
                    // TYPE
                    "FORECAST_128",
                    // MESSAGE(JA)
                    "晴れですが、夜には雨",
                    // MESSAGE(TALK JA)
                    "晴れですが、夜には雨",
                    // MESSAGE(EN)
                    "looking clear for most of the day but it'll rain tonight." },
            {
                    // TYPE
                    "FORECAST_129",
                    // MESSAGE(JA)
                    "晴れですが、夜中には雨",
                    // MESSAGE(TALK JA)
                    "晴れですが、夜中には雨",
                    // MESSAGE(EN)
                    "looking good for most of the day but it'll rain late in the tonight." },
            {
                    // TYPE
                    "FORECAST_130",
                    // MESSAGE(JA)
                    "朝のうち霧のち晴れ",
                    // MESSAGE(TALK JA)
                    "朝のうち霧のち晴れ",
                    // MESSAGE(EN)
                    "looking foggy in the morning but the weather should be nice for the rest of the day after that." },
            {
                    // TYPE
                    "FORECAST_131",
                    // MESSAGE(JA)
                    "晴れですが、朝方には霧が発生",
                    // MESSAGE(TALK JA)
                    "晴れですが、朝方には霧が発生",
                    // MESSAGE(EN)
                    "looking foggy in the morning but the weather should be nice for the rest of the day after that." },
            {
                    // TYPE
                    "FORECAST_132",
                    // MESSAGE(JA)
                    "晴れですが、朝夕は曇り",
                    // MESSAGE(TALK JA)
                    "晴れですが、朝夕は曇り",
                    // MESSAGE(EN)
                    "looking good but cloudy throughout the day." },
            {
                    // TYPE
                    "FORECAST_140",
                    // MESSAGE(JA)
                    "晴れ時々雨、雷に注意",
                    // MESSAGE(TALK JA)
                    "はれ時々雨、雷に注意",
                    // MESSAGE(EN)
                    "looking nice for the most part but there'll be some rain throughout the day. It might get a little stormy out so be careful, OK?" },
            {
                    // TYPE
                    "FORECAST_160",
                    // MESSAGE(JA)
                    "晴れ一時雪か雨",
                    // MESSAGE(TALK JA)
                    "晴れ一時雪か雨",
                    // MESSAGE(EN)
                    "looking clear for the most part but it'll be snow or rain a little." },
            {
                    // TYPE
                    "FORECAST_170",
                    // MESSAGE(JA)
                    "晴れ時々雪か雨",
                    // MESSAGE(TALK JA)
                    "晴れ時々雪か雨",
                    // MESSAGE(EN)
                    "looking good overall but it'll snow or rain a little throughout the day." },
            {
                    // TYPE
                    "FORECAST_181",
                    // MESSAGE(JA)
                    "晴れのち雪か雨",
                    // MESSAGE(TALK JA)
                    "晴れのち雪か雨",
                    // MESSAGE(EN)
                    "looking nice for a bit but it'll snow or rain later in the day." },
            {
                    // TYPE
                    "FORECAST_200",
                    // MESSAGE(JA)
                    "曇り",
                    // MESSAGE(TALK JA)
                    "曇り",
                    // MESSAGE(EN)
                    "looking cloudy." },
            {
                    // TYPE
                    "FORECAST_201",
                    // MESSAGE(JA)
                    "曇り時々晴れ",
                    // MESSAGE(TALK JA)
                    "曇り時々晴れ",
                    // MESSAGE(EN)
                    "looking mostly cloudy." },
            {
                    // TYPE
                    "FORECAST_202",
                    // MESSAGE(JA)
                    "曇り一時雨",
                    // MESSAGE(TALK JA)
                    "曇りいちじ雨",
                    // MESSAGE(EN)
                    "looking cloudy with a little rain too." },
            {
                    // TYPE
                    "FORECAST_203",
                    // MESSAGE(JA)
                    "曇り時々雨",
                    // MESSAGE(TALK JA)
                    "曇り時々雨",
                    // MESSAGE(EN)
                    "looking cloudy with some rain throughout the day." },
            {
                    // TYPE
                    "FORECAST_204",
                    // MESSAGE(JA)
                    "曇り一時雪",
                    // MESSAGE(TALK JA)
                    "曇り一時雪",
                    // MESSAGE(EN)
                    "looking cloudy with some snow too." },
            {
                    // TYPE
                    "FORECAST_205",
                    // MESSAGE(JA)
                    "曇り時々雪",
                    // MESSAGE(TALK JA)
                    "曇り時々雪",
                    // MESSAGE(EN)
                    "looking cloudy with some snow throughout the day." },
            {
                    // TYPE
                    "FORECAST_206",
                    // MESSAGE(JA)
                    "曇り一時雨か雪",
                    // MESSAGE(TALK JA)
                    "曇り一時雨か雪",
                    // MESSAGE(EN)
                    "looking cloudy with a little snow or rain too." },
            {
                    // TYPE
                    "FORECAST_207",
                    // MESSAGE(JA)
                    "曇り時々雨か雪",
                    // MESSAGE(TALK JA)
                    "曇り時々雨か雪",
                    // MESSAGE(EN)
                    "looking cloudy with some rain or snow throughout the day." },
            {
                    // TYPE
                    "FORECAST_208",
                    // MESSAGE(JA)
                    "曇り一時雨か雷雨",
                    // MESSAGE(TALK JA)
                    "曇り一時雨か雷雨",
                    // MESSAGE(EN)
                    "looking cloudy with a little rain or some thunderstorms too." },
            {
                    // TYPE
                    "FORECAST_209",
                    // MESSAGE(JA)
                    "霧",
                    // MESSAGE(TALK JA)
                    "霧",
                    // MESSAGE(EN)
                    "looking foggy." },
            {
                    // TYPE
                    "FORECAST_210",
                    // MESSAGE(JA)
                    "曇りのち時々晴れ",
                    // MESSAGE(TALK JA)
                    "曇りのち時々晴れ",
                    // MESSAGE(EN)
                    "looking cloudy but things should clear up a bit later in the day." },
            {
                    // TYPE
                    "FORECAST_211",
                    // MESSAGE(JA)
                    "曇りのち晴れ",
                    // MESSAGE(TALK JA)
                    "曇りのち晴れ",
                    // MESSAGE(EN)
                    "looking cloudy but things should get nicer later in the day." },
            {
                    // TYPE
                    "FORECAST_212",
                    // MESSAGE(JA)
                    "曇りのち一時雨",
                    // MESSAGE(TALK JA)
                    "曇りのち一時雨",
                    // MESSAGE(EN)
                    "looking cloudy with a little rain later in the day." },
            {
                    // TYPE
                    "FORECAST_213",
                    // MESSAGE(JA)
                    "曇りのち時々雨",
                    // MESSAGE(TALK JA)
                    "曇りのち時々雨",
                    // MESSAGE(EN)
                    "looking cloudy with some rain later in the day." },
            {
                    // TYPE
                    "FORECAST_214",
                    // MESSAGE(JA)
                    "曇りのち雨",
                    // MESSAGE(TALK JA)
                    "曇りのち雨",
                    // MESSAGE(EN)
                    "looking cloudy with rain later in the day." },
            {
                    // TYPE
                    "FORECAST_215",
                    // MESSAGE(JA)
                    "曇りのち一時雪",
                    // MESSAGE(TALK JA)
                    "曇りのち一時雪",
                    // MESSAGE(EN)
                    "looking cloudy with a bit of snow later in the day." },
            {
                    // TYPE
                    "FORECAST_216",
                    // MESSAGE(JA)
                    "曇りのち時々雪",
                    // MESSAGE(TALK JA)
                    "曇りのち時々雪",
                    // MESSAGE(EN)
                    "looking cloudy with a little snow  later in the day." },
            {
                    // TYPE
                    "FORECAST_217",
                    // MESSAGE(JA)
                    "曇りのち雪",
                    // MESSAGE(TALK JA)
                    "曇りのち雪",
                    // MESSAGE(EN)
                    "looking cloudy with snow later in the day." },
            {
                    // TYPE
                    "FORECAST_218",
                    // MESSAGE(JA)
                    "曇りのち雨か雪",
                    // MESSAGE(TALK JA)
                    "曇りのち雨か雪",
                    // MESSAGE(EN)
                    "looking cloudy with rain or snow later in the day." },
            {
                    // TYPE
                    "FORECAST_219",
                    // MESSAGE(JA)
                    "曇りのち雨か雷雨",
                    // MESSAGE(TALK JA)
                    "曇りのち雨か雷雨",
                    // MESSAGE(EN)
                    "looking cloudy with rain or thunderstorms later in the day." },
            {
                    // TYPE
                    "FORECAST_220",
                    // MESSAGE(JA)
                    "曇りですが、朝夕に一時雨",
                    // MESSAGE(TALK JA)
                    "曇りですが、朝夕に一時雨",
                    // MESSAGE(EN)
                    "looking cloudy with some rain throughout the day." },
            {
                    // TYPE
                    "FORECAST_221",
                    // MESSAGE(JA)
                    "曇りですが、朝のうち一時雨",
                    // MESSAGE(TALK JA)
                    "曇りですが、朝のうち一時雨",
                    // MESSAGE(EN)
                    "looking cloudy with some rain in the morning." },
            {
                    // TYPE
                    "FORECAST_222",
                    // MESSAGE(JA)
                    "曇りですが、夕方には一時雨",
                    // MESSAGE(TALK JA)
                    "曇りですが、夕方には一時雨",
                    // MESSAGE(EN)
                    "looking cloudy with some rain in the afternoon." },
            {
                    // TYPE
                    "FORECAST_223",
                    // MESSAGE(JA)
                    "曇り時々晴れ",
                    // MESSAGE(TALK JA)
                    "曇り時々晴れ",
                    // MESSAGE(EN)
                    "looking mostly cloudy." },
            {
                    // TYPE
                    "FORECAST_224",
                    // MESSAGE(JA)
                    "曇りのち雨",
                    // MESSAGE(TALK JA)
                    "曇りのち雨",
                    // MESSAGE(EN)
                    "looking cloudy with rain later in the day." },
            {
                    // TYPE
                    "FORECAST_225",
                    // MESSAGE(JA)
                    "曇りですが、夕方から雨",
                    // MESSAGE(TALK JA)
                    "曇りですが、夕方から雨",
                    // MESSAGE(EN)
                    "looking cloudy with rain from the afternoon." },
            {
                    // TYPE
                    "FORECAST_226",
                    // MESSAGE(JA)
                    "曇りですが、夜は雨",
                    // MESSAGE(TALK JA)
                    "曇りですが、夜は雨",
                    // MESSAGE(EN)
                    "looking cloudy with rain later tonight." },
            {
                    // TYPE
                    "FORECAST_227",
                    // MESSAGE(JA)
                    "曇りですが、夜中には雨",
                    // MESSAGE(TALK JA)
                    "曇りですが、夜中には雨",
                    // MESSAGE(EN)
                    "looking cloudy with rain late in the tonight." },
            {
                    // TYPE
                    "FORECAST_228",
                    // MESSAGE(JA)
                    "曇りのち雪",
                    // MESSAGE(TALK JA)
                    "曇りのち雪",
                    // MESSAGE(EN)
                    "looking cloudy with snow later in the day." },
            {
                    // TYPE
                    "FORECAST_229",
                    // MESSAGE(JA)
                    "曇りですが、夕方から雪",
                    // MESSAGE(TALK JA)
                    "曇りですが、夕方から雪",
                    // MESSAGE(EN)
                    "looking cloudy with snow from this afternoon." },
            {
                    // TYPE
                    "FORECAST_230",
                    // MESSAGE(JA)
                    "曇りですが、夜には雪",
                    // MESSAGE(TALK JA)
                    "曇りですが、夜には雪",
                    // MESSAGE(EN)
                    "looking cloudy with snow later tonight." },
            {
                    // TYPE
                    "FORECAST_231",
                    // MESSAGE(JA)
                    "曇りですが、海では霧か霧雨",
                    // MESSAGE(TALK JA)
                    "曇りですが、海では霧か霧雨",
                    // MESSAGE(EN)
                    "looking cloudy with fog or a light rain at sea." },
            {
                    // TYPE
                    "FORECAST_240",
                    // MESSAGE(JA)
                    "曇り時々雨、雷に注意",
                    // MESSAGE(TALK JA)
                    "曇り時々雨、雷に注意",
                    // MESSAGE(EN)
                    "looking cloudy with some rain throughout the day. It might get a little stormy out so be careful, OK?" },
            {
                    // TYPE
                    "FORECAST_250",
                    // MESSAGE(JA)
                    "曇り時々雪、雷に注意",
                    // MESSAGE(TALK JA)
                    "曇り時々雪、雷に注意",
                    // MESSAGE(EN)
                    "looking cloudy with some snow throughout the day. There might be a snow storm so be careful, OK?" },
            {
                    // TYPE
                    "FORECAST_260",
                    // MESSAGE(JA)
                    "曇り一時雪か雨",
                    // MESSAGE(TALK JA)
                    "曇り一時雪か雨",
                    // MESSAGE(EN)
                    "looking cloudy with a little snow or rain." },
            {
                    // TYPE
                    "FORECAST_270",
                    // MESSAGE(JA)
                    "曇り時々雪か雨",
                    // MESSAGE(TALK JA)
                    "曇り時々雪か雨",
                    // MESSAGE(EN)
                    "looking cloudy with some snow or rain throughout the day." },
            {
                    // TYPE
                    "FORECAST_281",
                    // MESSAGE(JA)
                    "曇りのち雪か雨",
                    // MESSAGE(TALK JA)
                    "曇りのち雪か雨",
                    // MESSAGE(EN)
                    "looking cloudy with some snow or rain later in the day." },
            {
                    // TYPE
                    "FORECAST_300",
                    // MESSAGE(JA)
                    "雨",
                    // MESSAGE(TALK JA)
                    "雨",
                    // MESSAGE(EN)
                    "looking rainy." },
            {
                    // TYPE
                    "FORECAST_301",
                    // MESSAGE(JA)
                    "雨時々晴れ",
                    // MESSAGE(TALK JA)
                    "雨時々晴れ",
                    // MESSAGE(EN)
                    "looking mostly rainy." },
            {
                    // TYPE
                    "FORECAST_302",
                    // MESSAGE(JA)
                    "雨",
                    // MESSAGE(TALK JA)
                    "雨",
                    // MESSAGE(EN)
                    "looking rainy." },
            {
                    // TYPE
                    "FORECAST_303",
                    // MESSAGE(JA)
                    "雨時々雪",
                    // MESSAGE(TALK JA)
                    "雨時々雪",
                    // MESSAGE(EN)
                    "looking rainy with snow throughout the day." },
            {
                    // TYPE
                    "FORECAST_304",
                    // MESSAGE(JA)
                    "雨か雪",
                    // MESSAGE(TALK JA)
                    "雨か雪",
                    // MESSAGE(EN)
                    "looking like rain or snow." },
            {
                    // TYPE
                    "FORECAST_306",
                    // MESSAGE(JA)
                    "大雨",
                    // MESSAGE(TALK JA)
                    "大雨",
                    // MESSAGE(EN)
                    "looking really rainy." },
            {
                    // TYPE
                    "FORECAST_308",
                    // MESSAGE(JA)
                    "雨、暴風に注意",
                    // MESSAGE(TALK JA)
                    "雨、暴風に注意",
                    // MESSAGE(EN)
                    "looking rainy and very windy. Be careful out there." },
            {
                    // TYPE
                    "FORECAST_309",
                    // MESSAGE(JA)
                    "雨一時雪",
                    // MESSAGE(TALK JA)
                    "雨一時雪",
                    // MESSAGE(EN)
                    "looking rainy with a little snow." },
            {
                    // TYPE
                    "FORECAST_311",
                    // MESSAGE(JA)
                    "雨のち晴れ",
                    // MESSAGE(TALK JA)
                    "雨のち晴れ",
                    // MESSAGE(EN)
                    "looking rainy but should get nicer later in the day." },
            {
                    // TYPE
                    "FORECAST_313",
                    // MESSAGE(JA)
                    "雨のち曇り",
                    // MESSAGE(TALK JA)
                    "雨のち曇り",
                    // MESSAGE(EN)
                    "looking rainy then cloudy later in the day." },
            {
                    // TYPE
                    "FORECAST_314",
                    // MESSAGE(JA)
                    "雨のち時々雪",
                    // MESSAGE(TALK JA)
                    "雨のち時々雪",
                    // MESSAGE(EN)
                    "looking rainy with snow throughout the later part of day." },
            {
                    // TYPE
                    "FORECAST_315",
                    // MESSAGE(JA)
                    "雨のち雪",
                    // MESSAGE(TALK JA)
                    "雨のち雪",
                    // MESSAGE(EN)
                    "looking rainy with snow later in the day." },
            {
                    // TYPE
                    "FORECAST_316",
                    // MESSAGE(JA)
                    "雨か雪のち晴れ",
                    // MESSAGE(TALK JA)
                    "雨か雪のち晴れ",
                    // MESSAGE(EN)
                    "looking like rain or snow but should get nicer later in the day." },
            {
                    // TYPE
                    "FORECAST_317",
                    // MESSAGE(JA)
                    "雨か雪のち曇り",
                    // MESSAGE(TALK JA)
                    "雨か雪のち曇り",
                    // MESSAGE(EN)
                    "looking rainy or snowy then cloudy later in the day." },
            {
                    // TYPE
                    "FORECAST_320",
                    // MESSAGE(JA)
                    "朝のうち雨のち晴れ",
                    // MESSAGE(TALK JA)
                    "朝のうち雨のち晴れ",
                    // MESSAGE(EN)
                    "looking rainy in the morning but it should clear up later in the day." },
            {
                    // TYPE
                    "FORECAST_321",
                    // MESSAGE(JA)
                    "朝のうち雨のち曇り",
                    // MESSAGE(TALK JA)
                    "朝のうち雨のち曇り",
                    // MESSAGE(EN)
                    "looking rainy in the morning then cloudy later in the day ." },
            {
                    // TYPE
                    "FORECAST_322",
                    // MESSAGE(JA)
                    "雨ですが、朝晩には一時雪",
                    // MESSAGE(TALK JA)
                    "雨ですが、朝晩には一時雪",
                    // MESSAGE(EN)
                    "looking rainy with a little snow in the morning and the evening." },
            {
                    // TYPE
                    "FORECAST_323",
                    // MESSAGE(JA)
                    "雨ですが、昼ごろから晴れ",
                    // MESSAGE(TALK JA)
                    "雨ですが、昼ごろから晴れ",
                    // MESSAGE(EN)
                    "looking rainy but it should get nicer from the early afternoon ." },
            {
                    // TYPE
                    "FORECAST_324",
                    // MESSAGE(JA)
                    "雨ですが、夕方から晴れ",
                    // MESSAGE(TALK JA)
                    "雨ですが、夕方から晴れ",
                    // MESSAGE(EN)
                    "looking rainy but it should get better from the afternoon." },
            {
                    // TYPE
                    "FORECAST_325",
                    // MESSAGE(JA)
                    "雨ですが、夜には晴れ",
                    // MESSAGE(TALK JA)
                    "雨ですが、夜には晴れ",
                    // MESSAGE(EN)
                    "looking rainy but it should clear up tonight." },
            {
                    // TYPE
                    "FORECAST_326",
                    // MESSAGE(JA)
                    "雨ですが、夕方から雪",
                    // MESSAGE(TALK JA)
                    "雨ですが、夕方から雪",
                    // MESSAGE(EN)
                    "looking rainy with snow from this afternoon." },
            {
                    // TYPE
                    "FORECAST_327",
                    // MESSAGE(JA)
                    "雨ですが、夜には雪",
                    // MESSAGE(TALK JA)
                    "雨ですが、夜には雪",
                    // MESSAGE(EN)
                    "looking rainy with snow later tonight." },
            {
                    // TYPE
                    "FORECAST_328",
                    // MESSAGE(JA)
                    "雨",
                    // MESSAGE(TALK JA)
                    "雨",
                    // MESSAGE(EN)
                    "looking rainy." },
            {
                    // TYPE
                    "FORECAST_329",
                    // MESSAGE(JA)
                    "雨一時みぞれ",
                    // MESSAGE(TALK JA)
                    "雨一時みぞれ",
                    // MESSAGE(EN)
                    "looking rainy with a little sleet." },
            {
                    // TYPE
                    "FORECAST_350",
                    // MESSAGE(JA)
                    "雨、雷に注意",
                    // MESSAGE(TALK JA)
                    "雨、雷に注意",
                    // MESSAGE(EN)
                    "looking rainy. It may get stormy so be careful, OK?" },
            {
                    // TYPE
                    "FORECAST_340",
                    // MESSAGE(JA)
                    "雪か雨",
                    // MESSAGE(TALK JA)
                    "雪か雨",
                    // MESSAGE(EN)
                    "looking like rain or snow." },
            {
                    // TYPE
                    "FORECAST_361",
                    // MESSAGE(JA)
                    "雪か雨のち晴れ",
                    // MESSAGE(TALK JA)
                    "雪か雨のち晴れ",
                    // MESSAGE(EN)
                    "looking like snow or rain but things should clear up later today." },
            {
                    // TYPE
                    "FORECAST_371",
                    // MESSAGE(JA)
                    "雪か雨のち曇り",
                    // MESSAGE(TALK JA)
                    "雪か雨のち曇り",
                    // MESSAGE(EN)
                    "looking like snow or rain then cloudy later in the day ." },
            {
                    // TYPE
                    "FORECAST_400",
                    // MESSAGE(JA)
                    "雪",
                    // MESSAGE(TALK JA)
                    "雪",
                    // MESSAGE(EN)
                    "looking like snow." },
            {
                    // TYPE
                    "FORECAST_401",
                    // MESSAGE(JA)
                    "雪時々晴れ",
                    // MESSAGE(TALK JA)
                    "雪時々晴れ",
                    // MESSAGE(EN)
                    "looking mostly snowy." },
            {
                    // TYPE
                    "FORECAST_402",
                    // MESSAGE(JA)
                    "雪",
                    // MESSAGE(TALK JA)
                    "雪",
                    // MESSAGE(EN)
                    "looking like snow." },
            {
                    // TYPE
                    "FORECAST_403",
                    // MESSAGE(JA)
                    "雪時々雨",
                    // MESSAGE(TALK JA)
                    "雪時々雨",
                    // MESSAGE(EN)
                    "looking like snow with some rain throughout the day." },
            {
                    // TYPE
                    "FORECAST_405",
                    // MESSAGE(JA)
                    "大雪",
                    // MESSAGE(TALK JA)
                    "大雪",
                    // MESSAGE(EN)
                    "looking really snowy." },
            {
                    // TYPE
                    "FORECAST_406",
                    // MESSAGE(JA)
                    "風雪強い",
                    // MESSAGE(TALK JA)
                    "風雪強い",
                    // MESSAGE(EN)
                    "looking like there's going to be a snowstorm." },
            {
                    // TYPE
                    "FORECAST_407",
                    // MESSAGE(JA)
                    "暴風雪、外出には注意",
                    // MESSAGE(TALK JA)
                    "暴風雪、外出には注意",
                    // MESSAGE(EN)
                    "looking like there's going to be a blizzard. Be careful if you go outside, OK?" },
            {
                    // TYPE
                    "FORECAST_409",
                    // MESSAGE(JA)
                    "雪一時雨",
                    // MESSAGE(TALK JA)
                    "雪一時雨",
                    // MESSAGE(EN)
                    "looking like snow with a little rain." },
            {
                    // TYPE
                    "FORECAST_411",
                    // MESSAGE(JA)
                    "雪のち晴れ",
                    // MESSAGE(TALK JA)
                    "雪のち晴れ",
                    // MESSAGE(EN)
                    "looking like snow but should get nicer later in the day." },
            {
                    // TYPE
                    "FORECAST_413",
                    // MESSAGE(JA)
                    "雪のち曇り",
                    // MESSAGE(TALK JA)
                    "雪のち曇り",
                    // MESSAGE(EN)
                    "looking like snow then cloudy later in the day." },
            {
                    // TYPE
                    "FORECAST_414",
                    // MESSAGE(JA)
                    "雪のち雨",
                    // MESSAGE(TALK JA)
                    "雪のち雨",
                    // MESSAGE(EN)
                    "looking like snow then rainy later in the day." },
            {
                    // TYPE
                    "FORECAST_420",
                    // MESSAGE(JA)
                    "朝のうち雪のち晴れ",
                    // MESSAGE(TALK JA)
                    "朝のうち雪のち晴れ",
                    // MESSAGE(EN)
                    "looking like snow in the morning but should clear up later in the day." },
            {
                    // TYPE
                    "FORECAST_421",
                    // MESSAGE(JA)
                    "朝のうち雪のち曇り",
                    // MESSAGE(TALK JA)
                    "朝のうち雪のち曇り",
                    // MESSAGE(EN)
                    "looking like snow in the morning then cloudy later in the day." },
            {
                    // TYPE
                    "FORECAST_422",
                    // MESSAGE(JA)
                    "雪のち雨",
                    // MESSAGE(TALK JA)
                    "雪のち雨",
                    // MESSAGE(EN)
                    "looking like snow then rainy later in the day." },
            {
                    // TYPE
                    "FORECAST_423",
                    // MESSAGE(JA)
                    "雪ですが、夕方から雨",
                    // MESSAGE(TALK JA)
                    "雪ですが、夕方から雨",
                    // MESSAGE(EN)
                    "looking like snow with rain from the afternoon." },
            {
                    // TYPE
                    "FORECAST_424",
                    // MESSAGE(JA)
                    "雪ですが、夜中には雨",
                    // MESSAGE(TALK JA)
                    "雪ですが、夜中には雨",
                    // MESSAGE(EN)
                    "looking like snow with rain later on tonight." },
            {
                    // TYPE
                    "FORECAST_425",
                    // MESSAGE(JA)
                    "雪",
                    // MESSAGE(TALK JA)
                    "雪",
                    // MESSAGE(EN)
                    "looking like snow." },
            {
                    // TYPE
                    "FORECAST_426",
                    // MESSAGE(JA)
                    "雪のちみぞれ",
                    // MESSAGE(TALK JA)
                    "雪のちみぞれ",
                    // MESSAGE(EN)
                    "looking like snow with sleet later in the day." },
            {
                    // TYPE
                    "FORECAST_427",
                    // MESSAGE(JA)
                    "雪一時みぞれ",
                    // MESSAGE(TALK JA)
                    "雪一時みぞれ",
                    // MESSAGE(EN)
                    "looking like snow with a little sleet." },
            {
                    // TYPE
                    "FORECAST_450",
                    // MESSAGE(JA)
                    "雪、雷に注意",
                    // MESSAGE(TALK JA)
                    "雪、雷に注意",
                    // MESSAGE(EN)
                    "looking like a blizzard so be careful if you go out, OK?" },

    };

    /**
     * A nested lookup from Locale to type to key to text, built once when the class initializes.
     * Static fields initialize in source order, so SENTENCE_LIST already holds its rows when this
     * SentenceTable is constructed. If this declaration were moved above the array, any
     * initializer code that reads KyodoResources.SENTENCE_LIST would see null. The field is
     * private and get is its only reader in this class, so this class offers callers no way to
     * replace or modify the map.
     */
    private static final Map<Locale, Map<String, Map<String, String>>> RESOURCES = new SentenceTable();

    /**
     * The constructor is private and empty, so no instance can be created outside this class. All
     * use goes through the static fields and get, which hold no per-object state.
     */
    private KyodoResources() {
    }

    /**
     * Returns the text stored under pKey in the pType group for pLocale. A lookup that hits a
     * missing level surfaces as an IllegalArgumentException rather than a NullPointerException, so
     * callers can treat an unsupported combination as bad input. The final lookup is never
     * dereferenced. If the innermost map yields null for an absent key, that null is returned
     * unchanged and no exception is raised, so a caller that needs text must still check the
     * result for null.
     */
    public static String get(Locale pLocale, String pType, String pKey) {
        // The try covers the whole chain, so one handler catches a null at either the locale level
        // or the type level. It also catches a NullPointerException thrown from inside any of the
        // three get calls, for example by a map implementation that refuses null arguments, and
        // that case is reported the same way.
        try {
            // Each get works on the result of the one before it: get(pLocale) picks the per-locale
            // map, get(pType) picks the group inside it, and get(pKey) picks the string. If there
            // is no map for the locale and the first call returns null, the second call
            // dereferences null and throws. The same happens when the locale exists but the type
            // does not. Only the first two results are dereferenced.
            return RESOURCES.get(pLocale).get(pType).get(pKey);
        } catch (NullPointerException e) {
            // The message is built by string concatenation, so a null argument prints as "null"
            // and a Locale prints through toString. For example, Locale.US with DISP and
            // FORECAST_100 gives "Not support. Locale=en_US, Type=DISP, Key=FORECAST_100". The
            // caught exception is not attached as the cause, so the message records which
            // arguments were requested but not which lookup step failed.
            throw new IllegalArgumentException("Not support. Locale=" + pLocale + ", Type=" + pType
                    + ", Key=" + pKey);
        }
    }
}
