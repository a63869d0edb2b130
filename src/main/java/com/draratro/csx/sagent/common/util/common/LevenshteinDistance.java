/*
 * Computes the edit distance between two character sequences, counting single-character
 * insertions, deletions and substitutions, with a full table of (length1 + 1) by (length2 + 1)
 * cells.
 */
package com.draratro.csx.sagent.common.util.common;

/**
 * レーベンシュタイン距離を計算するユーティリティ.
 * 
 */
public final class LevenshteinDistance {

    /**
     * LD アルゴリズム.
     * 
     * @param s1 比較1
     * @param s2 比較2
     * @return 編集距離
     */
    public static int levenshtein(CharSequence s1, CharSequence s2) {
        int[][] distance;
        distance = new int[s1.length() + 1][s2.length() + 1];
        // Row 0 and column 0 hold the distances from an empty prefix, so an empty s1 yields the
        // length of s2.
        for (int i = 0; i <= s1.length(); i++) {
            distance[i][0] = i;
        }
        for (int j = 1; j <= s2.length(); j++) {
            distance[0][j] = j;
        }

        for (int i = 1; i <= s1.length(); i++) {
            for (int j = 1; j <= s2.length(); j++) {
                // Each cell takes the cheapest of deleting, inserting or substituting; kitten to
                // sitting gives 3.
                distance[i][j] = minOfThree(
                        distance[i - 1][j] + 1,
                        distance[i][j - 1] + 1,
                        distance[i - 1][j - 1] + ((s1.charAt(i - 1) == s2.charAt(j - 1)) ? 0 : 1));
            }
        }
        return distance[s1.length()][s2.length()];
    }

    private static int minOfThree(int i1, int i2, int i3) {
        return Math.min(Math.min(i1, i2), i3);
    }

    private LevenshteinDistance() {
        // util class
    }
}
