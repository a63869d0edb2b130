/*
 * Assigns each event its string identifier, all sharing one prefix; OoyEventTypeUtil.getEnum finds
 * a constant by comparing the identifier exactly and returns null when unknown.
 */
package com.draratro.csx.sagent.client.ooy_manager;

public enum OoykmegumiEventType implements EventTypeProvider {
    REMINDER("ooykmegumi_REMINDER"),
    CONFIRM_START_QUESTION("ooykmegumi_CONFIRM_START_QUESTION"),
    QUESTION1("ooykmegumi_QUESTION1"),
    QUESTION2("ooykmegumi_QUESTION2"),
    QUESTION3("ooykmegumi_QUESTION3"),
    QUESTION4("ooykmegumi_QUESTION4"),
    QUESTION5("ooykmegumi_QUESTION5"),
    QUESTION6("ooykmegumi_QUESTION6"),
    ;

    private String mEventType;

    private OoykmegumiEventType(final String eventType) {
        mEventType = eventType;
    }

    /**
     * These exact strings are what the lookup compares against, so changing one breaks matching
     * for that event.
     */
    @Override
    public String getEventType() {
        return mEventType;
    }
}
