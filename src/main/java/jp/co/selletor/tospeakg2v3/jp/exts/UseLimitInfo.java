/*
 * Public mutable result of one use-limit check: a status plus one flag per criterion, all flags
 * starting false.
 */
package jp.co.selletor.tospeakg2v3.jp.exts;

public class UseLimitInfo {
	/**
	 * Starts at -1 until a caller assigns a result.
	 */
	public int status = -1;					// ステータス
	public boolean flgApp = false;			// アプリケーション判定ステータス
	public boolean flgDate = false;			// 実行日判定ステータス
	public boolean flgUser = false;			// ユーザ判定ステータス
	public boolean flgDevice = false;		// デバイス判定ステータス
	public boolean flgModel = false;		// モデル判定ステータス
	public boolean flgManufacturer = false;	// 製造企業判定ステータス
	public String selfinfo = "";			// 自己情報
}
