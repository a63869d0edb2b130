/*
 * Empty package-private class with no members or behavior in this code.
 */
package com.draratro.csx.sagent.recipe.core.resource;

class ResourceMarker {

}
