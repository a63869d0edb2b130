package com.draratro.csx.sagent.client.ooy_manager;

import com.google.common.base.Preconditions;

/**
 * KeySentence Utility class
 */
public class OoyKeySentenceUtil {

    /**
     * Get enum from string value
     *
     * @param typeClass enum class which implements SentenceProvider<br>
     * @param sentence key sentence string<br>
     * @return Enum<E> which implements SentenceProvider<br>
     *         returns "null" if the key sentence doesn't exist.<br>
     */
    public static <E extends Enum<E> & SentenceProvider> E getEnum(final Class<E> typeClass, final String sentence) {
        Preconditions.checkNotNull(sentence);
        // This is the same first-match scan as OoyEventTypeUtil, but it compares getSentence
        // instead of the event type.
        for (final E e : typeClass.getEnumConstants()) {
            if (sentence.equals(e.getSentence())) {
                return e;
            }
        }
        // When nothing matches, null is returned rather than an exception being thrown.
        return null;
    }
}
