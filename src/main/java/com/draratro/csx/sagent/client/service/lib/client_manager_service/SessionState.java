/*
 * Lifecycle states of a client session, kept by SessionStateManager.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

enum SessionState {
    DETACHED,
    DETACHING,
    ATTACHING,
    ATTACHED,
    TERMINATING,
    INITIALIZING,
    INITIALIZED
}
