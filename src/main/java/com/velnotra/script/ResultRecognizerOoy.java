/*
 * Turns recognizer results into scenario names. One static method maps a morning-information key
 * to one of five names. Another maps an utterance key to "result_" plus the key's constant name,
 * and a third lowers the mood meter for one key. Both mapping methods return an empty string for
 * null or for a key with no listed name, so callers test for "" rather than null. The class keeps
 * no state, and its methods can be called in any order.
 */
package com.velnotra.script;

import com.zenvito.lagclient.data.PersistentDataManager;
import com.velnotra.megumi.app.ui.mood.MoodMeter;
import com.draratro.csx.sagent.client.ooy_manager.OoyKeySentenceMorningInfo;
import com.draratro.csx.sagent.client.ooy_manager.OoykmegumiKeySentenceUtterance;

/**
 * Only static methods, so no instance is needed and nothing is shared between calls.
 */
public class ResultRecognizerOoy{

	/**
	 * Returns a morning-information scenario name for the key, or an empty string when the key is
	 * null or is not one of the five handled constants.
	 */
	public static String resultMorningInfo(OoyKeySentenceMorningInfo key){
		String scenario = "";

		// Early exit keeps the empty-string result for null; the comparisons below would reach the
		// same value by falling through.
		if(key == null)
			return scenario;

		// Enum constants are singletons, so identity comparison with == selects the branch; the
		// first match wins and ends the chain.
		if(OoyKeySentenceMorningInfo.FORGET_ANYTHING == key){	// 忘れ物
			scenario = "morning_info_wasuremono";
		}else if(OoyKeySentenceMorningInfo.FORTUNE_TELLING == key){ // 占い情報
			scenario = "morning_info_uranai";
		}else if(OoyKeySentenceMorningInfo.GARBAGE == key){	// ごみ出し情報
			scenario = "morning_info_garbage";
		}else if(OoyKeySentenceMorningInfo.SCHEDULE == key){	// スケジュール問合せ
			scenario = "morning_info_schedule";
		}else if(OoyKeySentenceMorningInfo.WEATHER == key){	// 天気問合せ
			scenario = "morning_info_wather";
		}

		return scenario;
	}

