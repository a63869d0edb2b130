package com.draratro.csx.sagent.client.api.config;

import com.draratro.csx.sagent.util.common.DialogType;

public enum DialogDisplayMode {
    /**
     * AUTO is the only mode not taken from DialogType. fromValue and fromName return the first
     * match in declaration order, so AUTO wins if a DialogType entry also uses -1 or "auto".
     */
    AUTO(-1, "auto"),
    FULL_DISP(DialogType.FULL_DISP.getValue(), DialogType.FULL_DISP.getName()),
    TINY_DISP(DialogType.TINY_DISP.getValue(), DialogType.TINY_DISP.getName()),
    NO_DISP(DialogType.NO_DISP.getValue(), DialogType.NO_DISP.getName()),
    NO_DISP_A3(DialogType.NO_DISP_A3.getValue(), DialogType.NO_DISP_A3.getName()),
    TINY_DISP_AIZU(DialogType.TINY_DISP_AIZU.getValue(), DialogType.TINY_DISP_AIZU.getName());

    DialogDisplayMode(int value, String name) {
        mValue = value;
        mName = name;
    }

    public static DialogDisplayMode fromValue(int value) {
        for (DialogDisplayMode dialogDisplayMode : valuesArray()) {
            if (dialogDisplayMode.mValue == value) {
                return dialogDisplayMode;
            }
        }
        return null;
    }

    public static DialogDisplayMode parseName(String name) {
        // Matches the constant identifier such as "AUTO" and throws on an unknown name. fromName
        // instead matches the mName field, such as "auto", and returns null.
        return valueOf(DialogDisplayMode.class, name);
    }

    public static DialogDisplayMode[] valuesArray() {
        return values().clone();
    }

    /**
     * get a dialog display mode value from a given dialog display mode name.
     * @param name String of a dialog display mode name to get the value from.
     * @return A DialogDisplayMode value from a given dialog display mode name, or null if none matches.
     */
    public static DialogDisplayMode fromName(String name) {
        for (DialogDisplayMode dialogDisplayMode : valuesArray()) {
            if (dialogDisplayMode.mName.equals(name)) {
                return dialogDisplayMode;
            }
        }
        return null;
    }

    public String getName() {
        return mName;
    }

    public int getValue() {
        return mValue;
    }

    private int mValue;
    private String mName;
}
