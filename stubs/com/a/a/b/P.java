// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package com.a.a.b;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

/** Guava's old {@code Objects} (equal, hashCode, toStringHelper) under its renamed name. */
public final class P {
    private P() {
    }

    public static boolean a_7(Object a, Object b) {
        return Objects.equal(a, b);
    }

    public static int hashCode(Object... objects) {
        return Objects.hashCode(objects);
    }

    public static Helper a(Object self) {
        return new Helper(MoreObjects.toStringHelper(self));
    }

    public static Helper a(Class<?> clazz) {
        return new Helper(MoreObjects.toStringHelper(clazz));
    }

    /** {@code MoreObjects.ToStringHelper}. */
    public static final class Helper {
        private final MoreObjects.ToStringHelper helper;

        Helper(MoreObjects.ToStringHelper helper) {
            this.helper = helper;
        }

        public Helper a(String name, Object value) {
            helper.add(name, value);
            return this;
        }

        public Helper a(long value) {
            helper.addValue(value);
            return this;
        }

        public Helper b(Object value) {
            helper.addValue(value);
            return this;
        }

        @Override
        public String toString() {
            return helper.toString();
        }
    }
}
