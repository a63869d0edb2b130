/*
 * Static string helpers: emptiness checks, joining and splitting, length cutting, trimming,
 * half-width/full-width conversion of ASCII letters and digits, kanji numeral conversion, checks
 * for and replacement of symbols barred from file or sheet names, and fuzzy matching. isSimilar
 * and scoreSimilar share one JaroWinklerDistance instance, while isSimilarSound uses a shared
 * Soundex encoder plus LevenshteinDistance. Most helpers accept null and map it to null, an empty
 * value, false or zero; containsJapanUnicode, hankakuToZenkaku and zenkakuToHankaku need non-null
 * text.
 */
package com.draratro.csx.sagent.common.util.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.language.Soundex;

/**
 * 文字列操作ユーティリティクラス.
 * 
 */
public final class StringUtil {

    /**
     * One instance serves every call; similarity keeps no per-call data in fields, and its
     * threshold is never changed here, so the prefix bonus uses the value JaroWinklerDistance
     * starts with.
     */
    private static final JaroWinklerDistance JARO_WINKLER_DISTANCE = new JaroWinklerDistance();
    // Jarowinkler distance threshold.
    private static final float JARO_WINKLER_THRESHOLD = 0.88f;

    /**
     * Shared Soundex encoder used only by isSimilarSound.
     */
    private static final Soundex SOUNDEX = new Soundex();

    private StringUtil() {
    }

