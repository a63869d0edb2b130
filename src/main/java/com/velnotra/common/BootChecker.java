/*
 * Checks the device before launch: pass returns true only if the su command cannot be started and
 * none of the four named packages is installed. The terms are combined with &&, so evaluation
 * stops at the first failing check. info shows the refusal message as a toast.
 */
package com.velnotra.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.widget.Toast;

import java.io.IOException;

/** 端末の状態を確認する */
public final class BootChecker {
	/** ensure static */
	private BootChecker() {}

	/** パス用フラグ */
	private static final boolean E = false;

	/** ブートチェッカーの実装 */
	public static boolean pass(final @NonNull Context c) {
		boolean r;
		final PackageManager pm = c.getPackageManager();

		r = true;
		// While E is false each check runs. If E were true, every term would be true and, through
		// short-circuiting, no check would run.
		r = r && (E || BootChecker.su());
		r = r && (E || BootChecker.pkg(pm, "com.noshufou.android.su"));
		r = r && (E || BootChecker.pkg(pm, "eu.chainfire.supersu"));
		r = r && (E || BootChecker.pkg(pm, "com.android.vending.billing.InAppBillingService.LOCK"));
		r = r && (E || BootChecker.pkg(pm, "cc.madkite.freedom"));

		return r;
	}

	/** su コマンドが使用できなければ true */
	private static boolean su() {
		boolean r;

		try {
			// Starting the process counts as su being present, and the process is destroyed at
			// once. Only an IOException from exec is treated as su being absent.
			Runtime.getRuntime().exec("su").destroy();
			r = false;

		} catch (final IOException e) {
			r = true;
		}

		return r;
	}

	/** パッケージがインストールされていなければ true */
	private static boolean pkg(final PackageManager pm, final String name) {
		boolean r;

		try {
			// Only NameNotFoundException counts as the package being absent; any other exception
			// propagates to the caller.
			pm.getApplicationInfo(name, 0);
			r = false;

		} catch (final PackageManager.NameNotFoundException e) {
			r = true;
		}

		return r;
	}

	/** インフォメーション・メッセージを設置する */
	public static void info(final Context c) {
		Toast.makeText(c, "お使いの端末が正規の状態と判断できませんでした。アプリは起動できません。", Toast.LENGTH_LONG).show();
	}
}
