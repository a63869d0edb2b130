package com.draratro.csx.sagent.recipe.slotfilling;

/**
 * An object of SlotFillingLogItem represents one detail of a sentence's slot
 * filling log, together with the kind of that detail.
 */
public final class SlotFillingLogItem implements Cloneable {

    /**
     * Salient kinds of logs, which may be existing in a sentence.
     */
    public enum LogKind {
        SENTENCE, RECIPE, RESULT, ML_DETAIL;

        /**
         * return {@link LogKind} of named input. If kind is not one of types
         * represented by the enumeration, throws an
         * {@link IllegalArgumentException}.
         *
         * @param kind - String of input kind.
         * @return LogKind - the matching kind
         */
        public static LogKind parse(String kind) {
            // Needs the exact, case-sensitive constant name. A null name throws
            // NullPointerException.
            return Enum.valueOf(LogKind.class, kind);
        }

        public static LogKind[] getAll() {
            // Gives a fresh array on each call.
            return values().clone();
        }
    }

    private LogKind kind;
    private String detail;

    public SlotFillingLogItem(LogKind logKind, String logDetail) {
        kind = logKind;
        detail = logDetail;
    }

    public String getDetail() {
        return detail;
    }

    public LogKind getKind() {
        return kind;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The detail is written without quotes, so it must already be valid JSON text for the
        // output to parse.
        sb.append('{').append("\"type\":\"").append(kind).append("\",")
                .append("\"detail\":").append(detail).append("}");
        return sb.toString();
    }
}
