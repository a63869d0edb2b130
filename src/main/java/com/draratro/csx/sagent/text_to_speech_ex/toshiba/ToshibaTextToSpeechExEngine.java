/*
 * Provides static helpers that prepare Japanese reading input for a Toshiba TTS engine. createYomi
 * inserts an accent mark into a hiragana reading. createPhonetic validates that reading and
 * converts it to katakana with an output accent mark, and createSsml wraps the result in a phoneme
 * element. The conversion table is one static map shared by the whole class and is built on the
 * first createPhonetic call.
 */
package com.draratro.csx.sagent.text_to_speech_ex.toshiba;

import com.draratro.csx.sagent.text_to_speech_ex.BaseTextToSpeechExEngine;
import com.draratro.csx.sagent.text_to_speech_ex.EngineType;

import java.util.HashMap;
import java.util.Map;

/**
 * Toshiba TTS 関連の{@link BaseTextToSpeechExEngine}である事を表すクラス。
 */
public abstract class ToshibaTextToSpeechExEngine extends BaseTextToSpeechExEngine {
    /**
     * createYomi inserts this mark and createPhonetic accepts it, and phoneticMap converts it to
     * ACCENT_OUTPUT_MARK.
     */
    private static final char ACCENT_INPUT_MARK = '＾';
    private static final char ACCENT_OUTPUT_MARK = '’';

    /**
     * ひらがな（及びアクセント記号）から音素への変換テーブル。遅延初期化される。
     */
    private static Map<Character, Character> phoneticMap;

    /**
     * コンストラクタ。
     *
     * @param engineType 使用するエンジンの種類。
     */
    protected ToshibaTextToSpeechExEngine(final EngineType engineType) {
        super(engineType);
    }

    /**
     * TTSの音素生成。
     *
     * @param str 変換する文字列。
     * @return 音素を出力。
     */
    public static synchronized String createPhonetic(final String str) {
        // ensurePhoneticMap is called only from here, so the table is always built under the class
        // lock that this synchronized method holds.
        ToshibaTextToSpeechExEngine.ensurePhoneticMap();

        if (null == str) {
            // A null string throws the phonetic exception rather than a NullPointerException, and
            // this check runs after the table is built.
            throw new ToshibaPhoneticException();

        } else {
            final StringBuilder sb = new StringBuilder();
            int accentCount = 0;

            // Every character must be a key of phoneticMap, so anything else, including katakana,
            // spaces or the output mark itself, throws.
            for (int i = 0; i < str.length(); ++i) {
                final Character c =
                        ToshibaTextToSpeechExEngine.phoneticMap.get(str.charAt(i));

                if (null != c) {
                    // アクセントが２か所以上に在るかどうかのチェック。
                    if (ToshibaTextToSpeechExEngine.ACCENT_OUTPUT_MARK == c.charValue()
                        && 1 < ++accentCount) {
                        throw new ToshibaPhoneticException();
                    }

                    sb.append(c);

                } else {
                    throw new ToshibaPhoneticException();
                }
            }

            // An empty input leaves the builder empty and throws, as does an accent at either end.
            // For example, "あ＾め" becomes "ア’メ", while "あめ＾" and "あ＾め＾" throw.
            if (0 < sb.length()) {
                // アクセントの冒頭、末尾にあるかのチェック。
                if (ToshibaTextToSpeechExEngine.ACCENT_OUTPUT_MARK == sb.charAt(0)
                    || ToshibaTextToSpeechExEngine.ACCENT_OUTPUT_MARK
                            == sb.charAt(sb.length() - 1)) {
                    throw new ToshibaPhoneticException();

                } else {
                    return sb.toString();
                }

            } else {
                throw new ToshibaPhoneticException();
            }
        }
    }

    /**
     * SSML生成（任意発音）。
     *
     * @param phonetic 生成した音素。
     * @return SSMLマークアップ。
     */
    public static String createSsml(final String phonetic) {
        // The phonetic string is placed verbatim in the ph attribute of a self-closing phoneme
        // element, so "ア’メ" gives <phoneme ph="ア’メ" />.
        final StringBuilder sb = new StringBuilder();

        sb.append("<phoneme ph=\"");
        sb.append(phonetic);
        sb.append("\" />");

        return sb.toString();
    }

    /**
     * 読み生成。
     *
     * @param str 変換する文字列。
     * @param accentPos アクセント位置。0 ~ strの文字列長 - 2 の範囲で指定する。負値ならアクセント無し。
     * @return 読みを出力。
     */
    public static String createYomi(final String str, final int accentPos) {
        final StringBuilder sb = new StringBuilder();

        if (null == str) {
            throw new ToshibaNullInputException(str);

        } else {
            // Rejects a non-negative accentPos greater than length minus 2, so the mark never ends
            // the string. For "あめ" only 0 is allowed, and any negative value skips the mark
            // entirely.
            if (0 <= accentPos && str.length() - 2 < accentPos) {
                throw new ToshibaIndexOutOfRangeException();
            }

            for (int i = 0; i < str.length(); ++i) {
                sb.append(str.charAt(i));

                // The mark goes right after the character at accentPos, so ("あめ", 0) gives "あ＾め",
                // which createPhonetic turns into "ア’メ".
                if (i == accentPos) {
                    sb.append(ToshibaTextToSpeechExEngine.ACCENT_INPUT_MARK);
                }
            }
        }

        return sb.toString();
    }

