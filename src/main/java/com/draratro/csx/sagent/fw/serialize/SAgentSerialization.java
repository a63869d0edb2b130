/*
 * Builds serializers for a given serialization spec by loading the provider registered for that
 * spec and asking it to create one; when no spec is given, the JSON_1 default is used.
 */
package com.draratro.csx.sagent.fw.serialize;

import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentSerializer;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentSerializerProvider;

public final class SAgentSerialization {
    public static final SAgentSerializationSpec DEFAULT = DefaultSpec.JSON_1;

    private SAgentSerialization() {
    }

    public static SAgentCharacterBasedSerializer createCharacterBasedSerializer(final SAgentSerializationSpec spec) {
        // Specs that are not character based are rejected before any provider is loaded, so the
        // cast below is only reached for character-based specs.
        if (!spec.isCharacterBased()) {
            throw new IllegalArgumentException("createCharacterBasedSerializer() accepts only spec that spec.isCharacterBased() returns true.");
        }
        return (SAgentCharacterBasedSerializer) createSerializer(spec);
    }

    public static SAgentSerializer createSerializer() {
        return createSerializer(DEFAULT);
    }

    public static SAgentSerializer createSerializer(final SAgentSerializationSpec spec) {
        return SAgentSerializerProvider.loadProvider(spec).create(spec);
    }
}
