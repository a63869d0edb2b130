/*
 * Maps each of a fixed set of utterance kinds to the Japanese key sentence that stands for it, and
 * exposes that sentence through SentenceProvider so callers can treat the constants as generic
 * sentence sources. Each constant carries its text from construction, and getSentence just returns
 * it. There is no reverse lookup from text to constant in this enum.
 */
package com.draratro.csx.sagent.client.ooy_manager;

/*
 *\~japanese Event毎にキーとなる発話文を定義する
 */
public enum OoykmegumiKeySentenceUtterance implements SentenceProvider {
    MEGUMI("加藤恵"),
    A_HAPPY_NEW_YEAR("あけましておめでとう"),
    BUY_CLOTHES("服を買ってあげる"),
    CHANGE_CLOTHES("着替えて"),
    CHANGE_SETTING("設定変更"),
    COLD("寒いね"),
    CONFIRM_ALARM("設定確認"),
    DANCE("踊って"),
    FORGET_ANYTHING("忘れ物"),
    FORTUNE_TELLING("占い"),
    GARBAGE("ごみ"),
    GOOD_EVENING("こんばんは"),
    GOOD_MORNING("おはよう"),
    GOOD_NIGHT("おやすみ"),
    HELLO("ハロー"),
    HELP("ヘルプ"),
    HOT("暑いね"),
    HOW_OLD("何歳"),
    I_AM_GOING("いってきます"),
    I_AM_HOME("ただいま"),
    KONNICHIHA("こんにちは"),
    MARRY_ME("結婚しよう"),
    MERRY_CHRISTMAS("メリークリスマス"),
    NOT_SET_TOMORROW("明日はいいや"),
    LIGHT_SEXY("脱いで"),
    SELF_INTRODUCE("名前"),
    SING("歌って"),
    SLEEPING("寝てた"),
    SORRY("ごめん"),
    STAY_WITH_YOU_TONIGHT("今夜はいっしょにいたい"),
    TALK_TO_ME("お話して"),
    AIZUTI("あいづち"),
    BATH("風呂"),
    MEGUMI_BIRTHDAY("加藤恵誕生日"),
    BYEBYE("バイバイ"),
    CANCEL("キャンセル"),
    COMFORT("慰める"),
    DO_NOT_UNDERSTAND("わからない"),
    DO_YOUR_BEST("がんばれ"),
    FOOL_SENTENCE("侮蔑"),
    YOROSHIKU("よろしく"),
    POSITIVE_TALK("ポジティブ"),
    NEUTRAL_TALK("ニュートラル"),
    NEGATIVE_TALK("ネガティブ"),
    HIMA("暇"),
    SENSITIVE_QUESTION("敏感な質問"),
    HOW_ARE_YOU("元気ですか"),
    HEAVY_SEXY("強アダルト"),
    HUNGRY("おなかすいた"),
    LIKE("好き"),
    LOCATION("今いる場所"),
    LOVE("愛してる"),
    META("メタ"),
    NO_FUNCTION("機能なし"),
    PLAY("遊ぼう"),
    PRAISE_MEGUMI("加藤恵ほめる"),
    SAY_AGAIN("もう一回"),
    I_AM_SICK("気分が悪い"),
    SMILE("笑って"),
    TAKE_CARE("気をつけて"),
    THANK_YOU("ありがとう"),
    I_AM_TIRED("疲れた"),
    TODAYS_EVENT("今日は何の日"),
    USER_BIRTHDAY("私の誕生日"),
    UNDERSTAND("了解"),
    CALL_USER_NAME("名前を呼んで"),
    UNINSTALL("アンインストール"),
    WAIT("ちょっと待って"),
    WHAT_ARE_YOU_DOING("何してるの"),
    WEATHER_TODAY("今日の天気"),
    WEATHER_TOMORROW("明日の天気"),
    SLEEPLESS("眠れない"),
    ANSWER_QUESTION("お題回答"),
    I_AM_FEARED("こわい"),
    COMPLIMENT_CLOTHS("似合うね"),

    /**
     * The constants from here on follow the same pattern as those above; their position only
     * affects ordinal() and the order in which values() returns them.
     */
    CHARGING("課金"),
    GAME_ITEM("ゲームアイテム"),
    ITEM_CAKE("アイテムケーキ"),
    ITEM_ENERGYDRINK("アイテム栄養ドリンク"),
    ITEM_DRINKBAR("アイテムドリンクバー"),
    ITEM_KUSOGE("アイテムクソゲー"),
    IPHONE("アイフォン"),
    MOOD("機嫌"),
    SAEKANO("冴えカノ"),
    FAVORITE_ANIME("好きなアニメ"),
    LIKING("嗜好"),
    PERSONAL_INFO("個人情報");

    /**
     * Assigned once by the constructor and not changed anywhere else in this enum, so each
     * constant's sentence stays fixed for the life of the program.
     */
    private String mSentence = null;

    private OoykmegumiKeySentenceUtterance(String sentence) {
        mSentence = sentence;
    }

    /**
     * Returns the exact text given at construction, for example HELLO yields "ハロー".
     */
    @Override
    public String getSentence() {
        return mSentence;
    }
}
