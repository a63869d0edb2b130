/*
 * Fills numbered placeholders in a message sentence; it is a static helper for this package only,
 * and the private constructor stops instances.
 */
package com.draratro.csx.sagent.recipe.common.presentation.implement;

/**
 * Presentationのメッセージの共通処理です。
 */
final class PresentationUtil {

    private PresentationUtil() {
    }

    /**
     * 文中の置換位置 {0}, {1}, ... を置換文字列で置き換えます.
     * 
     * @param sentence 文（nullはnullのまま）
     * @param param 置換文字列（nullまたは空なら文をそのまま返す）
     * @return 置換後の文
     */
    static String getReplacedText(String sentence, String[] param) {
        if (sentence == null || param == null) {
            return sentence;
        }
        String ret = sentence;
        for (int i = 0; i < param.length; i++) {
            if (param[i] != null) {
                // Every {i} in the text becomes param[i], in index order, so "Call {0} at {1}"
                // with {"Ann", "9"} gives "Call Ann at 9"; a null entry leaves its placeholder as
                // it is.
                ret = ret.replace("{" + i + "}", param[i]);
            }
        }
        return ret;
    }
}
