/*
 * Describes a serialization format by name, version, id, content type and character basis.
 */
package com.draratro.csx.sagent.fw.serialize;

public interface SAgentSerializationSpec {
    String getContentType();

    String getFormat();

    String getId();

    int getVersion();

    boolean isCharacterBased();
}
