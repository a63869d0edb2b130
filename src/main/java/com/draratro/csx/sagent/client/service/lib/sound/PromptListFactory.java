/*
 * Chooses the prompt list by name: exactly "CROFT" gives the Croft list, and any other name,
 * including null, gives the default list.
 */
package com.draratro.csx.sagent.client.service.lib.sound;

import java.util.Locale;

public final class PromptListFactory {

    private PromptListFactory() {
    }

    public static PromptList createPromptList(final String name, final Locale locale) {
        return "CROFT".equals(name) ? new CroftPromptList(locale) : new DefaultPromptList(locale);
    }
}
