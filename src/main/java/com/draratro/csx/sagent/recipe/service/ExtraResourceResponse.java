package com.draratro.csx.sagent.recipe.service;

import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;

/**
 * One response of {@link RecipeService#getExtraResource(java.util.List)}. The client passes it on
 * as it gets it.
 */
public class ExtraResourceResponse implements SAgentSerializable {
}
