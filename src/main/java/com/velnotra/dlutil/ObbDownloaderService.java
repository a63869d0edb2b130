package com.velnotra.dlutil;

import android.util.Log;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.velnotra.common.Analyze;

/**
 * Minimal client implementation of the DownloaderService from the
 * Downloader library.
 */
public class ObbDownloaderService extends DownloaderService {
	/**
	 * Publisher public key (BASE64), used by the LVL to validate responses.
	 * メモ：暗号化されたファイルのまま保持し、復号するときにだけメモリーに展開する。
	 */
	public static String BASE64_PUBLIC_KEY = null;
	
	/**
	 * Salt used by the preferences obfuscator for the license response.
	 * Placeholder values; replace with the real salt.
	 */
	public static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, };

	/* (非 Javadoc)
	 * @see com.google.android.vending.expansion.downloader.impl.DownloaderService#getPublicKey()
	 */
	@Override
	public String getPublicKey() {
		// BASE64の暗号化鍵を返す。
		// （最初の１回のみ、暗号化されたファイルを復号する処理を通す）
		if (BASE64_PUBLIC_KEY == null) {
			// The decoded key is cached in the static field and shared by all instances. Only the
			// first successful call reads the file.
			try {
				// 暗号化された 複合鍵を復号して取得する。
				byte bPubKey[] = Analyze.readScrambleData(this, "item/key_scr", getApplicationContext().getPackageName().hashCode());
				// 文字列へ変換
				BASE64_PUBLIC_KEY = new String(bPubKey, "UTF-8");
			}
			catch(Exception e) {
				// 復号エラー
				Log.d("Activity", "Error Execute");
				// On failure the field stays null, so the next call tries to decode again.
				e.printStackTrace();
				// 失敗時はnullを返す
				return null;
			}
		}
		// This is non-null only after a successful decode.
		return BASE64_PUBLIC_KEY;
	}

	/* (非 Javadoc)
	 * @see com.google.android.vending.expansion.downloader.impl.DownloaderService#getSALT()
	 */
	@Override
	public byte[] getSALT() {
		// The same array instance is returned every time, so callers must not modify it.
		return SALT;
	}

	/* (非 Javadoc)
	 * @see com.google.android.vending.expansion.downloader.impl.DownloaderService#getAlarmReceiverClassName()
	 */
	@Override
	public String getAlarmReceiverClassName() {
		// This must name the receiver class the downloader library schedules its alarms to.
		return DLAlarmReceiver.class.getName();
	}
}
