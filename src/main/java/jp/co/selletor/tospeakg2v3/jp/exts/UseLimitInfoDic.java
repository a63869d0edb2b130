/*
 * Pairs separate use-limit results for the voice and prosody dictionaries.
 */
package jp.co.selletor.tospeakg2v3.jp.exts;

public class UseLimitInfoDic {
	/**
	 * No initializer, so this starts at Java's default of 0.
	 */
	public int status;														// ステータス
	public UseLimitInfo voiceDic = new UseLimitInfo();				// 音声辞書利用制限情報
	public UseLimitInfo prosDic =	new UseLimitInfo();				// 抑揚辞書利用制限情報
	
}
