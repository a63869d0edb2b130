/*
 * String keys that the use-limit criteria are checked against, each starting as an empty string,
 * with three date keys.
 */
package jp.co.selletor.tospeakg2v3.jp.exts;

public class UseLimitKey {
	public String keyApp = "";						// アプリ判定キー
	public String keyDateBegin = "";					// 実行日判定キー（開始日）
	public String keyDateEnd = "";					// 実行日判定キー（終了日）
	public String keyDate = "";						// 実行日判定キー（実行日）
	public String keyUser = "";						// ユーザ判定キー
	public String keyDevice = "";					// デバイス判定キー
	public String keyModel = "";					// モデル判定キー
	public String keyManufacturer = "";				// 製造企業判定キー
}
