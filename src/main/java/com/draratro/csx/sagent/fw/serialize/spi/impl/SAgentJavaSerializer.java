/*
 * Serializes objects with standard Java object streams, ignoring the type argument in both
 * directions. Each call wraps the given stream in a new ObjectOutputStream or ObjectInputStream,
 * and each of these writes or reads its own stream header. Output of one serialize call is
 * therefore read back by one deserialize call.
 */
package com.draratro.csx.sagent.fw.serialize.spi.impl;

import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationException;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationSpec;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * Compliant to java serialization.
 * @see ObjectOutputStream
 * @see ObjectInputStream
 * @see SAgentSerializationSpec
 * @see DefaultSpec#JAVA_1
 */
public class SAgentJavaSerializer extends SAgentSerializer {

    /** SPEC */
    public static final SAgentSerializationSpec SPEC = DefaultSpec.JAVA_1;

    /** Constructor */
    public SAgentJavaSerializer() {
        super(SPEC);
    }

    /* (Non Javadoc)
     * @see {@link SAgentSerializer#deserialize(InputStream, Type)}
     */
    @SuppressWarnings("unchecked")
    @Override
    public Object deserialize(final InputStream in, final Type type) throws IOException {
        // The ObjectInputStream constructor reads the stream header at once, so empty or
        // non-serialized input fails here with an IOException.
        ObjectInputStream ois = new ObjectInputStream(in);
        try {
            // The requested type is not checked; whatever class the stream names is returned.
            return (Object) ois.readObject();
        }
        catch (ClassNotFoundException e) {
            throw new SAgentSerializationException("Class of a serialized object cannot be found.", e);
        }
    }

    /* (Non Javadoc)
     * @see {@link SAgentSerializer#resolveNotSpecifiedMark()}
     */
    @Override
    protected Type resolveNotSpecifiedMark() {
        // Returns null because the type argument plays no part in this serializer.
        return null;
    }

    /* (Non Javadoc)
     * @see {@link SAgentSerializer#serialize(Object, OutputStream, Type)}
     */
    @Override
    public void serialize(final Object src, final OutputStream out, final Type type) throws IOException {
        // The constructor writes the stream header before writeObject writes the object graph.
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(src);
    }
}
