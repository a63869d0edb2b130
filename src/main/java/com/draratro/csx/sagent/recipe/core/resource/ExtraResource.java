/*
 * An ArrayList of Resource values that also implements Transportable, so a resource list can go
 * wherever Transportable is expected.
 */
package com.draratro.csx.sagent.recipe.core.resource;

import com.draratro.csx.sagent.common.util.common.Transportable;

import java.util.ArrayList;

/**
 * Transportable list of resources.
 * 
 */
public final class ExtraResource extends ArrayList<Resource> implements Transportable {

    private static final long serialVersionUID = 1L;

}
