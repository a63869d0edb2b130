/*
 * Declares the situation kinds NORMAL, RESTAURANT and SLEEPING as a nested enum.
 */
package com.velnotra.event;

public class SituationDescriptor {
    public enum Situation {
        NORMAL,
        RESTAURANT,
        SLEEPING,

    }
}
