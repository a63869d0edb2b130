package com.draratro.csx.sagent.recipe.log;

/**
 * The server's processing log of one recipe context. It is transient: the client only carries the
 * reference and never fills it.
 */
public class RecipeLog {
}
