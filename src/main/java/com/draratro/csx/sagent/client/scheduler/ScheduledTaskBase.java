/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.draratro.csx.sagent.client.scheduler;

public abstract class ScheduledTaskBase {}
