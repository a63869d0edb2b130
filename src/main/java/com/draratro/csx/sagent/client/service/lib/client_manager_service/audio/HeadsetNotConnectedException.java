/*
 * Checked exception thrown when a controller needs the headset or its audio link and it is not
 * connected.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

public final class HeadsetNotConnectedException extends Exception {
}
