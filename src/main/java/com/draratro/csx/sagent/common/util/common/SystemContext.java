package com.draratro.csx.sagent.common.util.common;

/**
 * The system the code runs in; {@code SystemContextAndroid} carries the Android context.
 */
public abstract class SystemContext {
}
