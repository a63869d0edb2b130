/*
 * Converts objects to and from JSON with a Gson built from default settings, without the "@c"
 * class wrapping or SerializedName handling. Deserialization needs an explicit type, since
 * resolveNotSpecifiedMark throws. Serialization with no type uses the runtime class of the value,
 * and a null value is written as JSON null. Gson errors are turned into IOException or
 * serialization exceptions through GsonExceptionConverter.
 */
package com.draratro.csx.sagent.fw.serialize.spi.impl;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationSpec;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link SAgentCharacterBasedSerializer} implementation using <a href="https://code.google.com/p/google-gson/">Google GSON</a>.
 * 
 */
public class SimpleJsonSerializer extends SAgentCharacterBasedSerializer {

    private static final SAgentSerializationSpec SPEC = DefaultSpec.SIMPLEJSON_1;

    private static final Charset CHARSET = Charset.forName("UTF-8");

    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonSerializer.class);

    /**
     * A builder with no adapters or naming strategy, so field names and types follow Gson's
     * defaults.
     */
    private GsonBuilder mGsonBuilder = new GsonBuilder();

    public SimpleJsonSerializer() {
        super(SPEC, CHARSET);
    }

    @Override
    public Object deserialize(final Reader in, final Type type) throws IOException {
        try {
            // The type is passed to Gson unchanged, so the caller's type alone decides which class
            // is built.
            return mGsonBuilder.create().fromJson(in, type);
        }
        catch (JsonParseException e) {
            throw GsonExceptionConverter.handle(e, LOGGER);
        }
    }

    @Override
    protected Type resolveNotSpecifiedMark() {
        throw new UnsupportedOperationException("DefaultSpec.SIMPLEJSON_1 does not support deserialization without specifying type. Use method with Type argument, " +
                "like #deserialize(Reader in, Type type), #deserialize(byte[] in, Type type) instead.");
    }

    @Override
    public void serialize(final Object src, final Writer out, final Type type) throws IOException {
        Type resolvedType = type;
        // With no type given, the runtime class is used; e.g. an ArrayList of strings is written
        // with ArrayList as its type.
        if (resolvedType == TYPE_NOT_SPECIFIED_MARK) {
            if (src == null) {
                // A null value has no class to fall back on, so JSON null is written directly.
                mGsonBuilder.create().toJson(null, out);
                return;
            }
            resolvedType = src.getClass();
        }

        try {
            mGsonBuilder.create().toJson(src, resolvedType, out);
        }
        catch (JsonIOException e) {
            // The message is logged before the exception is converted to an IOException by
            // GsonExceptionConverter.
            LOGGER.info("{}", e.getMessage());
            throw GsonExceptionConverter.convertException(e);
        }
    }
}
