/*
 * Adapts an Android Context to the SystemContext type, so shared code can pass it around and
 * Android code can get the Context back through the static getter.
 */
package com.draratro.csx.sagent.common.util;

import android.content.Context;

import com.draratro.csx.sagent.common.util.common.SystemContext;

/**
 * Android用のSystemContext実装.
 * 
 */
public class SystemContextAndroid extends SystemContext {

    // インスタンス変数*******************************************************************************************************

    /** アプリケーションコンテキスト */
    private final Context mApplicationContext;

    // コンストラクタ *******************************************************************************************************

    /**
     * コンストラクタ.
     * 
     * @param context アプリケーションコンテキスト
     */
    public SystemContextAndroid(final Context context) {
        // Java assertions run only when enabled, so otherwise a null context is stored as is.
        assert context != null;
        mApplicationContext = context;
    }

    // メソッド *******************************************************************************************************

    /**
     * コンテキストを取得.
     * 
     * @param systemContext {@link SystemContextAndroid}
     * @return Android用のコンテキスト
     */
    public static Context getApplicationContext(final SystemContext systemContext) {
        // With assertions disabled, a SystemContext of another class fails at the cast below with
        // ClassCastException instead.
        assert systemContext instanceof SystemContextAndroid;
        return ((SystemContextAndroid) systemContext).getApplicationContext();
    }

    /**
     * コンテキストを取得.
     * 
     * @return Android用のコンテキスト
     */
    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
