/*
 * Holds one or more texts for a sentence, each paired by position with an integer index, plus a
 * time, an enabled flag and a source id. The single-text constructor builds one-element lists with
 * index -1. The list constructor takes the caller's lists after checking them.
 */
package com.draratro.csx.sagent.core.common.recipe_manager;

import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class RecipeManagerTextSentence extends RecipeManagerSentenceBase {
    private List<String> sentences = new ArrayList<String>();
    private List<Integer> indexes = new ArrayList<Integer>();
    private Calendar time;
    private boolean enabled;
    private final String sourceId;

    public RecipeManagerTextSentence(String sentence, Calendar time, boolean enabled, String sentenceUniqueId, String sourceId) {
        super(sentenceUniqueId);
        sentences.add(sentence);
        // A text given on its own gets index -1, which keeps both lists the same length.
        indexes.add(-1);
        this.time = time;
        this.enabled = enabled;
        this.sourceId = sourceId;
    }

    public RecipeManagerTextSentence(List<String> sentences, List<Integer> indexes, Calendar time, boolean enabled, String sentenceUniqueId, String sourceId) {
        super(sentenceUniqueId);
        // Rejects a null or empty text list and a null index list, so getSentence has an element 0
        // to read. The two lists are not checked to be the same length.
        if (sentences == null || sentences.size() == 0 || indexes == null) {
            throw new SAgentException(SAgentErrorCode.UNKNOWN_ERROR, "RecipeManagerSentence() is called illegally");
        }
        // The caller's lists are kept as they are, and getSentences and getIndexes return these
        // same lists. Changes made through any of these references show up in all of them.
        this.sentences = sentences;
        this.indexes = indexes;
        this.time = time;
        this.enabled = enabled;
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public Calendar getTime() {
        return time;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getSentence() {
        // Returns only the first text, so any others are reachable just through getSentences.
        return sentences.get(0);
    }

    public List<String> getSentences() {
        return sentences;
    }

    public List<Integer> getIndexes() {
        return indexes;
    }

    @Override
    public String toString() {
        // Time must be non-null here because its toString is called.
        StringBuilder s = new StringBuilder(super.toString() + ":" + time.toString() + ":" + enabled + ":");
        for (int i = 0; i < sentences.size(); i++) {
            // Prints each text with its index as [index:text], leaving the index empty when
            // indexes is shorter. For example, texts a and b with indexes [3] give [3:a][:b].
            s.append("[").append(i < indexes.size() ? indexes.get(i) : "").append(":").append(sentences.get(i)).append("]");
        }
        s.append(":").append(sourceId);
        return s.toString();
    }

}
