/*
 * Keeps one shared OoyController behind a volatile weak reference, so the getter returns null
 * before any set and after the controller has been collected.
 */
package com.velnotra.megumi.app.controller;

import java.lang.ref.WeakReference;

public abstract class OoyControllerSingletonHolder {
    private static volatile WeakReference<OoyController> sOoySAgentController = null;

    public static OoyController getOoyController() {
        return sOoySAgentController == null ? null : sOoySAgentController.get();
    }
    public static void setOoyController(OoyController controller) {
        sOoySAgentController = new WeakReference<OoyController>(controller);
    }
}
