/*
 * Callback ReverseInvoker delegates to, taking a component config item, an input object and a
 * locale, returning an output.
 */
package com.draratro.csx.sagent.recipe.core.reverseinvoke;

import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;

import java.util.Locale;

public interface ReverseInvokeListener {
    public Object onReverseInvoke(ComponentConfigItem componentId,
                                  Object input,
                                  Locale locale) throws InterruptedException;
}
