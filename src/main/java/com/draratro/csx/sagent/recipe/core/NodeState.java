package com.draratro.csx.sagent.recipe.core;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * The state of the dialog node a context stands at.
 */
public enum NodeState implements Transportable {
    /** The node has not been processed yet. */
    NEW,
}
