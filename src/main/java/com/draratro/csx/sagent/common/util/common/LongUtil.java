package com.draratro.csx.sagent.common.util.common;

import java.util.ArrayList;
import java.util.List;

/**
 * long 値を操作するユーティリティです。
 */
public final class LongUtil {

    private static final int RADIX_HEX = 16;

    private LongUtil() {
    }

    /**
     * long のリスト を、long[] に変換するメソッドです。
     * 
     * @param longList long のリスト
     * @return long 配列
     */
    public static long[] toLongArray(List<Long> longList) {
        // A null element throws NullPointerException on unboxing.
        long[] longArray = new long[longList.size()];
        for (int i = 0; i < longArray.length; i++) {
            longArray[i] = longList.get(i);
        }
        return longArray;
    }

    /**
     * long[] を {@code List<Long>} に変換するメソッドです。
     * 
     * @param longAry long 配列
     * @return {@code List<Long>}
     */
    public static List<Long> toLongList(long[] longAry) {
        List<Long> longList = new ArrayList<Long>();
        for (long i : longAry) {
            longList.add(i);
        }
        return longList;
    }

    /**
     * 16進数の文字列Hex表現をLong値としてパースして値を返します。
     * 
     * @param hexString 16進数の文字列("0x" 付きも可)
     * @return パースした値
     */
    public static long parseHexLong(String hexString) {
        String hexStringTrimmed = hexString.trim();
        // Only the lowercase "0x" prefix is stripped after trimming, so " 0x1F" gives 31. In
        // "0X1F" the X stays and parseLong rejects it.
        if (hexStringTrimmed.startsWith("0x")) {
            hexStringTrimmed = hexStringTrimmed.substring(2);
        }
        // This is a signed parse: "-1" gives -1, while "ffffffffffffffff" exceeds Long.MAX_VALUE
        // and throws NumberFormatException.
        long value = Long.parseLong(hexStringTrimmed, RADIX_HEX);
        return value;
    }

}
