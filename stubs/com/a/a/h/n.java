// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package com.a.a.h;

import com.google.common.reflect.TypeToken;
import java.lang.reflect.Type;

/** Guava {@link TypeToken}, subclassed to capture a type. */
public abstract class n<T> extends TypeToken<T> {
    public final Type b() {
        return getType();
    }
}
