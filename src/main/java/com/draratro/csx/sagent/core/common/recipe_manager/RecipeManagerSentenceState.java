/*
 * Holds a fixed sentence text and an enabled flag, which starts false until setEnabled is called.
 */
package com.draratro.csx.sagent.core.common.recipe_manager;

public class RecipeManagerSentenceState {
    private String text;
    private boolean enabled;

    public RecipeManagerSentenceState(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
