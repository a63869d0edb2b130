/*
 * Enumerates the built-in serialization specs, each carrying a format name, version number,
 * content type and a flag for character-based output, and resolves a spec back from its id string.
 */
package com.draratro.csx.sagent.fw.serialize;

public enum DefaultSpec implements SAgentSerializationSpec {
    /**
     * JSON version 1
     */
    JSON_1("JSON", 1, "application/json", true),
    /**
     * Java serialized version 1
     */
    @Deprecated
    JAVA_1("JAVA", 1, "application/x-java-serialized-object", false),

    /**
     * SimpleJSON version 1
     */
    SIMPLEJSON_1("SIMPLEJSON", 1, "application/json", true);

    private final String mFormat;

    private final int mVersion;

    private final String mContentType;

    private final String mId;
    private final boolean mCharacterBased;

    private DefaultSpec(final String format, final int version, final String contentType, final boolean characterBased) {
        this.mFormat = format;
        this.mVersion = version;
        this.mContentType = contentType;
        // The id joins format and version with an underscore, so JSON with version 1 gives
        // "JSON_1"; idOf compares against this value.
        this.mId = format + "_" + version;
        this.mCharacterBased = characterBased;
    }

    /**
     * Linear search over all constants with exact, case-sensitive matching; a null or unknown id
     * finds no match and ends in IllegalArgumentException.
     */
    public static DefaultSpec idOf(final String id) {
        for (DefaultSpec s : values()) {
            if (s.getId().equals(id)) {
                return s;
            }
        }
        throw new IllegalArgumentException("There's no spec named " + id);
    }

    @Override
    public final String getContentType() {
        return mContentType;
    }

    @Override
    public final String getFormat() {
        return mFormat;
    }

    @Override
    public final String getId() {
        return mId;
    }

    @Override
    public final int getVersion() {
        return mVersion;
    }

    @Override
    public boolean isCharacterBased() {
        return mCharacterBased;
    }

    /**
     * Prints the id, such as "SIMPLEJSON_1".
     */
    @Override
    public String toString() {
        return getId();
    }
}
