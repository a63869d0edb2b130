/*
 * Lists outcome codes, each tied to a fixed integer from 1 to 5, with lookups by integer or by
 * constant name.
 */
package com.draratro.csx.sagent.util.result;

/**
 * 実行結果識別用のEnum定義。
 */
public enum ResultCode {

    SUCCESS(1),
    FAILED_TOO_EARLY(2),
    FAILED_TOO_LATE(3),
    FAILED_CONFLICT(4),
    FAILED_FULL(5);

    /*
     * 結果コード
     */
    private int mCode;

    ResultCode(int code) {
        this.mCode = code;
    }

    public static ResultCode fromCode(int code) {
        ResultCode alarmtype = null;

        // This scans a copy of the constants, so an unmatched code such as 0 returns null instead
        // of throwing.
        for (ResultCode ac : copyValues()) {
            if (ac.getCode() == code) {
                alarmtype = ac;
                break;
            }
        }

        return alarmtype;
    }

    public static ResultCode fromName(String name) {

        // valueOf throws IllegalArgumentException for an unknown name.
        return ResultCode.valueOf(name);
    }

    public static ResultCode[] copyValues() {
        return values().clone();
    }

    public int getCode() {
        return this.mCode;
    }

}
