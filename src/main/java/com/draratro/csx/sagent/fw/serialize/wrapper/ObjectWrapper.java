package com.draratro.csx.sagent.fw.serialize.wrapper;

import com.google.gson.annotations.SerializedName;
import com.draratro.csx.sagent.fw.preconditions.Preconditions;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.fw.serialize.SerializedVersion;

/**
 * <pre>
 * Wrapper class to support polymorphic deserialization for serializables.
 * It keeps the value together with its class and its serialized version.
 * </pre>
 */
public class ObjectWrapper implements SAgentSerializable {
    /**
     * The class information.
     */
    @SerializedName("@c")
    private Class<?> mClass;

    /**
     * The actual data.
     */
    @SerializedName("@d")
    private Object mValue;

    /**
     * The version of the {@link SAgentSerializable} value.
     */
    @SerializedName("@v")
    private int mVersion;

    /**
     * Constructor: parse the version number of the wrapped {@link SAgentSerializable} data for serialization, by checking the
     * {@link SerializedVersion} annotation.
     * 
     * @param value
     *            The actual data.
     */
    public ObjectWrapper(final Object value) {
        this.mValue = Preconditions.requireNonNull(value, "value");
        // The runtime class is stored rather than the declared type, so the concrete subclass is
        // known when reading.
        this.mClass = this.mValue.getClass();

        final SerializedVersion version = this.mClass.getAnnotation(SerializedVersion.class);
        // Without SerializedVersion on the class, the version stays at the int default of 0.
        if (version != null) {
            this.mVersion = version.value();
        }
    }
}
