/*
 * Sends one SAgentMessage to the core server and blocks until the reply arrives. send serializes
 * the message with the JSON_1 spec, gets the base URL from CoreServerUrlBuilder, posts it through
 * SAgentHttpClient and deserializes the reply with the same serializer. An interrupted dispatch
 * becomes SAgentMessageException, and most other failures become SAgentException with an error
 * code. The receive and async methods always throw UnsupportedOperationException.
 */
package com.draratro.csx.sagent.client.service.lib.net;

import com.draratro.csx.sagent.fw.messaging.SAgentMessage;
import com.draratro.csx.sagent.fw.messaging.SAgentMessageAgent;
import com.draratro.csx.sagent.fw.messaging.SAgentMessageException;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class CoreMessageAgent implements SAgentMessageAgent {

    /**
     * Volatile so a value set by setTimeout on one thread is seen by a send running on another.
     */
    private volatile int timeout = 0;

    private final SAgentHttpClient httpClient;

    private final CoreServerUrlBuilder serverUrlBuilder;

    public CoreMessageAgent(final int timeout, final SAgentHttpClient httpClient,
            final CoreServerUrlBuilder serverUrlBuilder) {
        this.timeout = timeout;
        this.httpClient = httpClient;
        this.serverUrlBuilder = serverUrlBuilder;
    }

    public void setTimeout(final int timeout) {
        this.timeout = timeout;
    }

    protected String getBasePackage() {
        return "com.draratro.csx.spot.core";
    }

    /**
     * Renders the stack trace to text and checks it for a TypeVariableImpl.hashCode frame, which
     * tells that serializer failure apart from other null pointer errors.
     */
    protected boolean isTypeVariableError(final NullPointerException e) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        final String result = sw.toString();
        pw.close();
        return result.contains("libcore.reflect.TypeVariableImpl.hashCode");
    }

    @Override
    public SAgentMessage recieve(final long timeout, final TimeUnit timeunit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public SAgentMessage send(final SAgentMessage message) throws SAgentMessageException {
        final SAgentCharacterBasedSerializer serializer =
                SAgentSerialization.createCharacterBasedSerializer(DefaultSpec.JSON_1);

        final String jsonObject;
        try {
            jsonObject = serializer.serializeToString(message, SAgentMessage.class);
        } catch (final NullPointerException npe) {
            if (isTypeVariableError(npe)) {
                throw new SAgentException(SAgentErrorCode.COMMUNICATION_SERIALIZE_TYPEVARIABLE_EXCEPTION, npe);
            }
            throw npe;
        }

        final String coreServerUri = serverUrlBuilder.buildCoreServerUrl();

        try {
            // String.replace swaps every '/algebra' in the URL, the query included; a URL without
            // it is used as built.
            final String coreRequestUri = coreServerUri.replace("/algebra", "/message");

            String recvString;
            try {
                recvString = this.httpClient.send(coreRequestUri, jsonObject, this.timeout);
            } catch (final InterruptedException e) {
                throw new SAgentMessageException(SAgentMessageException.Type.DISPATCH_FAILED, message, e);
            }

            PerformanceLog.logEntry(TracePoint.C_RESPONSE_TO_OBJECT_START);
            // A null or empty body counts as a response timeout, and the END trace point is then
            // skipped.
            if (StringUtils.isEmpty(recvString)) {
                throw new SAgentException(SAgentErrorCode.COMMUNICATION_SERVER_RESPONSE_TIMEOUT_EXCEPTION);
            }
            final SAgentMessage response = serializer.deserialize(recvString, SAgentMessage.class);

            PerformanceLog.logEntry(TracePoint.C_RESPONSE_TO_OBJECT_END);

            return response;
        } catch (final SAgentMessageException e) {
            throw e;
        } catch (final SAgentException e) {
            throw e;
        } catch (final SAgentHttpClientException e) {
            // post raises TIMEOUT for any IOException; HTTP_STATUS_ERROR and NETWORK_INACTIVE
            // become a send error.
            if (e.getExceptionType() == SAgentHttpClientException.ErrorType.TIMEOUT) {
                throw new SAgentException(SAgentErrorCode.COMMUNICATION_SERVER_RESPONSE_TIMEOUT_EXCEPTION, e);
            } else {
                throw new SAgentException(SAgentErrorCode.COMMUNICATION_SEND_SERVER_EXCEPTION, e);
            }
        } catch (final Exception e) {
            // Anything else, such as a failed deserialization, becomes an invalid-response error
            // with no cause attached.
            throw new SAgentException(SAgentErrorCode.COMMUNICATION_SERVER_RESPONSE_INVALID_EXCEPTION);
        }
    }

    @Override
    public void sendAsync(final SAgentMessage message) {
        throw new UnsupportedOperationException();
    }

}