	/**
	 * Maps an utterance key to its scenario name, for example GOOD_MORNING to
	 * "result_GOOD_MORNING"; null or a constant without a case yields an empty string.
	 */
	public static String resultRecognizerOoy(OoykmegumiKeySentenceUtterance key){
		String scenario = "";

		// Needed before the switch: switching on a null enum reference throws NullPointerException
		// instead of reaching any case.
		if(key == null)
			return scenario;
		
		// Every case assigns and breaks, so none falls through; with no default, any constant not
		// listed leaves scenario as the empty string.
		switch (key) {
			case MEGUMI: scenario = "result_MEGUMI"; break;	// めぐみ
			case A_HAPPY_NEW_YEAR: scenario = "result_A_HAPPY_NEW_YEAR"; break;	// あけましておめでとうございます。	
			case BUY_CLOTHES: scenario = "result_BUY_CLOTHES"; break;	// 洋服を買いたい	
			case CHANGE_CLOTHES: scenario = "result_CHANGE_CLOTHES"; break;		// 洋服を着替えて
			case CHANGE_SETTING: scenario = "result_CHANGE_SETTING"; break;		// 設定を変えて
			case COLD: scenario = "result_COLD"; break;	// 寒い
			case CONFIRM_ALARM: scenario = "result_CONFIRM_ALARM"; break;			// アラームの確認
			case DANCE: scenario = "result_DANCE"; break;	// 踊って
			case FORGET_ANYTHING: scenario = "result_FORGET_ANYTHING"; break;			// 忘れ物
			case FORTUNE_TELLING: scenario = "result_FORTUNE_TELLING"; break;			// 運勢占い
			case GARBAGE: scenario = "result_GARBAGE"; break;			// ゴミ出し確認
			case GOOD_EVENING: scenario = "result_GOOD_EVENING"; break;		// こんばんは
			case GOOD_MORNING: scenario = "result_GOOD_MORNING"; break;		// おはよう
			case GOOD_NIGHT: scenario = "result_GOOD_NIGHT"; break;			// おやすみ
			case HELLO: scenario = "result_HELLO"; break;			// こんにちは
			case HELP: scenario = "result_HELP"; break;				// 助けて
			case HOT: scenario = "result_HOT"; break;				// 暑い
			case HOW_OLD: scenario = "result_HOW_OLD"; break;			// 年齢確認
			case I_AM_GOING: scenario = "result_I_AM_GOING"; break;		// いってくるよ
			case I_AM_HOME: scenario = "result_I_AM_HOME"; break;			// ただいま
			case KONNICHIHA: scenario = "result_KONNICHIHA"; break;		// こんにちわ
			case MARRY_ME: scenario = "result_MARRY_ME"; break;			// 結婚して
			case MERRY_CHRISTMAS: scenario = "result_MERRY_CHRISTMAS"; break;		// メリークリスマス
			case NOT_SET_TOMORROW: scenario = "result_NOT_SET_TOMORROW"; break;		// 明日の設定なし
			case LIGHT_SEXY: scenario = "result_LIGHT_SEXY"; break;
			case SELF_INTRODUCE: scenario = "result_SELF_INTRODUCE"; break;		// 自己紹介
			case SING: scenario = "result_SING"; break;				// 歌って
			case SLEEPING: scenario = "result_SLEEPING"; break;			// 寝て
			case SORRY: scenario = "result_SORRY"; break;				// ごめんなさい
			case STAY_WITH_YOU_TONIGHT: scenario = "result_STAY_WITH_YOU_TONIGHT"; break;		// 今夜ずっとそばにいて
			case TALK_TO_ME: scenario = "result_TALK_TO_ME"; break;			// ねぇねぇ
			case AIZUTI: scenario = "result_AIZUTI"; break;				// あいづち
			case BATH: scenario = "result_BATH"; break;				// お風呂入ろうか
			case MEGUMI_BIRTHDAY: scenario = "result_MEGUMI_BIRTHDAY"; break;		// めぐみの誕生日
			case BYEBYE: scenario = "result_BYEBYE"; break;			// バイバイ	
			case CANCEL: scenario = "result_CANCEL"; break;		// やめて	
			case COMFORT: scenario = "result_COMFORT"; break;	// なぐさめて	
			case DO_NOT_UNDERSTAND: scenario = "result_DO_NOT_UNDERSTAND"; break;	// 意味不明	
			case DO_YOUR_BEST: scenario = "result_DO_YOUR_BEST"; break;		// がんばって	
			case FOOL_SENTENCE: scenario = "result_FOOL_SENTENCE"; break;		// バカ	
			case YOROSHIKU: scenario = "result_YOROSHIKU"; break;				// よろしく	
																			
			case POSITIVE_TALK: scenario = "result_POSITIVE_TALK"; break;		// ポジティブ	
			case NEUTRAL_TALK: scenario = "result_NEUTRAL_TALK"; break;		// ニュートラル	
			case NEGATIVE_TALK: scenario = "result_NEGATIVE_TALK"; break;		// ネガティブ	
			case HIMA: scenario = "result_HIMA"; break;				// 暇	
			case SENSITIVE_QUESTION: scenario = "result_SENSITIVE_QUESTION"; break;	// 機微
			case HOW_ARE_YOU: scenario = "result_HOW_ARE_YOU"; break;			// 元気	
			case HUNGRY: scenario = "result_HUNGRY"; break;				// おなかすいた	
			case LIKE: scenario = "result_LIKE"; break;

			case LOCATION: scenario = "result_LOCATION"; break;			// どこですか	
			case LOVE: scenario = "result_LOVE"; break;					// 好き
			case META: scenario = "result_META"; break;
			case NO_FUNCTION: scenario = "result_NO_FUNCTION"; break;			// 機能以外	
			case PLAY: scenario = "result_PLAY"; break;					// あそんで	
			case PRAISE_MEGUMI: scenario = "result_PRAISE_MEGUMI"; break;			// めぐみを褒める	
			case SAY_AGAIN: scenario = "result_SAY_AGAIN"; break;				// もう一回	
			case I_AM_SICK: scenario = "result_I_AM_SICK"; break;					// 具合が悪い	
			case SMILE: scenario = "result_SMILE"; break;			// にこって	
			case TAKE_CARE: scenario = "result_TAKE_CARE"; break;		// いってらっしゃい	
			case THANK_YOU: scenario = "result_THANK_YOU"; break;		// ありがとう	
			case I_AM_TIRED: scenario = "result_I_AM_TIRED"; break;			// 疲れた
			case TODAYS_EVENT: scenario = "result_TODAYS_EVENT"; break;		// 今日のイベント
			case USER_BIRTHDAY: scenario = "result_USER_BIRTHDAY"; break;		// 自分の誕生日
			case UNDERSTAND: scenario = "result_UNDERSTAND"; break;		// わかった
			case CALL_USER_NAME: scenario = "result_CALL_USER_NAME"; break;		// わたしの名前
			case UNINSTALL: scenario = "result_UNINSTALL"; break;		// アンインストール
			case WAIT: scenario = "result_WAIT"; break;					// 待って
			case WHAT_ARE_YOU_DOING: scenario = "result_WHAT_ARE_YOU_DOING"; break;		// なにしてる
			case WEATHER_TODAY: scenario = "result_WEATHER_TODAY"; break;			// 今日の天気	
			case WEATHER_TOMORROW: scenario = "result_WEATHER_TOMORROW"; break;			// 明日の天気	
			case SLEEPLESS: scenario = "result_SLEEPLESS"; break;	// 眠れない
			case ANSWER_QUESTION: scenario = "result_ANSWER_QUESTION"; break;	// 質問への回答
			case I_AM_FEARED: scenario = "result_I_AM_FEARED"; break;				// こわい 
			case COMPLIMENT_CLOTHS: scenario = "result_COMPLIMENT_CLOTHS"; break;				// おしゃれですね！
			// Last case; a constant added to the enum needs its own case here, or it maps to the
			// empty string.
			case CHARGING: scenario = "result_CHARGING"; break;				// 充電中
		}
		return scenario;
	}

	/**
	 * Adjusts the mood meter according to the recognized key; only LIGHT_SEXY changes it, and
	 * every other key leaves the mood as it is.
	 */
	public static void MoodChangeByResultRecognize(OoykmegumiKeySentenceUtterance key) {
		PersistentDataManager.getLastServerDateTime();
		// The key must not be null: unlike the mapping methods there is no null check, and
		// switching on null throws NullPointerException.
		switch (key) {
			case LIGHT_SEXY:
				// Lowers the mood by one step each time this key is recognized.
				MoodMeter.addMoodValue(-1);
				break;
			default:
				break;
		}
	}

}
