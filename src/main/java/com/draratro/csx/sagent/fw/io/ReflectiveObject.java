package com.draratro.csx.sagent.fw.io;

/**
 * Subclasses inherit equals and hashCode as a pair; overriding only one of them breaks the
 * equals/hashCode contract.
 */
public class ReflectiveObject {

    /**
     * One shared instance, created once and reused by every toString call.
     */
    public static final org.apache.commons.lang3.builder.ToStringStyle NO_IDENTITY_HASH_CODE = new NoIdentityHashCodeStyle();

    // reflection-based equality over all fields
    @Override
    public boolean equals(Object other) {

        return org.apache.commons.lang3.builder.EqualsBuilder.reflectionEquals(this, other, new String[0]);
    }

    // reflection-based hash over all fields
    @Override
    public int hashCode() {

        return org.apache.commons.lang3.builder.HashCodeBuilder.reflectionHashCode(this, new String[0]);
    }

    // reflection-based string form without the identity hash code
    @Override
    public String toString() {

        return org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString(this, ReflectiveObject.NO_IDENTITY_HASH_CODE);
    }
}
