/*
 * Separate check keys for the voice and prosody dictionaries, created eagerly so neither is null.
 */
package jp.co.selletor.tospeakg2v3.jp.exts;

public class UseLimitKeyDic {
	public UseLimitKey voiceDic = new UseLimitKey();				// 利用制限情報を判定するための情報（音声辞書）
	public UseLimitKey prosDic =	new UseLimitKey();				// 利用制限情報を判定するための情報（抑揚辞書）
}
