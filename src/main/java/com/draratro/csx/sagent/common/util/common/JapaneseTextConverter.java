/*
 * Static helpers that rewrite text: a table-driven kana conversion, removal of spaces between
 * Japanese characters, a normalizer that strips symbols and folds letters, digits, kanji numerals
 * and hiragana into one full-width form, UTF-8 URL encoding and decoding, hiragana-to-katakana
 * folding, and Latin-1 accent stripping. The only shared state is the static conversionTable,
 * which in this class only applyConversionTable reads, so the methods can be called in any order.
 * normalizeStrings is the only method that calls another one here; it applies normalizeToFullWidth
 * to each array element. hiraganaToKatakana and removeDiacritics rewrite characters in place, so
 * their output keeps the input's length. normalizeToFullWidth does the same, but only after its
 * regex deletion.
 */
package com.draratro.csx.sagent.common.util.common;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

/**
 * This class a collection of Japanese text utilities<br>
 * This class provides the followings<br>
 * <ul>
 * <li>convert kana in a string by a conversion table</li>
 * <li>compact spaces next to Japanese characters</li>
 * <li>normalize string by removing symbols and converting alphanumerics, hiragana and kanji numerals to full-width or katakana</li>
 * <li>url encode</li>
 * <li>url decode</li>
 * <li>convert hiragana to katakana</li>
 * <li>remove diacritics from characters in latin-1 supplement code like 'Â', 'ç', 'é', 'ô', 'ü'</li>
 * </ul>
 */
public abstract class JapaneseTextConverter
{
    /** Conversion table used by applyConversionTable **/
    static final Map<String, String> conversionTable = new KanaConversionTable();

    /**
     * Converts the string by the conversion table, trying two-character entries before one-character entries.
     * A small tsu is replaced by the first character of the next character's table entry.
     * @param in string to convert
     * @return converted string, or null if in is null
     */
    static public String applyConversionTable(String in) {
        // The builder collects output piece by piece because a matched pair consumes two input
        // characters but may emit a value of any length, so the result length need not match the
        // input.
        StringBuilder sb = new StringBuilder();
        String out;
        // A null input short-circuits to a null result; an empty string skips the loop and yields
        // an empty string.
        if (in == null) {
            out = null;
        }
        else {
            // i is also advanced inside the body when a two-character key matches, so each
            // iteration consumes one or two input characters.
            for (int i = 0; i < in.length(); i++) {
                // True while at least two characters remain from i. For length 5 this holds for i
                // from 0 to 3, and only index 4 falls to the single-character branch, which keeps
                // substring(i, i + 2) inside bounds.
                if (i <= (in.length() - 2)) {
                    // Two-character keys are tried first, so a pair that has its own entry wins
                    // over converting its two halves separately.
                    if (conversionTable.containsKey(in.substring(i, i + 2))) {
                        // The pair's mapped value is appended whole; its length is independent of
                        // the two characters consumed.
                        sb.append(conversionTable.get(in.substring(i, i + 2)));
                        // Skips the second character of the matched pair; together with the loop
                        // increment, i moves by two, for example from 0 to 2.
                        i++;
                    }
                    else if (conversionTable.containsKey(in.substring(i, i + 1))) {
                        sb.append(conversionTable.get(in.substring(i, i + 1)));
                    }
                    else if (in.charAt(i) == 'っ' || in.charAt(i) == 'ッ') {
                        // Reached only when the small tsu is not itself a table key and at least
                        // one character follows it. The next character is looked up only as a
                        // single-character key, never as a pair, and i is not advanced, so that
                        // character is still converted on its own in the next iteration.
                        String cha = in.substring(i + 1, i + 2);
                        // If the following character has no entry, nothing is appended and the
                        // small tsu is dropped from the output.
                        if (conversionTable.containsKey(cha)) {
                            // Only the first char of the following character's mapped value is
                            // appended, so the small tsu becomes a copy of the leading character
                            // of what comes next.
                            sb.append(conversionTable.get(cha).charAt(0));
                        }

                    }
                    else {
                        // Characters with no entry, single or as the start of a pair, are copied
                        // unchanged.
                        sb.append(in.charAt(i));
                    }
                }
                else {
                    // Last character: no pair can start here and the small-tsu rule does not
                    // apply, so a trailing small tsu without its own entry is copied as it is.
                    if (conversionTable.containsKey(in.substring(i, i + 1))) {
                        sb.append(conversionTable.get(in.substring(i, i + 1)));
                    }
                    else {
                        sb.append(in.charAt(i));
                    }

                }
            }
            out = sb.toString();
        }
        return out;
    }

