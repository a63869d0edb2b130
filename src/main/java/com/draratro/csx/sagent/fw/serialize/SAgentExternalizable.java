package com.draratro.csx.sagent.fw.serialize;

import java.lang.reflect.Type;

/**
 * A class implements this interface saves/loads itself into/from a stream by itself instead of the default serialization.
 * It is useful in a case that you need to change the serialized representation than the default.
 */
public interface SAgentExternalizable extends SAgentSerializable {

    /**
     * Sets the 'self' object loaded from {@code input} somehow.
     * @param input input to load SAgentObject from.
     * @throws ClassNotFoundException if a class named in the input cannot be found.
     */
    void readFrom(SAgentObjectInput input) throws ClassNotFoundException;

    /**
     * Writes 'self' data into {@code output} somehow.
     * @param output output to write SAgentObject into.
     */
    void writeTo(SAgentObjectOutput output);

    /**
     * Given to readFrom. Subclasses implement only read(Type).
     */
    public static abstract class SAgentObjectInput {
        /**
         * Equivalent to {@code read((Type)type)}.
         */
        public final <T> T read(final Class<T> type) {
            // Delegates to the Type variant, so both overloads behave the same. The result is an
            // unchecked T.
            return this.<T> read((Type) type);
        }

        /**
         * Reads an object from input.
         * @param type Specifies the destination type.
         */
        public abstract <T> T read(final Type type);
    }

    /**
     * Given to writeTo. Subclasses implement only write(Object, Type).
     */
    public static abstract class SAgentObjectOutput {
        /**
         * Equivalent to {@code write(value, value == null ? (Type)null : (Type)value.getClass())}.
         */
        public final <T> void write(final T value) {
            // The runtime class is used as the type, so a subtype is written as its own class, not
            // as a declared supertype. Null is written with a null type. Use write(value, type) to
            // record a static type.
            this.write(value, value == null ? (Type) null : value.getClass());
        }

        /**
         * Equivalent to {@code write(object, (Type)type)}.
         */
        public final <T> void write(final T object, final Class<T> type) {
            this.write(object, (Type) type);
        }

        /**
         * Writes an object into output.
         * @param object An object to be written
         * @param type Static type of the object.
         */
        public abstract void write(final Object object, final Type type);
    }
}
