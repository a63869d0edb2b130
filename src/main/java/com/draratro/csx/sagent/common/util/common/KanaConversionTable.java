/*
 * Kana-to-romaji lookup built once in the constructor. It first stores hiragana entries: single
 * characters, small vowels and small ya/yu/yo, and two-character consonant-plus-small-ya/yu/yo
 * keys. It then adds a katakana key with the same romaji for each of them, using
 * JapaneseTextConverter.hiraganaToKatakana.
 */
package com.draratro.csx.sagent.common.util.common;

import java.util.HashMap;

/**
 * Kana to romaji (Hepburn) for {@link JapaneseTextConverter#applyConversionTable(String)}: hiragana
 * and katakana, one character or a character with a small ya/yu/yo. The small tsu has no entry;
 * the converter doubles the next consonant itself.
 */
final class KanaConversionTable extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    KanaConversionTable() {
        put("あ", "a"); put("い", "i"); put("う", "u"); put("え", "e"); put("お", "o");
        put("か", "ka"); put("き", "ki"); put("く", "ku"); put("け", "ke"); put("こ", "ko");
        put("さ", "sa"); put("し", "shi"); put("す", "su"); put("せ", "se"); put("そ", "so");
        put("た", "ta"); put("ち", "chi"); put("つ", "tsu"); put("て", "te"); put("と", "to");
        put("な", "na"); put("に", "ni"); put("ぬ", "nu"); put("ね", "ne"); put("の", "no");
        put("は", "ha"); put("ひ", "hi"); put("ふ", "fu"); put("へ", "he"); put("ほ", "ho");
        put("ま", "ma"); put("み", "mi"); put("む", "mu"); put("め", "me"); put("も", "mo");
        put("や", "ya"); put("ゆ", "yu"); put("よ", "yo");
        put("ら", "ra"); put("り", "ri"); put("る", "ru"); put("れ", "re"); put("ろ", "ro");
        // を gives "o" and ん always gives "n"; no entry depends on the following character.
        put("わ", "wa"); put("を", "o"); put("ん", "n");
        put("が", "ga"); put("ぎ", "gi"); put("ぐ", "gu"); put("げ", "ge"); put("ご", "go");
        put("ざ", "za"); put("じ", "ji"); put("ず", "zu"); put("ぜ", "ze"); put("ぞ", "zo");
        // ぢ and づ give the same romaji as じ and ず, so a value can't be mapped back to a single
        // key.
        put("だ", "da"); put("ぢ", "ji"); put("づ", "zu"); put("で", "de"); put("ど", "do");
        put("ば", "ba"); put("び", "bi"); put("ぶ", "bu"); put("べ", "be"); put("ぼ", "bo");
        put("ぱ", "pa"); put("ぴ", "pi"); put("ぷ", "pu"); put("ぺ", "pe"); put("ぽ", "po");
        // Small kana have their own entries, so a small kana that is not part of a two-character
        // key below is still converted.
        put("ぁ", "a"); put("ぃ", "i"); put("ぅ", "u"); put("ぇ", "e"); put("ぉ", "o"); put("ゃ", "ya"); put("ゅ", "yu"); put("ょ", "yo");
        put("きゃ", "kya"); put("きゅ", "kyu"); put("きょ", "kyo"); put("しゃ", "sha"); put("しゅ", "shu"); put("しょ", "sho"); put("ちゃ", "cha"); put("ちゅ", "chu"); put("ちょ", "cho");
        put("にゃ", "nya"); put("にゅ", "nyu"); put("にょ", "nyo"); put("ひゃ", "hya"); put("ひゅ", "hyu"); put("ひょ", "hyo"); put("みゃ", "mya"); put("みゅ", "myu"); put("みょ", "myo");
        put("りゃ", "rya"); put("りゅ", "ryu"); put("りょ", "ryo"); put("ぎゃ", "gya"); put("ぎゅ", "gyu"); put("ぎょ", "gyo"); put("じゃ", "ja"); put("じゅ", "ju"); put("じょ", "jo");
        put("ぢゃ", "ja"); put("ぢゅ", "ju"); put("ぢょ", "jo"); put("びゃ", "bya"); put("びゅ", "byu"); put("びょ", "byo"); put("ぴゃ", "pya"); put("ぴゅ", "pyu"); put("ぴょ", "pyo");
        // the same sounds in katakana
        for (String key : new HashMap<String, String>(this).keySet()) {
            // The loop walks a copy of the map, since adding to the map while iterating its own
            // keySet would throw ConcurrentModificationException. For example, "きゃ" adds the
            // katakana form of "きゃ" with the value "kya".
            put(JapaneseTextConverter.hiraganaToKatakana(key), get(key));
        }
    }
}