    /**
     * Removes a space that follows a Japanese character when the next character is Japanese too;
     * before other characters the space is kept.
     * @param input string
     * @return compacted string
     */
    public static String compactJapaneseSpaces(String input)
    {
        // When StringUtil.isEmpty reports the input empty, the input is returned unchanged and no
        // builder is created.
        if (StringUtil.isEmpty(input) == false)
        {
            // Tracks whether the last character handled was in one of the five blocks treated as
            // Japanese below. A space clears it, so only the first space after a Japanese
            // character is held back.
            boolean previousCharIsJapanese = false;
            // A space seen right after a Japanese character is held here instead of written; the
            // next non-space character decides whether it is emitted.
            boolean spaceDeferred = false;
            StringBuilder sb = new StringBuilder();
            // index walks UTF-16 units left to right; output goes to sb because dropped spaces
            // make the result shorter than the input.
            for (int index = 0; index < input.length(); index++)
            {
                // Reads one UTF-16 unit. A supplementary character arrives as two surrogates whose
                // block is none of the five below, so each surrogate takes the final branch.
                char currentChar = input.charAt(index);
                Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(currentChar);

                // The next five branches are identical and treat hiragana, katakana, half-width
                // and full-width forms, CJK unified ideographs, and CJK symbols and punctuation as
                // Japanese. Clearing spaceDeferred drops the pending space, so "日本 語" becomes
                // "日本語". The ideographic space U+3000 lies in the CJK symbols block, so it is kept
                // and counts as Japanese.
                if (Character.UnicodeBlock.HIRAGANA.equals(unicodeBlock))
                {
                    sb.append(currentChar);
                    previousCharIsJapanese = true;
                    spaceDeferred = false;
                }
                else if (Character.UnicodeBlock.KATAKANA.equals(unicodeBlock))
                {
                    sb.append(currentChar);
                    previousCharIsJapanese = true;
                    spaceDeferred = false;
                }
                else if (Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS.equals(unicodeBlock))
                {
                    // This block also holds full-width Latin letters and digits and half-width
                    // katakana, so "Ａ Ｂ" loses its space just as kana would.
                    sb.append(currentChar);
                    previousCharIsJapanese = true;
                    spaceDeferred = false;
                }
                else if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(unicodeBlock))
                {
                    sb.append(currentChar);
                    previousCharIsJapanese = true;
                    spaceDeferred = false;
                }
                else if (Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION.equals(unicodeBlock))
                {
                    sb.append(currentChar);
                    previousCharIsJapanese = true;
                    spaceDeferred = false;
                }
                else if (' ' == currentChar)
                {
                    // Only a plain U+0020 reaches here. After a Japanese character the space is
                    // held; otherwise it is written at once. For "あ  b" the first space is held
                    // and the second written, then the held one is flushed before b, giving "あ
                    // b"; for "あ  い" the held one is dropped, giving "あ い".
                    if (previousCharIsJapanese)
                    {
                        spaceDeferred = true;
                    }
                    else
                    {
                        sb.append(currentChar);
                    }
                    // Clearing the flag means a second consecutive space is never held, so at most
                    // one space is pending at a time.
                    previousCharIsJapanese = false;
                }
                else
                {
                    // Before a character that is neither Japanese nor a space, the held space is
                    // restored, so "日本 abc" stays "日本 abc".
                    if (spaceDeferred)
                    {
                        sb.append(' ');
                        spaceDeferred = false;
                    }
                    // The current character is written after any restored space, so the space
                    // keeps its original position.
                    sb.append(currentChar);
                    previousCharIsJapanese = false;
                }
            }

            // A space still held at the end of the input is never flushed, so "あ " becomes "あ".
            input = sb.toString();
        }

