/*
 * Lists the selectable speech engines; fromName needs the exact constant name.
 */
package com.draratro.csx.sagent.text_to_speech_ex;

public enum EngineType {
    GOOGLE,
    TOSHIBA,
    ;

    public static EngineType fromName(String name) {
        return Enum.valueOf(EngineType.class, name);
    }

    public static EngineType[] getAll() {
        return values().clone();
    }
}
