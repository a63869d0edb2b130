package com.draratro.csx.sagent.fw.messaging.transport;

import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;
import com.draratro.csx.sagent.fw.io.InputSource;
import com.draratro.csx.sagent.fw.io.OutputSink;
import com.draratro.csx.sagent.fw.messaging.SAgentMessage;
import com.draratro.csx.sagent.fw.messaging.SAgentMessageAgent;
import com.draratro.csx.sagent.fw.messaging.SAgentMessageAgentFactory;
import com.draratro.csx.sagent.fw.messaging.SAgentMessageException;
import com.draratro.csx.sagent.fw.messaging.transport.http.Constants;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Abstract class to receive a Message.
 * Modify incoming request to the MessageAgent format
 * Default Serializer : JSON
 * If a serializer version is specified in the request, decide by it.
 * 
 */
public abstract class AbstractMessageReciever<REQ, RES> {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractMessageReciever.class);

    @Deprecated
    private SAgentMessageAgentFactory mMessageAgentFactory;

    /**
     * The factory kept here is the only source getMessageAgent uses.
     */
    @Deprecated
    protected AbstractMessageReciever(SAgentMessageAgentFactory messageAgentFactory) {
        super();
        this.mMessageAgentFactory = Preconditions.checkNotNull(messageAgentFactory);
    }

    /**
     * Get the source to read the incoming request stream from
     */
    protected abstract InputSource getInputResource(REQ request);

    protected SAgentMessageAgent getMessageAgent() {
        // A message agent is fetched from the factory on every call, so each send uses whatever
        // the factory currently returns.
        return this.mMessageAgentFactory.get();
    }

    protected abstract OutputSink getOutputResource(RES response);

    /**
     * Return default Serializer if Serializer Version can not be acquired
     * 
     * @param serializerVersionID
     *            serializer version specified in the request, or empty if none was specified
     */
    protected SAgentSerializer getSerializer(final String serializerVersionID) {
        SAgentSerializer serializer = null;
        if (StringUtils.isNotEmpty(serializerVersionID)) {
            LOGGER.debug("SerializerVersion was specified in Request: {}", serializerVersionID);
            try { // Server might be unable to support the serialization spec that client specified.
                // idOf throws IllegalArgumentException for an unknown id. The catch below turns
                // that into the default fallback.
                final DefaultSpec spec = DefaultSpec.idOf(serializerVersionID);
                if (spec == DefaultSpec.JAVA_1) { // Java serialized objects are not read from requests.
                    LOGGER.warn("SerializerVersion {} was specified in Request, but is not accepted by Server. Use default Serializer instead.", serializerVersionID);
                } else {
                    serializer = SAgentSerialization.createSerializer(spec);
                    LOGGER.debug("SAgentSerializer specified in request was found");
                }
            } catch (IllegalArgumentException e) { // default serializer will be used instead.
                LOGGER.warn("SerializerVersion was specified in Request, but not found in Server. Use default Serializer instead.");
            }
        } else {
            LOGGER.info("SerializerVersion was not specified in Request");
        }

        // Reached with null when no id was given, the id was unknown, or it named JAVA_1. All
        // three cases use Constants.SERIALIZATION_SPEC.
        if (serializer == null) {
            serializer = SAgentSerialization.createSerializer(Constants.SERIALIZATION_SPEC);
            LOGGER.info("Serializer is set to Default: {}", serializer.getSpec());
        }
        return serializer;
    }

    /**
     * Get SerializerVersion ID from request
     */
    protected abstract String readSerializedVersionId(REQ request);

    /**
     * Returns true only when the agent handled the message without SAgentMessageException. Agent
     * errors are still answered but return false. Any other exception, including read or write
     * failures, also returns false, and a response may not have been written.
     */
    public boolean send(final REQ request, final RES response) {
        try {
            final SAgentSerializer serializer = getSerializer(readSerializedVersionId(request));
            final SAgentMessage requestMessage = readRequest(getInputResource(request), serializer);
            boolean success;
            SAgentMessage responseMessage;
            try {
                // Exceptions from the agent other than SAgentMessageException, such as
                // UnsupportedOperationException, skip the response and reach the outer catch.
                responseMessage = this.getMessageAgent().send(requestMessage);
                success = true;
            } catch (SAgentMessageException e) {
                LOGGER.warn("", e);
                // the exception itself is sent back as the response.
                responseMessage = SAgentMessage.of(e);
                success = false;
            }
            // The response uses the serializer chosen for the request, so the client gets back the
            // format it sent.
            writeResponse(getOutputResource(response), responseMessage, serializer);
            return success;
        } catch (final Exception e) {
            LOGGER.warn("", e);
            return false;
        }
    }

    private SAgentMessage readRequest(final InputSource inputResource, final SAgentSerializer serializer) throws IOException {
        // The finally block runs Closeables.close on the stream whether deserialization succeeds or throws.
        final InputStream in = inputResource.openStream();
        try {
            SAgentMessage msg = serializer.deserialize(in, SAgentMessage.class);
            return msg;
        } finally {
            Closeables.close(in, true);
        }
    }

    private void writeResponse(final OutputSink outputResource, final SAgentMessage responseMessage, final SAgentSerializer serializer) throws IOException {
        final OutputStream out = outputResource.openStream();
        try {
            serializer.serialize(responseMessage, out, SAgentMessage.class);
        } finally {
            Closeables.close(out, true);
        }
    }
}