        return input;
    }

    /**
     * Maps each element through normalizeToFullWidth into a new array of the same length and
     * leaves the argument untouched. A null array gives null and an empty array gives an empty
     * array. A null element reaches value.replaceAll and raises NullPointerException, which
     * propagates to the caller.
     */
    public static String[] normalizeStrings(String[] value)
    {
        String[] normalized = null;
        if (value == null)
        {
            normalized = null;
        }
        else
        {
            normalized = new String[value.length];
            // The loop bound is the new array's length, equal to value.length, so index i is valid
            // in both arrays.
            for (int i = 0; i < normalized.length; ++i)
            {
                normalized[i] = normalizeToFullWidth(value[i]);
            }
        }
        return normalized;
    }

    /**
     * Encodes with URLEncoder using UTF-8 form encoding: a space becomes '+' and each byte of a
     * non-ASCII character becomes a %XX escape, so "あ b" becomes "%E3%81%82+b". UTF-8 is supported
     * on every Java platform, so the catch, which Java requires because the exception is checked,
     * would only return the input unchanged.
     */
    public static String urlEncode(String value)
    {
        String encoded = null;
        try
        {
            encoded = URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            encoded = value;
        }
        return encoded;
    }

    /**
     * Reverses urlEncode: '+' becomes a space and %XX escapes are decoded as UTF-8 bytes, so
     * "%E3%81%82+b" returns "あ b". A malformed escape such as a lone '%' makes URLDecoder throw
     * IllegalArgumentException, which is not caught here; only the checked
     * UnsupportedEncodingException falls back to returning the input.
     */
    public static String urlDecode(String value)
    {
        String decoded = null;
        try
        {
            decoded = URLDecoder.decode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            decoded = value;
        }
        return decoded;
    }

    /**
     * Removes spaces and symbols, then converts digits and kanji numerals to full-width digits,
     * latin letters to full-width upper case letters and hiragana to katakana.
     * @param value string to normalize
     * @return normalized string
     */
    public static String normalizeToFullWidth(String value)
    {
        value = value.replaceAll("[ \u3000\u30fc\u30fb!\uff01\"\u201d#\uff03\\$\uff04%\uff05&\uff06'\u2019\\(\uff08\\)\uff09~\uff5e\\-\uff0d=\uff1d\\^\uff3e\\\\\uffe5\\|\uff5c@\uff20`\u2018\\[\uff3b\\{\uff5b;\uff1b\\+\uff0b:\uff1a\\*\uff0a\\]\uff3d\\}\uff5d,\uff0c<\uff1c\\.\uff0e>\uff1e\\/\uff0f\\?\uff1f_\uff3f\u226a\u226b\u300a\u300b\u3008\u3009\u300c\u300d\u300e\u300f\u3010\u3011\u3016\u3017\u3014\u3015\u25a0\u25a1\u25b2\u25b3\u25bc\u25bd\u25c6\u25c7\u25cb\u25ce\u25cf\u2605\u2606\u25ef\u2613]",
                "");
        // The builder is edited in place with setCharAt, so its length stays fixed and size can be
        // read once before the loop.
        StringBuilder sb = new StringBuilder(value);
        int size = sb.length();
        for (int i = 0; i < size; ++i)
        {
            // Each case replaces exactly one character; all others fall to default unchanged.
            // Half-width a-z and A-Z both map to full-width upper case, half-width digits to
            // full-width digits, the listed hiragana to katakana, the kanji numerals 〇 and 一 to 九
            // to full-width digits, and full-width lower case to full-width upper case. So "abc12"
            // becomes "ＡＢＣ１２" and "三五" becomes "３５".
            switch (sb.charAt(i))
            {
                case 'a':
                    sb.setCharAt(i, 'Ａ');
                    break;
                case 'b':
                    sb.setCharAt(i, 'Ｂ');
                    break;
                case 'c':
                    sb.setCharAt(i, 'Ｃ');
                    break;
                case 'd':
                    sb.setCharAt(i, 'Ｄ');
                    break;
                case 'e':
                    sb.setCharAt(i, 'Ｅ');
                    break;
                case 'f':
                    sb.setCharAt(i, 'Ｆ');
                    break;
                case 'g':
                    sb.setCharAt(i, 'Ｇ');
                    break;
                case 'h':
                    sb.setCharAt(i, 'Ｈ');
                    break;
                case 'i':
                    sb.setCharAt(i, 'Ｉ');
                    break;
                case 'j':
                    sb.setCharAt(i, 'Ｊ');
                    break;
                case 'k':
                    sb.setCharAt(i, 'Ｋ');
                    break;
                case 'l':
                    sb.setCharAt(i, 'Ｌ');
                    break;
                case 'm':
                    sb.setCharAt(i, 'Ｍ');
                    break;
                case 'n':
                    sb.setCharAt(i, 'Ｎ');
                    break;
                case 'o':
                    sb.setCharAt(i, 'Ｏ');
                    break;
                case 'p':
                    sb.setCharAt(i, 'Ｐ');
                    break;
                case 'q':
                    sb.setCharAt(i, 'Ｑ');
                    break;
                case 'r':
                    sb.setCharAt(i, 'Ｒ');
                    break;
                case 's':
                    sb.setCharAt(i, 'Ｓ');
                    break;
                case 't':
                    sb.setCharAt(i, 'Ｔ');
                    break;
                case 'u':
                    sb.setCharAt(i, 'Ｕ');
                    break;
                case 'v':
                    sb.setCharAt(i, 'Ｖ');
                    break;
                case 'w':
                    sb.setCharAt(i, 'Ｗ');
                    break;
                case 'x':
                    sb.setCharAt(i, 'Ｘ');
                    break;
                case 'y':
                    sb.setCharAt(i, 'Ｙ');
                    break;
                case 'z':
                    sb.setCharAt(i, 'Ｚ');
                    break;
                case 'A':
                    sb.setCharAt(i, 'Ａ');
                    break;
                case 'B':
                    sb.setCharAt(i, 'Ｂ');
                    break;
                case 'C':
                    sb.setCharAt(i, 'Ｃ');
                    break;
                case 'D':
                    sb.setCharAt(i, 'Ｄ');
                    break;
                case 'E':
                    sb.setCharAt(i, 'Ｅ');
                    break;
                case 'F':
                    sb.setCharAt(i, 'Ｆ');
                    break;
                case 'G':
                    sb.setCharAt(i, 'Ｇ');
                    break;
                case 'H':
                    sb.setCharAt(i, 'Ｈ');
                    break;
                case 'I':
                    sb.setCharAt(i, 'Ｉ');
                    break;
                case 'J':
                    sb.setCharAt(i, 'Ｊ');
                    break;
                case 'K':
                    sb.setCharAt(i, 'Ｋ');
                    break;
                case 'L':
                    sb.setCharAt(i, 'Ｌ');
                    break;
                case 'M':
                    sb.setCharAt(i, 'Ｍ');
                    break;
                case 'N':
                    sb.setCharAt(i, 'Ｎ');
                    break;
                case 'O':
                    sb.setCharAt(i, 'Ｏ');
                    break;
                case 'P':
                    sb.setCharAt(i, 'Ｐ');
                    break;
                case 'Q':
                    sb.setCharAt(i, 'Ｑ');
                    break;
                case 'R':
                    sb.setCharAt(i, 'Ｒ');
                    break;
                case 'S':
                    sb.setCharAt(i, 'Ｓ');
                    break;
                case 'T':
                    sb.setCharAt(i, 'Ｔ');
                    break;
                case 'U':
                    sb.setCharAt(i, 'Ｕ');
                    break;
                case 'V':
                    sb.setCharAt(i, 'Ｖ');
                    break;
                case 'W':
                    sb.setCharAt(i, 'Ｗ');
                    break;
                case 'X':
                    sb.setCharAt(i, 'Ｘ');
                    break;
                case 'Y':
                    sb.setCharAt(i, 'Ｙ');
                    break;
                case 'Z':
                    sb.setCharAt(i, 'Ｚ');
                    break;
                case '0':
                    sb.setCharAt(i, '０');
                    break;
                case '1':
                    sb.setCharAt(i, '１');
                    break;
                case '2':
                    sb.setCharAt(i, '２');
                    break;
                case '3':
                    sb.setCharAt(i, '３');
                    break;
                case '4':
                    sb.setCharAt(i, '４');
                    break;
                case '5':
                    sb.setCharAt(i, '５');
                    break;
                case '6':
                    sb.setCharAt(i, '６');
                    break;
                case '7':
                    sb.setCharAt(i, '７');
                    break;
                case '8':
                    sb.setCharAt(i, '８');
                    break;
                case '9':
                    sb.setCharAt(i, '９');
                    break;
                // These hiragana cases repeat the mapping in hiraganaToKatakana. The two lists are
                // separate code, so a change to one does not reach the other.
                case 'ぁ':
                    sb.setCharAt(i, 'ァ');
                    break;
                case 'あ':
                    sb.setCharAt(i, 'ア');
                    break;
                case 'ぃ':
                    sb.setCharAt(i, 'ィ');
                    break;
                case 'い':
                    sb.setCharAt(i, 'イ');
                    break;
                case 'ぅ':
                    sb.setCharAt(i, 'ゥ');
                    break;
                case 'う':
                    sb.setCharAt(i, 'ウ');
                    break;
                case 'ぇ':
                    sb.setCharAt(i, 'ェ');
                    break;
                case 'え':
                    sb.setCharAt(i, 'エ');
                    break;
                case 'ぉ':
                    sb.setCharAt(i, 'ォ');
                    break;
                case 'お':
                    sb.setCharAt(i, 'オ');
                    break;
                case 'か':
                    sb.setCharAt(i, 'カ');
                    break;
                case 'き':
                    sb.setCharAt(i, 'キ');
                    break;
                case 'く':
                    sb.setCharAt(i, 'ク');
                    break;
                case 'け':
                    sb.setCharAt(i, 'ケ');
                    break;
                case 'こ':
                    sb.setCharAt(i, 'コ');
                    break;
                case 'さ':
                    sb.setCharAt(i, 'サ');
                    break;
                case 'し':
                    sb.setCharAt(i, 'シ');
                    break;
                case 'す':
                    sb.setCharAt(i, 'ス');
                    break;
                case 'せ':
                    sb.setCharAt(i, 'セ');
                    break;
                case 'そ':
                    sb.setCharAt(i, 'ソ');
                    break;
                case 'た':
                    sb.setCharAt(i, 'タ');
                    break;
                case 'ち':
                    sb.setCharAt(i, 'チ');
                    break;
                case 'つ':
                    sb.setCharAt(i, 'ツ');
                    break;
                case 'て':
                    sb.setCharAt(i, 'テ');
                    break;
                case 'と':
                    sb.setCharAt(i, 'ト');
                    break;
                case 'な':
                    sb.setCharAt(i, 'ナ');
                    break;
                case 'に':
                    sb.setCharAt(i, 'ニ');
                    break;
                case 'ぬ':
                    sb.setCharAt(i, 'ヌ');
                    break;
                case 'ね':
                    sb.setCharAt(i, 'ネ');
                    break;
                case 'の':
                    sb.setCharAt(i, 'ノ');
                    break;
                case 'は':
                    sb.setCharAt(i, 'ハ');
                    break;
                case 'ひ':
                    sb.setCharAt(i, 'ヒ');
                    break;
                case 'ふ':
                    sb.setCharAt(i, 'フ');
                    break;
                case '\u3078':
                    sb.setCharAt(i, '\u30d8');
                    break;
                case 'ほ':
                    sb.setCharAt(i, 'ホ');
                    break;
                case 'ま':
                    sb.setCharAt(i, 'マ');
                    break;
                case 'み':
                    sb.setCharAt(i, 'ミ');
                    break;
                case 'む':
                    sb.setCharAt(i, 'ム');
                    break;
                case 'め':
                    sb.setCharAt(i, 'メ');
                    break;
                case 'も':
                    sb.setCharAt(i, 'モ');
                    break;
                case 'ゃ':
                    sb.setCharAt(i, 'ャ');
                    break;
                case 'や':
                    sb.setCharAt(i, 'ヤ');
                    break;
                case 'ゅ':
                    sb.setCharAt(i, 'ュ');
                    break;
                case 'ゆ':
                    sb.setCharAt(i, 'ユ');
                    break;
                case 'ょ':
                    sb.setCharAt(i, 'ョ');
                    break;
                case 'よ':
                    sb.setCharAt(i, 'ヨ');
                    break;
                case 'ら':
                    sb.setCharAt(i, 'ラ');
                    break;
                case 'り':
                    sb.setCharAt(i, 'リ');
                    break;
                case 'る':
                    sb.setCharAt(i, 'ル');
                    break;
                case 'れ':
                    sb.setCharAt(i, 'レ');
                    break;
                case 'ろ':
                    sb.setCharAt(i, 'ロ');
                    break;
                case 'わ':
                    sb.setCharAt(i, 'ワ');
                    break;
                case 'を':
                    sb.setCharAt(i, 'ヲ');
                    break;
                case 'ん':
                    sb.setCharAt(i, 'ン');
                    break;
                case 'が':
                    sb.setCharAt(i, 'ガ');
                    break;
                case 'ぎ':
                    sb.setCharAt(i, 'ギ');
                    break;
                case 'ぐ':
                    sb.setCharAt(i, 'グ');
                    break;
                case 'げ':
                    sb.setCharAt(i, 'ゲ');
                    break;
                case 'ご':
                    sb.setCharAt(i, 'ゴ');
                    break;
                case 'ざ':
                    sb.setCharAt(i, 'ザ');
                    break;
                case 'じ':
                    sb.setCharAt(i, 'ジ');
                    break;
                case 'ず':
                    sb.setCharAt(i, 'ズ');
                    break;
                case 'ぜ':
                    sb.setCharAt(i, 'ゼ');
                    break;
                case 'ぞ':
                    sb.setCharAt(i, 'ゾ');
                    break;
                case 'だ':
                    sb.setCharAt(i, 'ダ');
                    break;
                case 'ぢ':
                    sb.setCharAt(i, 'ヂ');
                    break;
                case 'づ':
                    sb.setCharAt(i, 'ヅ');
                    break;
                case 'で':
                    sb.setCharAt(i, 'デ');
                    break;
                case 'ど':
                    sb.setCharAt(i, 'ド');
                    break;
                case 'ば':
                    sb.setCharAt(i, 'バ');
                    break;
                case 'び':
                    sb.setCharAt(i, 'ビ');
                    break;
                case 'ぶ':
                    sb.setCharAt(i, 'ブ');
                    break;
                case 'べ':
                    sb.setCharAt(i, 'ベ');
                    break;
                case 'ぼ':
                    sb.setCharAt(i, 'ボ');
                    break;
                case 'ぱ':
                    sb.setCharAt(i, 'パ');
                    break;
                case 'ぴ':
                    sb.setCharAt(i, 'ピ');
                    break;
                case 'ぷ':
                    sb.setCharAt(i, 'プ');
                    break;
                case 'ぺ':
                    sb.setCharAt(i, 'ペ');
                    break;
                case 'ぽ':
                    sb.setCharAt(i, 'ポ');
                    break;
                case 'っ':
                    sb.setCharAt(i, 'ッ');
                    break;
                // Kanji numerals are mapped one character at a time with no place value, so "二十"
                // becomes "２十" and a kanji without a case, such as "百", is kept.
                case '〇':
                    sb.setCharAt(i, '０');
                    break;
                case '一':
                    sb.setCharAt(i, '１');
                    break;
                case '二':
                    sb.setCharAt(i, '２');
                    break;
                case '三':
                    sb.setCharAt(i, '３');
                    break;
                case '四':
                    sb.setCharAt(i, '４');
                    break;
                case '五':
                    sb.setCharAt(i, '５');
                    break;
                case '六':
                    sb.setCharAt(i, '６');
                    break;
                case '七':
                    sb.setCharAt(i, '７');
                    break;
                case '八':
                    sb.setCharAt(i, '８');
                    break;
                case '九':
                    sb.setCharAt(i, '９');
                    break;
                case 'ａ':
                    sb.setCharAt(i, 'Ａ');
                    break;
                case 'ｂ':
                    sb.setCharAt(i, 'Ｂ');
                    break;
                case 'ｃ':
                    sb.setCharAt(i, 'Ｃ');
                    break;
                case 'ｄ':
                    sb.setCharAt(i, 'Ｄ');
                    break;
                case 'ｅ':
                    sb.setCharAt(i, 'Ｅ');
                    break;
                case 'ｆ':
                    sb.setCharAt(i, 'Ｆ');
                    break;
                case 'ｇ':
                    sb.setCharAt(i, 'Ｇ');
                    break;
                case 'ｈ':
                    sb.setCharAt(i, 'Ｈ');
                    break;
                case 'ｉ':
                    sb.setCharAt(i, 'Ｉ');
                    break;
                case 'ｊ':
                    sb.setCharAt(i, 'Ｊ');
                    break;
                case 'ｋ':
                    sb.setCharAt(i, 'Ｋ');
                    break;
                case 'ｌ':
                    sb.setCharAt(i, 'Ｌ');
                    break;
                case 'ｍ':
                    sb.setCharAt(i, 'Ｍ');
                    break;
                case 'ｎ':
                    sb.setCharAt(i, 'Ｎ');
                    break;
                case 'ｏ':
                    sb.setCharAt(i, 'Ｏ');
                    break;
                case 'ｐ':
                    sb.setCharAt(i, 'Ｐ');
                    break;
                case 'ｑ':
                    sb.setCharAt(i, 'Ｑ');
                    break;
                case 'ｒ':
                    sb.setCharAt(i, 'Ｒ');
                    break;
                case 'ｓ':
                    sb.setCharAt(i, 'Ｓ');
                    break;
                case 'ｔ':
                    sb.setCharAt(i, 'Ｔ');
                    break;
                case 'ｕ':
                    sb.setCharAt(i, 'Ｕ');
                    break;
                case 'ｖ':
                    sb.setCharAt(i, 'Ｖ');
                    break;
                case 'ｗ':
                    sb.setCharAt(i, 'Ｗ');
                    break;
                case 'ｘ':
                    sb.setCharAt(i, 'Ｘ');
                    break;
                case 'ｙ':
                    sb.setCharAt(i, 'Ｙ');
                    break;
                case 'ｚ':
                    sb.setCharAt(i, 'Ｚ');
                    break;
                // Full-width upper case, full-width digits, katakana and any character without a
                // case are left as they are.
                default:
                    break;
            }
        }
        // The result holds the stripped and converted text; an input made only of deleted
        // characters comes back as an empty string.
        return sb.toString();
    }

    /**
     * Hiragana character to Katakana character convert
     * @param value string to convert
     * @return string where hiragana is replaced by katakana
     */
    public static String hiraganaToKatakana(String value) {
        // A null value makes the StringBuilder constructor throw NullPointerException. Editing in
        // place keeps the length, so size is read once.
        StringBuilder sb = new StringBuilder(value);
        int size = sb.length();
        for (int i = 0; i < size; ++i) {
            // Each listed case maps one hiragana, small kana included, to the katakana 0x60 code
            // points above it, as with あ U+3042 to ア U+30A2. Characters without a case, including
            // katakana and kanji, fall to default and are kept, so "ひらがなカナ漢字" becomes "ヒラガナカナ漢字".
            switch (sb.charAt(i)) {
                case 'ぁ':
                    sb.setCharAt(i, 'ァ');
                    break;
                case 'あ':
                    sb.setCharAt(i, 'ア');
                    break;
                case 'ぃ':
                    sb.setCharAt(i, 'ィ');
                    break;
                case 'い':
                    sb.setCharAt(i, 'イ');
                    break;
                case 'ぅ':
                    sb.setCharAt(i, 'ゥ');
                    break;
                case 'う':
                    sb.setCharAt(i, 'ウ');
                    break;
                case 'ぇ':
                    sb.setCharAt(i, 'ェ');
                    break;
                case 'え':
                    sb.setCharAt(i, 'エ');
                    break;
                case 'ぉ':
                    sb.setCharAt(i, 'ォ');
                    break;
                case 'お':
                    sb.setCharAt(i, 'オ');
                    break;
                case 'か':
                    sb.setCharAt(i, 'カ');
                    break;
                case 'き':
                    sb.setCharAt(i, 'キ');
                    break;
                case 'く':
                    sb.setCharAt(i, 'ク');
                    break;
                case 'け':
                    sb.setCharAt(i, 'ケ');
                    break;
                case 'こ':
                    sb.setCharAt(i, 'コ');
                    break;
                case 'さ':
                    sb.setCharAt(i, 'サ');
                    break;
                case 'し':
                    sb.setCharAt(i, 'シ');
                    break;
                case 'す':
                    sb.setCharAt(i, 'ス');
                    break;
                case 'せ':
                    sb.setCharAt(i, 'セ');
                    break;
                case 'そ':
                    sb.setCharAt(i, 'ソ');
                    break;
                case 'た':
                    sb.setCharAt(i, 'タ');
                    break;
                case 'ち':
                    sb.setCharAt(i, 'チ');
                    break;
                case 'つ':
                    sb.setCharAt(i, 'ツ');
                    break;
                case 'て':
                    sb.setCharAt(i, 'テ');
                    break;
                case 'と':
                    sb.setCharAt(i, 'ト');
                    break;
                case 'な':
                    sb.setCharAt(i, 'ナ');
                    break;
                case 'に':
                    sb.setCharAt(i, 'ニ');
                    break;
                case 'ぬ':
                    sb.setCharAt(i, 'ヌ');
                    break;
                case 'ね':
                    sb.setCharAt(i, 'ネ');
                    break;
                case 'の':
                    sb.setCharAt(i, 'ノ');
                    break;
                case 'は':
                    sb.setCharAt(i, 'ハ');
                    break;
                case 'ひ':
                    sb.setCharAt(i, 'ヒ');
                    break;
                case 'ふ':
                    sb.setCharAt(i, 'フ');
                    break;
                case '\u3078':
                    sb.setCharAt(i, '\u30d8');
                    break;
                case 'ほ':
                    sb.setCharAt(i, 'ホ');
                    break;
                case 'ま':
                    sb.setCharAt(i, 'マ');
                    break;
                case 'み':
                    sb.setCharAt(i, 'ミ');
                    break;
                case 'む':
                    sb.setCharAt(i, 'ム');
                    break;
                case 'め':
                    sb.setCharAt(i, 'メ');
                    break;
                case 'も':
                    sb.setCharAt(i, 'モ');
                    break;
                case 'ゃ':
                    sb.setCharAt(i, 'ャ');
                    break;
                case 'や':
                    sb.setCharAt(i, 'ヤ');
                    break;
                case 'ゅ':
                    sb.setCharAt(i, 'ュ');
                    break;
                case 'ゆ':
                    sb.setCharAt(i, 'ユ');
                    break;
                case 'ょ':
                    sb.setCharAt(i, 'ョ');
                    break;
                case 'よ':
                    sb.setCharAt(i, 'ヨ');
                    break;
                case 'ら':
                    sb.setCharAt(i, 'ラ');
                    break;
                case 'り':
                    sb.setCharAt(i, 'リ');
                    break;
                case 'る':
                    sb.setCharAt(i, 'ル');
                    break;
                case 'れ':
                    sb.setCharAt(i, 'レ');
                    break;
                case 'ろ':
                    sb.setCharAt(i, 'ロ');
                    break;
                case 'わ':
                    sb.setCharAt(i, 'ワ');
                    break;
                case 'を':
                    sb.setCharAt(i, 'ヲ');
                    break;
                case 'ん':
                    sb.setCharAt(i, 'ン');
                    break;
                case 'が':
                    sb.setCharAt(i, 'ガ');
                    break;
                case 'ぎ':
                    sb.setCharAt(i, 'ギ');
                    break;
                case 'ぐ':
                    sb.setCharAt(i, 'グ');
                    break;
                case 'げ':
                    sb.setCharAt(i, 'ゲ');
                    break;
                case 'ご':
                    sb.setCharAt(i, 'ゴ');
                    break;
                case 'ざ':
                    sb.setCharAt(i, 'ザ');
                    break;
                case 'じ':
                    sb.setCharAt(i, 'ジ');
                    break;
                case 'ず':
                    sb.setCharAt(i, 'ズ');
                    break;
                case 'ぜ':
                    sb.setCharAt(i, 'ゼ');
                    break;
                case 'ぞ':
                    sb.setCharAt(i, 'ゾ');
                    break;
                case 'だ':
                    sb.setCharAt(i, 'ダ');
                    break;
                case 'ぢ':
                    sb.setCharAt(i, 'ヂ');
                    break;
                case 'づ':
                    sb.setCharAt(i, 'ヅ');
                    break;
                case 'で':
                    sb.setCharAt(i, 'デ');
                    break;
                case 'ど':
                    sb.setCharAt(i, 'ド');
                    break;
                case 'ば':
                    sb.setCharAt(i, 'バ');
                    break;
                case 'び':
                    sb.setCharAt(i, 'ビ');
                    break;
                case 'ぶ':
                    sb.setCharAt(i, 'ブ');
                    break;
                case 'べ':
                    sb.setCharAt(i, 'ベ');
                    break;
                case 'ぼ':
                    sb.setCharAt(i, 'ボ');
                    break;
                case 'ぱ':
                    sb.setCharAt(i, 'パ');
                    break;
                case 'ぴ':
                    sb.setCharAt(i, 'ピ');
                    break;
                case 'ぷ':
                    sb.setCharAt(i, 'プ');
                    break;
                case 'ぺ':
                    sb.setCharAt(i, 'ペ');
                    break;
                case 'ぽ':
                    sb.setCharAt(i, 'ポ');
                    break;
                case 'っ':
                    sb.setCharAt(i, 'ッ');
                    break;
                default:
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * This method removes diacritics from characters in latin-1 supplement code like 'Â', 'ç', 'é', 'ô', 'ü' and replaces '-' by a space.<br>
     * Note: The letter 'Ø' is treated as 'O', the letter 'ß' is translated to 's'.
     * 
     * @param input string
     * @return string where diacritics are removed
     */
    public static String removeDiacritics(String input) {
        String output;
        // A null input gives null; an empty string skips the loop and yields an empty string.
        if (input == null) {
            output = null;
        }
        else {
            // Every replacement writes one char for one char through setCharAt, so the output has
            // the input's length and indexes line up; "Crème-brûlée" becomes "Creme brulee".
            StringBuilder sb = new StringBuilder(input);
            int size = sb.length();
            for (int i = 0; i < size; i++) {
                // Only precomposed characters between U+00C0 and U+00FF and the ASCII hyphen-minus
                // are matched. A letter written as a base plus a combining accent keeps its
                // accent, and characters outside this range are copied unchanged.
                switch (sb.charAt(i)) {
                    // Only U+002D becomes a space; other dash characters have no case here and
                    // stay as they are.
                    case '-':
                        sb.setCharAt(i, ' ');
                        break;
                    // ß becomes a single 's', not "ss", because setCharAt writes exactly one char
                    // and the length is preserved.
                    case '\u00df': // ß
                        sb.setCharAt(i, 's');
                        break;
                    case '\u00c0': // À
                    case '\u00c1': // Á
                    case '\u00c2': // Â
                    case '\u00c3': // Ã
                    case '\u00c4': // Ä
                    case '\u00c5': // Å
                    // The ligature Æ is folded into the A group and yields one 'A'. The same holds
                    // for æ in the lower-case group.
                    case '\u00c6': // Æ
                        sb.setCharAt(i, 'A');
                        break;
                    case '\u00e0': // à
                    case '\u00e1': // á
                    case '\u00e2': // â
                    case '\u00e3': // ã
                    case '\u00e4': // ä
                    case '\u00e5': // å
                    case '\u00e6': // æ
                        sb.setCharAt(i, 'a');
                        break;
                    case '\u00c7': // Ç
                        sb.setCharAt(i, 'C');
                        break;
                    case '\u00e7': // ç
                        sb.setCharAt(i, 'c');
                        break;
                    case '\u00d0': // Ð
                        sb.setCharAt(i, 'D');
                        break;
                    case '\u00f0': // ð
                        sb.setCharAt(i, 'd');
                        break;
                    case '\u00c8': // È
                    case '\u00c9': // É
                    case '\u00ca': // Ê
                    case '\u00cb': // Ë
                        sb.setCharAt(i, 'E');
                        break;
                    case '\u00e8': // è
                    case '\u00e9': // é
                    case '\u00ea': // ê
                    case '\u00eb': // ë
                        sb.setCharAt(i, 'e');
                        break;
                    case '\u00cc': // Ì
                    case '\u00cd': // Í
                    case '\u00ce': // Î
                    case '\u00cf': // Ï
                        sb.setCharAt(i, 'I');
                        break;
                    case '\u00ec': // ì
                    case '\u00ed': // í
                    case '\u00ee': // î
                    case '\u00ef': // ï
                        sb.setCharAt(i, 'i');
                        break;
                    case '\u00d1': // Ñ
                        sb.setCharAt(i, 'N');
                        break;
                    case '\u00f1': // ñ
                        sb.setCharAt(i, 'n');
                        break;
                    case '\u00d2': // Ò
                    case '\u00d3': // Ó
                    case '\u00d4': // Ô
                    case '\u00d5': // Õ
                    case '\u00d6': // Ö
                        sb.setCharAt(i, 'O');
                        break;
                    case '\u00f2': // ò
                    case '\u00f3': // ó
                    case '\u00f4': // ô
                    case '\u00f5': // õ
                    case '\u00f6': // ö
                        sb.setCharAt(i, 'o');
                        break;
                    // The multiplication sign × lies inside this Latin-1 range and is mapped to
                    // the letter 'X'.
                    case '\u00d7': // ×
                        sb.setCharAt(i, 'X');
                        break;
                    case '\u00d8': // Ø
                        sb.setCharAt(i, 'O');
                        break;
                    case '\u00f8': // ø
                        sb.setCharAt(i, 'o');
                        break;
                    case '\u00d9': // Ù
                    case '\u00da': // Ú
                    case '\u00db': // Û
                    case '\u00dc': // Ü
                        sb.setCharAt(i, 'U');
                        break;
                    case '\u00f9': // ù
                    case '\u00fa': // ú
                    case '\u00fb': // û
                    case '\u00fc': // ü
                        sb.setCharAt(i, 'u');
                        break;
                    case '\u00dd': // Ý
                        sb.setCharAt(i, 'Y');
                        break;
                    case '\u00fd': // ý
                    // ÿ, at U+00FF, is the highest code point handled; anything above it is left
                    // untouched.
                    case '\u00ff': // ÿ
                        sb.setCharAt(i, 'y');
                        break;
                    // Thorn is mapped by shape to 'P' here and to 'p' for its lower-case form
                    // below.
                    case '\u00de': // Þ
                        sb.setCharAt(i, 'P');
                        break;
                    case '\u00fe': // þ
                        sb.setCharAt(i, 'p');
                        break;
                    default:
                        break;
                }
            }
            output = sb.toString();
        }
        return output;
    }

}
