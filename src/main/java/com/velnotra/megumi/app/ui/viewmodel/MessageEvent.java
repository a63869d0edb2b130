/*
 * Abstract base with no members, shared as a common type by message events.
 */
package com.velnotra.megumi.app.ui.viewmodel;

public abstract class MessageEvent  {
}