    /**
     * 初期化遅延ロード。
     */
    private static void ensurePhoneticMap() {
        // The map is filled locally and assigned to the static field only when complete, so a
        // non-null phoneticMap is always the full table.
        if (null == ToshibaTextToSpeechExEngine.phoneticMap) {
            final Map<Character, Character> map;
            map = new HashMap<Character, Character>();

            // アクセントマークの変換。
            map.put(
                    ToshibaTextToSpeechExEngine.ACCENT_INPUT_MARK,
                    ToshibaTextToSpeechExEngine.ACCENT_OUTPUT_MARK);

            // 長音記号はそのまま。
            map.put('ー', 'ー');

            // ひらがなからカタカナへの対応。
            map.put('あ', 'ア'); // 3042
            map.put('い', 'イ'); // 3044
            map.put('う', 'ウ'); // 3046
            map.put('え', 'エ'); // 3048
            map.put('お', 'オ'); // 304A
            map.put('か', 'カ'); // 304B
            map.put('き', 'キ'); // 304D
            map.put('く', 'ク'); // 304F
            map.put('け', 'ケ'); // 3051
            map.put('こ', 'コ'); // 3053
            map.put('さ', 'サ'); // 3055
            map.put('し', 'シ'); // 3057
            map.put('す', 'ス'); // 3059
            map.put('せ', 'セ'); // 305B
            map.put('そ', 'ソ'); // 305D
            map.put('た', 'タ'); // 305F
            map.put('ち', 'チ'); // 3061
            map.put('つ', 'ツ'); // 3064
            map.put('て', 'テ'); // 3066
            map.put('と', 'ト'); // 3068
            map.put('な', 'ナ'); // 306A
            map.put('に', 'ニ'); // 306B
            map.put('ぬ', 'ヌ'); // 306C
            map.put('ね', 'ネ'); // 306D
            map.put('の', 'ノ'); // 306E
            map.put('は', 'ハ'); // 306F
            map.put('ひ', 'ヒ'); // 3072
            map.put('ふ', 'フ'); // 3075
            map.put('へ', 'ヘ'); // 3078
            map.put('ほ', 'ホ'); // 307B
            map.put('ま', 'マ'); // 307E
            map.put('み', 'ミ'); // 307F
            map.put('む', 'ム'); // 3080
            map.put('め', 'メ'); // 3081
            map.put('も', 'モ'); // 3082
            map.put('や', 'ヤ'); // 3084
            map.put('ゆ', 'ユ'); // 3086
            map.put('よ', 'ヨ'); // 3088
            map.put('ら', 'ラ'); // 3089
            map.put('り', 'リ'); // 308A
            map.put('る', 'ル'); // 308B
            map.put('れ', 'レ'); // 308C
            map.put('ろ', 'ロ'); // 308D
            map.put('わ', 'ワ'); // 308F
            map.put('を', 'ヲ'); // 3092
            map.put('ん', 'ン'); // 3093
            // Voiced and semi-voiced kana are listed as whole characters, and combining marks are
            // not keys, so decomposed input is rejected.
            map.put('が', 'ガ'); // 304C
            map.put('ぎ', 'ギ'); // 304E
            map.put('ぐ', 'グ'); // 3050
            map.put('げ', 'ゲ'); // 3052
            map.put('ご', 'ゴ'); // 3054
            map.put('ざ', 'ザ'); // 3056
            map.put('じ', 'ジ'); // 3058
            map.put('ず', 'ズ'); // 305A
            map.put('ぜ', 'ゼ'); // 305C
            map.put('ぞ', 'ゾ'); // 305E
            map.put('だ', 'ダ'); // 3060
            map.put('ぢ', 'ヂ'); // 3062
            map.put('づ', 'ヅ'); // 3065
            map.put('で', 'デ'); // 3067
            map.put('ど', 'ド'); // 3069
            map.put('ば', 'バ'); // 3070
            map.put('び', 'ビ'); // 3073
            map.put('ぶ', 'ブ'); // 3076
            map.put('べ', 'ベ'); // 3079
            map.put('ぼ', 'ボ'); // 307C
            map.put('ぱ', 'パ'); // 3071
            map.put('ぴ', 'ピ'); // 3074
            map.put('ぷ', 'プ'); // 3077
            map.put('ぺ', 'ペ'); // 307A
            map.put('ぽ', 'ポ'); // 307D
            // Small kana map to small katakana, so readings containing っ, ゃ, ゅ or ょ convert as
            // well.
            map.put('ぁ', 'ァ'); // 3041
            map.put('ぃ', 'ィ'); // 3043
            map.put('ぅ', 'ゥ'); // 3045
            map.put('ぇ', 'ェ'); // 3047
            map.put('ぉ', 'ォ'); // 3049
            map.put('っ', 'ッ'); // 3063
            map.put('ゃ', 'ャ'); // 3083
            map.put('ゅ', 'ュ'); // 3085
            map.put('ょ', 'ョ'); // 3087

            // ゐ, ゑ and ゔ have no entry, so createPhonetic rejects them.
            ToshibaTextToSpeechExEngine.phoneticMap = map;
        }
    }
}
