/*
 * Holds one word record: its id, text, status, and three 0/1 flags for owned, answered and gacha.
 * A record can be built empty, from explicit values, or from a JSON object whose fields arrive as
 * strings and are parsed to int. Id, text and status stay fixed after construction, while the
 * three flags can be changed through setters.
 */
package com.velnotra.megumi.app.ui;

import android.util.Log;

import org.json.JSONObject;

/**
 * WORDデータ
 */
public class WordData {
	private static final String TAG = EventWordData.class.getSimpleName();
	/**
	 * While true, each field parsed from JSON is logged at error level.
	 */
	private static boolean DEBUG_FLAG = true;
	private static void log(String method, String message) {
		if(DEBUG_FLAG) Log.e(TAG, " # " + method + " :  [ " + message + " ]");
	}

	/** Status */
	public static final int STATUS_OK  = 0;
	public static final int STATUS_BAD = 1;
	public static final int STATUS_NG  = 2;

	/** 所持フラグ */
	public static final int OWN_FLAG_TRUE	= 1;
	public static final int OWN_FLAG_FALSE	= 0;

	/** 回答フラグ */
	public static final int ANSWER_FLAG_TRUE  = 1;
	public static final int ANSWER_FLAG_FALSE = 0;

	/** ガチャフラグ */
	public static final int GACHA_FLAG_TRUE  = 1;
	public static final int GACHA_FLAG_FALSE = 0;

	private final String WORD_ID_KEY = "word_id";
	private final String WORD_KEY = "word";
	private final String WORD_STATUS_KEY = "word_status";
	private final String OWN_FLG_KEY = "own_flg";
	private final String ANSWER_FLG_KEY = "answer_flg";
	private final String GACHA_FLG_KEY = "gacha_flg";
	private final int word_id;
	private final String word;
	private int own_flg;
	private final int status;

	private int answer_flg;
	private int gacha_flg;

	/**
	 * コンストラクタ
	 */
	public WordData(){
		word_id = 0;
		word = "";
		own_flg = OWN_FLAG_FALSE;
		// The empty record has id 0, an empty word and STATUS_NG.
		status = WordData.STATUS_NG;

		answer_flg = ANSWER_FLAG_FALSE;
		gacha_flg = GACHA_FLAG_FALSE;
	}

	/**
	 * WordData
	 * @param WordID
	 * @param word
	 * @param status
	 * @param OwnFlag
	 * @param answerFlg
	 * @param gachaFlg
	 */
	public WordData(final int WordID, final String word, final int status, final int OwnFlag, int answerFlg, int gachaFlg){
		this.word_id = WordID;
		this.word = word;
		this.own_flg = OwnFlag;
		this.status = status;
		this.answer_flg = answerFlg;
		this.gacha_flg = gachaFlg;
	}

	/**
	 * コンストラクタ
	 * @param jsonObject	Wordデータ
	 */
	public WordData(JSONObject jsonObject) {
		String str = "";

		// optString returns "" for a missing key. A missing or non-numeric numeric field therefore
		// makes Integer.valueOf throw NumberFormatException, and the object is not built. Only
		// word tolerates a missing key, becoming empty.
		str = jsonObject.optString(WORD_ID_KEY);
		word_id = Integer.valueOf(str);
		log("WordData", "word_id:" + word_id);

		str = jsonObject.optString(WORD_KEY);
		word = str;
		log("WordData", "word:" + word);

		str = jsonObject.optString(OWN_FLG_KEY);
		own_flg = Integer.valueOf(str);
		log("WordData", "own_flg:" + own_flg);

		str = jsonObject.optString(WORD_STATUS_KEY);
		status = Integer.valueOf(str);
		log("WordData", "status:" + str);

		str = jsonObject.optString(ANSWER_FLG_KEY);
		answer_flg = Integer.valueOf(str);
		log("WordData", "answer_flg:" + str);

		str = jsonObject.optString(GACHA_FLG_KEY);
		gacha_flg = Integer.valueOf(str);
		log("WordData", "gacha_flg:" + str);
	}

	public int getWordID() { return this.word_id; }
	public String getWord() {
		return this.word;
	}
	public int getOwnFlag() {
		return this.own_flg;
	}
	public int getStatus() {
		return this.status;
	}

	public int getAnswerFlag() { return this.answer_flg; }
	public int getGachaFlag() { return this.gacha_flg; }


	/**
	 * Only the flags are mutable. Values are stored without a range check, so anything other than
	 * the 1 and 0 constants is kept as is.
	 */
	public void setOwnFlag(int ownFlag) { this.own_flg = ownFlag; }
	public void setAnswerFlag(int answerFlag) { this.answer_flg = answerFlag; }
	public void setGachaFlag(int gachaFlag) { this.gacha_flg = gachaFlag; }
}
