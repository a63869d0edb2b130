package com.draratro.csx.sagent.fw.serialize.spi.impl;

import b.b.a_2;
import b.b.i;
import b.b.l;
import b.b.q;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializationSpec;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/** Json Serializer. */
public abstract class SAgentJsonSerializer extends
        SAgentCharacterBasedSerializer {

    protected SAgentJsonSerializer(final SAgentSerializationSpec spec, final Charset charset) {
        super(spec, charset);
    }

    protected <T> T deserialize(final i source, final Type type) {
        return deserialize(source.a(), type);
    }

    /**
     * Deserializes the JSON data into Java object.
     * 
     * @param <T>
     * @param in
     * @param type
     * @return The Java object of the type T
     */
    protected abstract <T> T deserialize(final l in, final Type type);

    @Override
    public Object deserialize(final Reader in, final Type type) {
        return deserialize(a_2.a_10(in), type);
    }

    protected void serialize(final Object src, final q out, final Type type) {
        out.a(serializeToJson(src, type));
    }

    /**
     * The Java object is serialized, and written to the <i>out</i>.
     * 
     * @param src
     * @param out
     * @param type
     */
    @Override
    public void serialize(final Object src, final Writer out, final Type type) {
        serialize(src, a_2.a_13(out), type);
    }

    /**
     * The Java object is converted into its JSON representation.
     * 
     * @param src
     * @param type
     * @return the JSON representation
     */
    protected abstract l serializeToJson(final Object src, final Type type);
}
