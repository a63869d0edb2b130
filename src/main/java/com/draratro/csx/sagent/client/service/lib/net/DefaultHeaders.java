/*
 * Fixed HTTP headers that SAgentHttpClient sets on every post: JSON accept and content type,
 * keep-alive, and the JSON_1 serialization spec id.
 */
package com.draratro.csx.sagent.client.service.lib.net;

import com.draratro.csx.sagent.fw.serialize.DefaultSpec;

import java.util.HashMap;

final class DefaultHeaders extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    DefaultHeaders() {
        this.put("Accept","application/json");
        this.put("Content-type","application/json");
        this.put("Connection", "Keep-Alive");
        this.put("X-Serialization-Spec", DefaultSpec.JSON_1.getId());
    }
}
