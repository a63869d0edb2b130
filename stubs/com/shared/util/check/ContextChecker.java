// Stand-in: a shared utility library's context check (not a Maven artifact): refuses a null Context.
package com.shared.util.check;

import android.content.Context;

public final class ContextChecker {
    private ContextChecker() {
    }

    public static void check(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }
}
