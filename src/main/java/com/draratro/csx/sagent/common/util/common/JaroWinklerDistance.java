/*
 * Computes a Jaro-Winkler similarity between two strings. computeMatchStats counts characters
 * matched within a window, half the transpositions, the shared prefix and the longer length.
 * similarity turns these into a score from 0 to 1, adding a prefix bonus once the Jaro score
 * reaches the threshold. The threshold is the only state, and equals, hashCode and toString are
 * all built on it.
 */
package com.draratro.csx.sagent.common.util.common;

import java.util.Arrays;

/**
 * <p>
 * Implements the Jaro-Winkler algorithm. The quick way: new
 * JaroWinklerDistance().similarity(string1, string2) > threshold
 * 
 */
public class JaroWinklerDistance {

    // Jaro score at or above which the common-prefix bonus is applied
    private float threshold = (float)0.7;

    /**
     * Compute the match statistics used by the Jaro metric.
     *
     * @returns [number of matches, number of transposes halved, length of common prefix, length of
     *          long string]
     */
    private int[] computeMatchStats(String a, String b) {

        String shorter;
        String longer;
        if (a.length() > b.length()) {
            shorter = b;
            longer = a;
        } else {
            shorter = a;
            longer = b;
        }

        // For a longer length of 6 the window is 2, so index i may match indices i-2 to i+2;
        // lengths below 4 give 0, which means only the same index can match.
        int range = Math.max((longer.length() / 2) - 1, 0);

        int[] matchIndexesShorter = new int[shorter.length()]; // 0 to longer.length
        Arrays.fill(matchIndexesShorter, -1);

        boolean[] matchFlagsLonger = new boolean[longer.length()];
        int matches = 0;
        for (int i = 0; i < shorter.length(); i++) {
            char shorterChar = shorter.charAt(i);
            for (int j = Math.max(i - range, 0), l = Math.min(i + range + 1, longer.length()); j < l; j++) {
                // Each character of the longer string is matched at most once, and the first free
                // match in the window wins.
                if (!matchFlagsLonger[j] && shorterChar == longer.charAt(j)) {
                    matchIndexesShorter[i] = j;
                    matchFlagsLonger[j] = true;
                    matches++;
                    break;
                }
            }
        }

        char[] ms1 = new char[matches];
        char[] ms2 = new char[matches];
        int m = 0;
        for (int i = 0; i < shorter.length(); i++) {
            if (matchIndexesShorter[i] != -1) {
                ms1[m] = shorter.charAt(i);
                m++;
            }
        }
        m = 0;
        for (int i = 0; i < longer.length(); i++) {
            if (matchFlagsLonger[i]) {
                ms2[m] = longer.charAt(i);
                m++;
            }
        }
        // ms1 and ms2 hold the matched characters in each string's own order; for MARTHA and
        // MARHTA they differ at two positions, so t is 2 and the stored value is 1.
        int t = 0;
        for (int i = 0; i < ms1.length; i++) {
            if (ms1[i] != ms2[i]) {
                t++;
            }
        }
        int p = 0;
        // Counts every leading character the two strings share, with no upper limit; a and b both
        // have at least shorter.length() characters, so indexing either stays in range.
        for (int i = 0; i < shorter.length(); i++) {
            if (a.charAt(i) == b.charAt(i)) {
                p++;
            } else {
                break;
            }
        }
        return new int[] {
            matches, t / 2, p, longer.length()
        };
    }

    /**
     * Compute Jaro-Winkler distance increasing distance due to common prefix.
     */
    public float similarity(String a, String b) {
        int[] arr = computeMatchStats(a, b);
        float dj = 0;
        float m = arr[0];
        // If either string is empty no characters match, so the score stays 0 and no division by
        // zero occurs.
        if (m != 0) {
            dj = ((m / a.length() + m / b.length() + (m - arr[1]) / m)) / 3;
            if (!(dj < getThreshold())) {
                float jw = dj;
                // The prefix is at most the shorter length and the scale at most 1 over the longer
                // length, so prefix times scale is at most 1 and the score cannot exceed 1. For
                // MARTHA/MARHTA: Jaro 0.944, prefix 3, scale 0.1, result about 0.961.
                float p = Math.min((float)0.1, (float)1 / arr[3]);
                float l = arr[2];
                jw += l * p * (1 - jw);
                dj = jw;
            }
        }
        return dj;
    }

    /* Getters/Setters */
    public float getThreshold() {
        return threshold;
    }

    @Override
    public boolean equals(Object o) {
        boolean s = true;
        if (this == o) {

        } else {
            if (o != null && getClass() == o.getClass()) {
                JaroWinklerDistance other = (JaroWinklerDistance)o;
                if (Float.floatToIntBits(other.threshold) != Float.floatToIntBits(threshold)) {
                    s = false;
                }
            } else {
                s = false;
            }
        }
        return s;
    }

    public void setThreshold(float newThreshold) {
        threshold = newThreshold;
    }

    @Override
    public int hashCode() {
        int x = Float.floatToIntBits(threshold);
        int ret = (x * 113) * getClass().hashCode();
        return ret;
    }

    @Override
    public String toString() {
        return "jarowinkler(" + threshold + ")";
    }
}
