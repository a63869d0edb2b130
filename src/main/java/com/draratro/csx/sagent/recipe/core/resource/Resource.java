/*
 * Empty interface that types the entries ResourceLineParser produces and ExtraResource holds.
 */
package com.draratro.csx.sagent.recipe.core.resource;

public interface Resource {
    
}
