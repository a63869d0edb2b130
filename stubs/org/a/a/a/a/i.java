// Stand-in: a ProGuard-renamed library class; each member hands on to the real library.
package org.a.a.a.a;

import org.apache.commons.lang3.builder.ToStringStyle;

/** commons-lang3 {@link ToStringStyle}. */
public abstract class i extends ToStringStyle {
    private static final long serialVersionUID = 1L;

    public static final ToStringStyle g = ToStringStyle.SHORT_PREFIX_STYLE;

    protected void M(boolean useIdentityHashCode) {
        setUseIdentityHashCode(useIdentityHashCode);
    }
}
