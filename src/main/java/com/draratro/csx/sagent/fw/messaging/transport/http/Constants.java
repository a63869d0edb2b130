package com.draratro.csx.sagent.fw.messaging.transport.http;

import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationSpec;

/**
 * Not instantiable. SERIALIZATION_SPEC equals SAgentSerialization.DEFAULT (both JSON_1); changing
 * only one makes the HTTP fallback differ from createSerializer().
 */
public final class Constants {
    private Constants() {
    }

    /**
     * Default serialization spec, used if the request does not specify a supported one.
     */
    public static final SAgentSerializationSpec SERIALIZATION_SPEC = DefaultSpec.JSON_1;

    /**
     * The header value is a spec id such as "JSON_1", in the form DefaultSpec builds.
     */
    public final static class HttpHeaderNames {
        private HttpHeaderNames() {
        }

        /**
         * This is the key of the header field specifies the Serialization format and version to be used in HTTP-based communications.<br>
         * The corresponding value is acquired from {@link com.draratro.csx.sagent.fw.serialize.SAgentSerializationSpec#getId()}
         */
        public static final String SERIALIZATION_SPEC = "X-Serialization-Spec";
    }

}
