package com.velnotra.config;

/**
 * Empty R class for this package.
 */

public final class R {
}
