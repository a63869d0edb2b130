package com.draratro.csx.sagent.fw.io;

final class NoIdentityHashCodeStyle extends org.apache.commons.lang3.builder.ToStringStyle {

    /**
     * A fixed version ID keeps serialized instances readable as long as the class shape stays the
     * same.
     */
    private static final long serialVersionUID = 1L;

    NoIdentityHashCodeStyle() {

        // leave the identity hash code out of the output
        this.setUseIdentityHashCode(false);
    }
}
