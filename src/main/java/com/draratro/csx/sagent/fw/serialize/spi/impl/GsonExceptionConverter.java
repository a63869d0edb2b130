package com.draratro.csx.sagent.fw.serialize.spi.impl;

import com.draratro.csx.sagent.fw.preconditions.Preconditions;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationException;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationSyntaxException;

import java.io.IOException;

import org.slf4j.Logger;

public final class GsonExceptionConverter {

    private GsonExceptionConverter() {
        // utility class.
    }

    /**
     * Converts {@code JsonIOException} into an {@link IOException}.
     * 
     * @param jsonIOException to be converted.
     * @return If the cause of {@code jsonIOException} is an {@link IOException}, it returns the cause.
     *         Otherwise, it creates {@link IOException} wrapping {@code jsonIOException}.
     */
    public static IOException convertException(final JsonIOException jsonIOException) {
        if (jsonIOException.getCause() instanceof IOException) {
            return (IOException) jsonIOException.getCause();
        }
        else {
            return new IOException(jsonIOException);
        }
    }

    /**
     * Handles {@code JsonParseException} that has been thrown during JSON deserialization.
     * 
     * @param e exception to be handled.
     * @param logger used for logging message.
     * @return any {@link IOException}.
     * @throws SAgentSerializationSyntaxException if the given {@code e} is a syntax-exception and cannot be translated into an {@link IOException}.
     * @throws SAgentSerializationException if the given {@code e} is neither a syntax-exception nor an I/O-exception.
     */
    public static IOException handle(final JsonParseException e, final Logger logger) {
        Preconditions.checkNotNull(e);
        Preconditions.checkNotNull(logger);

        if (e instanceof JsonSyntaxException) {
            if (e.getCause() instanceof IOException
                    && !(e.getCause() instanceof MalformedJsonException)) {
                // I/O failure of the underlying reader.
                logger.info("{}", e.getCause().getMessage());
                return (IOException) e.getCause();
            }
            else {
                // json syntax exception.
                logger.error("{}", e);
                throw new SAgentSerializationSyntaxException(e.getMessage(), e);
            }
        }
        else if (e instanceof JsonIOException) {
            logger.info("{}", e.getMessage());
            return convertException((JsonIOException) e);
        }
        else {
            throw new SAgentSerializationException(e);
        }
    }
}
