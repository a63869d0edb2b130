/*
 * Exposes one compile-time constant flag, set to true.
 */
package com.draratro.csx.resource;

public final class DebugFlags
{

    public static final boolean DEBUG = true;
}
