/*
 * Supplies serializers for the JSON_1 and SIMPLEJSON_1 specs through an enum whose constants each
 * build a new serializer. The constructor copies the constants into a map keyed by spec; for a
 * spec given by more than one constant, the first in declaration order is kept. doCreate looks up
 * the spec and calls that constant's create for each request.
 */
package com.draratro.csx.sagent.fw.serialize.spi.impl;

import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationSpec;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentSerializer;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentSerializerProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * SAgentSerializerProvider implementation for default serialization.
 * 
 * @see SAgentSerializerProvider
 */
public class SAgentDefaultSerializerProvider extends SAgentSerializerProvider {

    private static enum Supported {

        JSON_1(DefaultSpec.JSON_1) {
            @Override
            SAgentSerializer create() {
                return new SAgentDefaultJsonSerializer();
            }
        },

        SIMPLEJSON_1(DefaultSpec.SIMPLEJSON_1) {
            @Override
            SAgentSerializer create() {
                return new SimpleJsonSerializer();
            }
        };

        abstract SAgentSerializer create();

        private final SAgentSerializationSpec mSpec;

        private Supported(final SAgentSerializationSpec spec) {
            this.mSpec = spec;
        }

        SAgentSerializationSpec getSpec() {
            return mSpec;
        }
    }

    /**
     * Insertion order keeps getSupported in enum declaration order.
     */
    private final Map<SAgentSerializationSpec, Supported> mSuppoted = new LinkedHashMap<SAgentSerializationSpec, Supported>();

    public SAgentDefaultSerializerProvider() {
        for (Supported e : Supported.values()) {
            if (!mSuppoted.containsKey(e.getSpec())) {
                mSuppoted.put(e.getSpec(), e);
            }
        }
    }

    @Override
    protected SAgentSerializer doCreate(final SAgentSerializationSpec spec) {
        // The spec must be one of getSupported(); each call returns a new serializer instance.
        return mSuppoted.get(spec).create();
    }

    @Override
    public Set<SAgentSerializationSpec> getSupported() {
        return mSuppoted.keySet();
    }

}
