/*
 * Static front for server requests that hands all work to one lazily created ClientManager_impl.
 * That instance keeps the listener and the codes from the last response. After a response, the
 * result, error and HTTP status codes can be read back, and getLastResultMessage turns them into a
 * Japanese text for display. A result code of 0 means success. A code of -1 means the request
 * failed before a server result arrived, and the error code gives the reason. Any other code is a
 * server-side result code.
 */
package com.zenvito.lagclient.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenvito.lagclient.spec.RequestResponse;

public final class ClientManager {

    // =========================================================
    // イベントリスナ

    public interface OnResponseListener {
        void onResponse(RequestResponse requestResponse);
    }

    // =========================================================
    // 公開 APIs

    public static void startRequest(@Nullable OnResponseListener listener, RequestResponse rr) {
        // The impl holds the listener only through a weak reference. A listener with no other
        // strong reference may be gone by the time the response arrives, and it then gets no
        // callback.
        getInstance().startRequest(listener, rr);
    }

    public static int getLastResultCode() {
        return getInstance().getLastResultCode();
    }

    public static boolean isLastResultSuccess() {
        // Before any request the impl holds result code -1, so this stays false until a request
        // succeeds.
        return 0 == getLastResultCode();
    }

    @Nullable
    public static String getLastResultMessage() {
        String msg;
        if (isLastResultSuccess()) {
            msg = "成功";
        } else {
            int rc = getLastResultCode();
            // With -1 there is no server result, so the message comes from the error code. For
            // example, before any request the codes are result -1, error 21 and HTTP -1, which
            // gives the not-requested message with no suffix.
            if (-1 == rc) {

                int ec = getInstance().getLastErrorCode();
                switch (ec) {
                case 11:
                    msg = "ネットワークに接続されていません";
                    break;
                case 12:
                    msg = "サーバに接続できませんでした";
                    break;
                case 13:
                    msg = "通信がタイムアウトしました";
                    break;
                case 14:
                    msg = "通信に失敗しました";
                    break;
                case 15:
                    msg = "通信エラー";
                    break;
                case 21:
                    msg = "未リクエスト";
                    break;
                case 22:
                    msg = "レスポンス不完全";
                    break;
                case 23:
                    msg = "JSON のパースに失敗";
                    break;
                default:
                    msg = "不明なエラーコード：" + ec;
                    break;
                }

                // The HTTP status is appended only when one was recorded and it is not 200. For
                // example, error 14 with status 503 gives the communication-failed text followed
                // by (503).
                int hsc = getInstance().getLastHttpStatusCode();
                if (-1 != hsc && 200 != hsc) {
                    msg += " (" + hsc + ")";
                }

            } else {

                // Any other code is a server result code. Unknown ones are shown with the number
                // appended.
                switch (rc) {
                case 1001:
                    msg = "不正なリクエストパラメータです";
                    break;
                case 1002:
                    msg = "認証に失敗しました";
                    break;
                case 1003:
                    msg = "無効なセッション ID です";
                    break;
                case 2001:
                    msg = "DB エラーが発生しました";
                    break;
                case 3001:
                    msg = "機種変更の間隔が短すぎます";
                    break;
                case 3002:
                    msg = "機種変更コードが見つかりませんでした";
                    break;
                case 3003:
                    msg = "機種変更コードはすでに使用されています";
                    break;
                case 3004:
                    msg = "機種変更コードの期限が切れています";
                    break;
                case 3005:
                    msg = "機種変更コードが最新ではありません";
                    break;
                case 3006:
                    msg = "機種変更前のユーザと一致しません";
                    break;
                case 3007:
                    msg = "機種変更処理時に DB エラーが発生しました";
                    break;
                case 3101:
                    msg = "無効なイベント ID です";
                    break;
                case 3102:
                    msg = "無効なイベントステータスです";
                    break;
                case 3201:
                    msg = "無効なワードステータスです";
                    break;
                case 3301:
                    msg = "無効なガチャタイプです";
                    break;
                case 99999:
                    msg = "サーバのシステムエラー";
                    break;
                default:
                    msg = "不明なリザルトコード：" + rc;
                    break;
                }

            }
        }
        return msg;
    }

    // =========================================================
    // 実装

    @NonNull
    private static ClientManager_impl getInstance() {
        // Created on first use. Every static method shares this one instance and its stored codes.
        if (null == sInstance) {
            sInstance = new ClientManager_impl();
        }
        return sInstance;
    }

    // =========================================================
    // 非公開

    private ClientManager() {}

    @Nullable
    private static ClientManager_impl sInstance = null;
}