    /**
     * 日本語で使われる文字(ひらがな、カタカナ、全角形、漢字、句読点)が含まれるか判定する.
     * 
     * @param str 判定する文字列
     * @return true:含まれる false:含まれない
     */
    public static boolean containsJapanUnicode(final String str) {
        // The loop does not stop at the first hit; any one character in the five blocks makes the
        // result true. Kanji are shared with Chinese, so Chinese-only text also returns true; a
        // null str throws NullPointerException.
        boolean contains = false;
        for (int i = 0; i < str.length(); i++) {
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(str.charAt(i));
            if (Character.UnicodeBlock.HIRAGANA.equals(ub)) { // ひらがなは日本語
                contains = true;
            } else if (Character.UnicodeBlock.KATAKANA.equals(ub)) { // カタカナは日本語
                contains = true;
            } else if (Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS.equals(ub)) { // ハーフワイズからフルワイズフォームも日本語
                contains = true;
            } else if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(ub)) { // 漢字は日本語も中国語も使う
                contains = true;
            } else if (Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION.equals(ub)) { // 句読点は使う
                contains = true;
            }
        }
        return contains;
    }

    /**
     * 配列をコンマ区切りの文字列に変換.
     * 
     * @param strArray 配列
     * @return コンマ区切りにした文字列
     */
    public static String convertArrayToComma(final String[] strArray) {
        // Null input gives null, an empty array gives "", and {"a", "b"} gives "a,b".
        String result = null;
        if (strArray != null) {
            StringBuffer buff = new StringBuffer();
            boolean first = true;
            for (String str : strArray) {
                // The separator goes before every element but the first, so leading empty elements
                // keep their place: {"", "a"} gives ",a". Null elements are written as "null".
                if (!first) {
                    buff.append(",").append(str);
                } else {
                    buff.append(str);
                    first = false;
                }
            }
            result = buff.toString();
        }
        return result;
    }

    /**
     * リストをコンマ区切りの文字列に変換.
     * 
     * @param strList リスト
     * @return コンマ区切りの文字列
     */
    public static String convertListToComma(final List<String> strList) {
        // Same rules as the array version: null gives null, an empty list gives "", and a null
        // element is written as "null".
        String result = null;
        if (strList != null) {
            StringBuffer buff = new StringBuffer();
            boolean first = true;
            for (String str : strList) {
                if (!first) {
                    buff.append(",").append(str);
                } else {
                    buff.append(str);
                    first = false;
                }
            }
            result = buff.toString();
        }
        return result;
    }

    /**
     * 指定した文字列を指定した文字数に変換する.
     * 
     * @param str 任意の文字列
     * @param len 文字数
     * @return 指定した文字列の先頭から指定した文字数分の文字列
     */
    public static String convertString(String str, int len) {
        // A null str or negative len gives ""; when cut, the ellipsis makes the result len + 1
        // chars long, so ("abcdef", 3) gives "abc…", and a string no longer than len comes back
        // unchanged.
        if (str == null || len < 0) {
            str = "";
        } else if (str.length() > len) {
            str = str.substring(0, len) + "…";
        }
        return str;
    }

    /**
     * 指定した文字列を指定した文字数に変換する(末尾に特殊で無い任意の文字列を付加しない)
     * 
     * @param str 任意の文字列
     * @param len 文字数
     * @return 指定した文字列の先頭から指定した文字数分の文字列
     */
    public static String cutByLength(String str, int len) {
        // Like convertString but with nothing appended: ("abcdef", 3) gives "abc".
        if (str == null || len < 0) {
            str = "";
        } else if (len < str.length()) {
            str = str.substring(0, len);
        }
        return str;
    }

    /**
     * Empty文字("")をNULLに変換する.
     * 
     * @param value 変換する文字列
     * @return 文字列null
     */
    public static String emptyToNull(String value) {
        // Uses isEmpty, so whitespace-only text such as "  " also becomes null;
        // replaceStringEmptyToNull nulls only the zero-length string.
        if (StringUtil.isEmpty(value)) {
            value = null;
        }
        return value;
    }

    /**
     * 半角英数字を全角に変換する.
     * 
     * @param text 半角英数字
     * @return 全角英数字
     */
    public static String hankakuToZenkaku(String text) {
        // アルファベットの全角コード
        // [小文字 : 65345, 大文字 : 65313]
        // 数値の全角コード
        // [0〜9 : 65296]
        StringBuffer strBuf = new StringBuffer(text);
        // Only ASCII letters and digits move, each by a fixed offset into the full-width block:
        // 'a' (97) becomes 65345 and '7' (55) becomes 65303; other characters stay. text must not
        // be null.
        for (int i = 0; i < text.length(); i++) {
            int c = text.charAt(i);
            if (96 < c && c < 123) {
                // 小文字
                int alphabetCode = c - 97 + 65345;
                strBuf.setCharAt(i, (char)alphabetCode);
            } else if (64 < c && c < 91) {
                // 大文字
                int alphabetCode = c - 65 + 65313;
                strBuf.setCharAt(i, (char)alphabetCode);
            } else if (47 < c && c < 58) {
                // 数値
                int numberCode = c - 48 + 65296;
                strBuf.setCharAt(i, (char)numberCode);
            }
        }
        return strBuf.toString();
    }

    /**
     * 文字列(半角、全角を判断しない場合はこちらを使用してください)の空チェックを行う.
     * 
     * @param value チェックする文字列
     * @return true：nullまたは空白のみ false：それ以外
     */
    public static boolean isEmpty(final String value) {
        // Trimming first makes whitespace-only strings count as empty; String.trim drops only
        // chars up to U+0020, so a full-width space is not treated as blank.
        return null == value || value.trim().length() <= 0;
    }

    /**
     * 文字列(半角、全角を判断しない場合はこちらを使用してください)のnullチェックを行う.
     * 
     * @param value チェックする文字列
     * @return true：nullではない false：nullである。
     */
    public static boolean isNotEmpty(final String value) {
        // True only for text holding at least one character above U+0020.
        return !isEmpty(value);
    }

    /**
     * 文字列(半角、全角を判断しない場合はこちらを使用してください)のnullチェックを行う.
     * 
     * @param value チェックする文字列
     * @return true：nullでない false：nullである
     */
    public static boolean isNotNull(final String value) {
        // Through isNull this is also false for whitespace-only text, not only for null.
        return !isNull(value);
    }

    /**
     * 文字列(半角、全角を判断しない場合はこちらを使用してください)のnullチェックを行う.
     * 
     * @param value チェックする文字列
     * @return true：nullである false：nullではない。
     */
    public static boolean isNull(final String value) {
        // Same test as isEmpty: null or a string that trims to nothing.
        return null == value || value.trim().length() == 0;
    }

    /**
     * 禁止文字が含まれていないかチェックする.
     * 禁止文字は半角記号のみ考慮すれば良い
     * 
     * @param str ファイル
     * @return true:禁止文字あり false:禁止文字なし
     */
    public static boolean isProhibitionCharacter(String str) {
        // Null gives false. Each entry is escaped for a regex character class, so the class built
        // below matches one backslash, slash, colon, asterisk, question mark, double quote, angle
        // bracket, vertical bar, apostrophe or square bracket; a single match anywhere makes the
        // result true.
        boolean retFlag = false;
        if (str != null) {
            String[] strArray = new String[] {
                "\\\\", "/", ":", "\\*", "\\?", "\"", "<", ">", "\\|", "'", "\\[", "\\]"
            };

            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("[");
            for (String prohibition : strArray) {
                strBuilder.append(prohibition);
            }
            strBuilder.append("]");

            // The pattern is compiled again on every call.
            Pattern pattern = Pattern.compile(strBuilder.toString());

            Matcher matcher = pattern.matcher(str);
            retFlag = matcher.find();
        }
        return retFlag;
    }

    /**
     * 禁止文字(NGCharacter)が含まれていないかチェック(シート名専用メソッド).
     * 
     * @param str シート名
     * @return true 禁止文字あり false:禁止文字なし
     */
    public static boolean isProhibitionSheetName(String str) {
        boolean retFlag = false;
        if (str != null) {
            // Adds the full-width colon, asterisk, square brackets, slash, backslash and question
            // mark, plus the full-width yen sign, to the half-width list used by
            // isProhibitionCharacter.
            String[] strArray = new String[] {
                    "\\\\", "/", ":", "\\*", "\\?", "\"", "<", ">", "\\|", "'", "\\[", "\\]", "：", "＊", "［", "］",
                    "／", "＼", "？", "￥"
            };

            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("[");
            for (String prohibition : strArray) {
                strBuilder.append(prohibition);
            }
            strBuilder.append("]");

            Pattern pattern = Pattern.compile(strBuilder.toString());

            Matcher matcher = pattern.matcher(str);
            retFlag = matcher.find();
        }
        return retFlag;
    }

    /**
     * Jaro Winkler Distance node で使用.
     * 
     * @param s1 比較1
     * @param s2 比較2
     * @return 類似フラグ
     */
    public static boolean isSimilar(final String s1, final String s2) {
        // Only a score strictly above 0.88 counts, and a null on either side is never similar; the
        // score already includes the prefix bonus.
        return s1 != null && s2 != null && JARO_WINKLER_DISTANCE.similarity(s1, s2) > JARO_WINKLER_THRESHOLD;
    }

    /*
     * ASCII 印字可能文字のみからなる2つの文字列を soundex で符号化し、発音が似ているか判定する.
     * 似ている場合は distance[0] に符号間のレーベンシュタイン距離を設定する.
     */
    public static boolean isSimilarSound(final String target, final String keyword, boolean strict, int[] distance) {
        // Also false when either word holds anything outside printable ASCII, or is empty, since
        // the pattern needs at least one character.
        if (target == null || keyword == null) {
            return false;
        }
        // ASCII 印字可能文字以外を含む場合は対象外
        if (false == target.matches("^[\\u0020-\\u007E]+$")) {
            return false;
        }
        if (false == keyword.matches("^[\\u0020-\\u007E]+$")) {
            return false;
        }
        String targetsoundex = SOUNDEX.encode(target);
        String keywordsoundex = SOUNDEX.encode(keyword);
        // Tolerance comes from the shorter code length n: strict gives n/5 + 1 and loose n/10 + 1
        // with integer division, so n = 4 allows 1 either way; strict then adds 2 above 15 (n = 20
        // gives 7) and drops 1 at exactly 5 (giving 1).
        int tailModifier = Math.min(targetsoundex.length(), keywordsoundex.length());
        // 符号の長さに応じて許容する距離を決める
        int distanceToRatio = strict ? (tailModifier / 5) + 1 : (tailModifier / 10) + 1;
        if (strict) {
            if (tailModifier > 15) {
                distanceToRatio += 2; // 長い符号では許容幅を広げる
            } else if (tailModifier == 5) {
                --distanceToRatio;
            }
        }

        // Equal codes always succeed with distance 0. distance must be non-null, and it is written
        // only when it has at least one slot.
        if (targetsoundex.equals(keywordsoundex)) {
            if (distance.length > 0) {
                distance[0] = 0;
            }
            return true;
        } else {
            // Unequal codes count only when both words are longer than three characters and the
            // code edit distance is within the tolerance; that distance is then reported in
            // distance[0].
            if (target.length() > 3 && keyword.length() > 3
                    && LevenshteinDistance.levenshtein(targetsoundex, keywordsoundex) <= distanceToRatio) {
                if (distance.length > 0) {
                    distance[0] = LevenshteinDistance.levenshtein(targetsoundex, keywordsoundex);
                }
                return true;

            } else {
                return false;
            }
        }
    }

    public static String join(Collection<String> col, char glue) {
        return join(col, String.valueOf(glue));
    }

    public static String join(Collection<String> col, String glue) {
        String ret = null;
        // Null yields null and an empty collection yields ""; otherwise elements follow in
        // iteration order with glue between them, e.g. [a, b, c] with "-" gives "a-b-c".
        if (col == null) {
            // nop.
        } else if (col.size() <= 0) {
            ret = "";
        } else {
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = col.iterator();
            sb.append(it.next());
            while (it.hasNext()) {
                sb.append(glue).append(it.next());
            }
            ret = sb.toString();
        }
        return ret;
    }

    public static String kansuujiToHankaku(String kansuuji) {
        if (kansuuji == null) {
            return kansuuji;
        }

        StringBuffer ret = new StringBuffer("");
        StringBuffer sb = new StringBuffer(kansuuji);
        // suujisp marks that the previous char was a converted numeral, and zero that a 十 is
        // waiting for its units digit; a pending zero is written before any other character and at
        // the end.
        boolean suujisp = false;
        boolean zero = false;
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            switch (c) {
                case '一': // 一
                    ret.append('1');
                    suujisp = true;
                    zero = false;
                    break;
                case '二': // 二
                    ret.append('2');
                    suujisp = true;
                    zero = false;
                    break;
                case '三': // 三
                    ret.append('3');
                    suujisp = true;
                    zero = false;
                    break;
                case '四': // 四
                    ret.append('4');
                    suujisp = true;
                    zero = false;
                    break;
                case '五': // 五
                    ret.append('5');
                    suujisp = true;
                    zero = false;
                    break;
                case '六': // 六
                    ret.append('6');
                    suujisp = true;
                    zero = false;
                    break;
                case '七': // 七
                    ret.append('7');
                    suujisp = true;
                    zero = false;
                    break;
                case '八': // 八
                    ret.append('8');
                    suujisp = true;
                    zero = false;
                    break;
                case '九': // 九
                    ret.append('9');
                    suujisp = true;
                    zero = false;
                    break;
                // A bare 十 gives a tens digit of 1, so 十 gives "10", 二十 gives "20", 二十三 gives "23"
                // because 三 clears the pending zero, and 十円 gives "10円".
                case '十': // 十
                    if (suujisp == false) {
                        ret.append('1');
                        suujisp = true;
                    }
                    zero = true;
                    break;
                // Any other char, for example 百, is copied unchanged and ends the current numeral.
                default:
                    if (zero == true) {
                        ret.append('0');
                    }
                    ret.append(c);
                    suujisp = false;
                    zero = false;
                    break;
            }
        }

        if (zero == true) {
            ret.append('0');
        }

        return ret.toString();
    }

    /**
     * nullをEmpty文字("")に変換する.
     * 
     * @param value 変換する文字列
     * @return 空文字
     */
    public static String nullToEmpty(String value) {
        // Uses isNull, so whitespace-only text also becomes ""; other strings come back untouched,
        // not trimmed.
        if (StringUtil.isNull(value)) {
            value = "";
        }
        return value;
    }

    /**
     * 指定した文字列を指定した文字数に変換する(末尾に特殊でない任意の文字列である"~"を付加する).
     * 
     * @param str 任意の文字列
     * @param len 文字数
     * @return 指定した文字列の先頭から指定した文字数分の文字列
     */
    public static String omitByLength(String str, int len) {
        // Same cutting rules as convertString but appends "~": ("abcdef", 3) gives "abc~".
        if (str == null || len < 0) {
            str = "";
        } else if (len < str.length()) {
            str = str.substring(0, len) + "~";
        }
        return str;
    }

    /**
     * オブジェクトを用いた文字列置き換え(nullの場合は空文字に置換).
     * 
     * @param obj 変換するオブジェクト
     * @return 変換後の値
     */
    public static String replaceObjectToEmptyCheckString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * オブジェクトを用いた文字列置き換え(nullの場合はnullに置換).
     * 
     * @param obj 変換するオブジェクト
     * @return 変換後の値
     */
    public static String replaceObjectToString(Object obj) {
        String value = null;
        if (obj != null) {
            value = obj.toString();
        }
        return value;
    }

    /**
     * 禁止文字(NG文字)の置き換えを行う.
     * 
     * @param str ファイル
     * @return 変換後の文字列
     */
    public static String replaceProhibitionCharacter(String str) {
        if (str != null) {
            String[] strArray = new String[] {
                "\\\\", "/", ":", "\\*", "\\?", "\"", "<", ">", "\\|", "'", "\\[", "\\]"
            };

            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("[");
            for (String prohibition : strArray) {
                strBuilder.append(prohibition);
            }
            strBuilder.append("]");

            Pattern pattern = Pattern.compile(strBuilder.toString());
            Matcher matcher = pattern.matcher(str);
            // Each listed symbol becomes one underscore, so "a/b:c" gives "a_b_c"; null is
            // returned as is.
            str = matcher.replaceAll("_");
        }

        return str;
    }

    /**
     * 空文字をnullに変換する.
     * 
     * @param value 空文字
     * @return nullまたは変換後の値
     */
    public static String replaceStringEmptyToNull(String value) {
        // Only the zero-length string maps to null; whitespace-only text is kept, unlike in
        // emptyToNull.
        if (value == null || value.length() == 0) {
            value = null;
        }
        return value;
    }

    /**
     * 2つの文字列の類似度を算出する.
     * 
     * @param s1 文字列1
     * @param s2 文字列2
     * @return 類似度(0.0 〜 1.0)
     */
    public static float scoreSimilar(final String s1, final String s2) {
        // Null on either side scores 0; otherwise this is the Jaro-Winkler score, which is also 0
        // when either string is empty.
        return s1 != null && s2 != null ? JARO_WINKLER_DISTANCE.similarity(s1, s2) : .0f;
    }

    /**
     * コンマの文字列を配列に変換.
     * 
     * @param sepStr コンマ区切りの文字列
     * @return 文字列の配列
     */
    public static String[] splitComma(String sepStr) {
        return splitString(sepStr, ",");
    }

    /**
     * 文字列を、指定文字列で分割してリストに設定して返します。
     * 
     * @param str 文字列
     * @param sep 区切り文字列
     * @return 区切り後リスト（NULL は来ないし、nullが渡されたときはsizeゼロのリストが返る）
     */
    public static List<String> splitSeparatedValues(String str, String sep) {
        List<String> resultList = new ArrayList<String>();
        if (str != null) {
            if (sep == null) {
                resultList.add(str);
            } else {
                // sep is a regular expression, so separators such as "." or "|" need escaping;
                // empty pieces are dropped, so "a,,b" split on "," gives [a, b].
                String[] resArray = str.split(sep);
                for (String res : resArray) {
                    if (!res.isEmpty()) {
                        resultList.add(res);
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * 指定文字列で文字列を区切って文字列配列を返す.
     * 
     * @param sepStr 区切り対象文字列
     * @param sep 区切り文字
     * @return 区切った文字列配列
     */
    public static String[] splitString(String sepStr, String sep) {
        String[] ret;
        // A null sep returns the input as the only element, even when sepStr is null;
        // whitespace-only sepStr counts as empty in the next branch.
        if (sep == null) {
            ret = new String[] {
                sepStr
            };
        } else if (StringUtil.isEmpty(sepStr)) {
            // split should return an empty array.
            ret = new String[] {};
        } else {
            // sep is a regular expression; "a,,b," split on "," gives a, an empty string and b,
            // because String.split drops only trailing empty pieces.
            ret = sepStr.split(sep);
        }
        return ret;
    }

    /**
     * トリミング(先頭、末尾の半角スペース、タブ、改行、全角スペースを削除する).
     * 
     * @param str 任意の文字列
     * @return トリミングした文字列
     */
    public static String trimStr(String str) {
        if (str != null) {
            // Strips leading and then trailing runs of regex whitespace and the full-width space
            // U+3000; inner spaces stay.
            str = str.replaceAll("^[\\s　]*", "");
            str = str.replaceAll("[\\s　]*$", "");
        }
        return str;
    }

    /**
     * トリミング(先頭、末尾の半角スペース、タブ、改行、全角スペースを削除する).
     * 
     * @param str 任意の文字列
     * @param ng NG文字
     * @return トリミングした文字列
     */
    public static String trimStr(String str, String ng) {
        if (str != null) {
            str = str.replaceAll("^[\\s　]*", "");
            str = str.replaceAll("[\\s　]*$", "");
            if (ng != null) {
                // After trimming, every literal occurrence of ng is removed anywhere in the
                // string, not only at the ends.
                str = str.replace(ng, "");
            }
        }
        return str;
    }

    /**
     * トリミング(半角スペース、タブ、改行のみ).
     * 
     * @param str 任意の文字列
     * @return トリミングした文字列
     */
    public static String trimString(String str) {
        if (str != null) {
            // Only space, newline, carriage return and tab are stripped, so full-width spaces at
            // the ends remain.
            Pattern p = Pattern.compile("^[ \n\r\t]+|[ \n\r\t]+$");
            Matcher m = p.matcher(str);
            str = m.replaceAll("");
        }
        return str;
    }

    /**
     * 全角英数字を半角英数字に変換する.
     *
     * @param text 変換対象
     * @return 変換後対象
     */
    public static String zenkakuAlphabetNumberToHankaku(String text) {
        // アルファベットの全角コード
        // [小文字 : a(65345) - z(65370), 大文字 : A(65313) - Z(65338)]
        // 数値の全角コード
        // [0〜9 : 0(65296) - 9(65305)]
        if (text != null) {
            StringBuffer strBuf = new StringBuffer(text);
            for (int i = 0; i < strBuf.length(); i++) {
                char c = strBuf.charAt(i);
                // Null passes through; only full-width a-z, A-Z and 0-9 shift back by their block
                // offset, e.g. 'Ａ' (65313) becomes 'A' (65).
                if ('ａ' <= c && c <= 'ｚ') {
                    // 小文字
                    int alphabetCode = c - 'ａ' + 'a';
                    strBuf.setCharAt(i, (char)alphabetCode);
                } else if ('Ａ' <= c && c <= 'Ｚ') {
                    // 大文字
                    int alphabetCode = c - 'Ａ' + 'A';
                    strBuf.setCharAt(i, (char)alphabetCode);
                } else if ('０' <= c && c <= '９') {
                    // 数値
                    int numberCode = c - '０' + '0';
                    strBuf.setCharAt(i, (char)numberCode);
                }
            }
            text = strBuf.toString();
        }
        return text;
    }

    /**
     * 全角半角変換 (全角英数字 -> 半角英数字).
     * 
     * @param text 変換対象
     * @return 変換後の文字列
     */
    public static String zenkakuToHankaku(String text) {
        // Same mapping as zenkakuAlphabetNumberToHankaku, but text must not be null because it is
        // wrapped in a StringBuffer first.
        StringBuffer str = new StringBuffer(text);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ('０' <= c && c <= '９') {
                str.setCharAt(i, (char)(c - '０' + '0'));
            } else if ('ａ' <= c && c <= 'ｚ') {
                str.setCharAt(i, (char)(c - 'ａ' + 'a'));
            } else if ('Ａ' <= c && c <= 'Ｚ') {
                str.setCharAt(i, (char)(c - 'Ａ' + 'A'));
            }
        }
        return str.toString();
    }

    /**
     * 指定した文字列を0詰めする.
     * 
     * @param text 任意の文字列
     * @param len 文字数
     * @param type 0:先頭を0詰め それ以外:末尾を0詰め
     * @return 0詰めした文字列
     */
    public static String zeroPack(String text, String len, int type) {

        // len is used as a format width, so it must be a decimal number; null arguments or "0"
        // leave text unchanged. Padding adds spaces and then turns every space into '0', so ("ab",
        // "5", 0) gives "000ab" and type 1 gives "ab000", and spaces already in text become '0'
        // too. Text longer than len is not cut.
        if (text != null && len != null && !"0".equals(len)) {
            if (type == 0) {
                text = String.format("%" + len + "s", text).replace(" ", "0");
            } else {
                text = String.format("%-" + len + "s", text).replace(" ", "0");
            }
        }
        return text;
    }
}
