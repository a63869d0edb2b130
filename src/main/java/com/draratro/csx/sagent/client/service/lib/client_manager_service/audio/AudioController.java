/*
 * Declares the operations every audio controller offers: reacting to control events and headset
 * connection callbacks, forcing or releasing an audio mode, and disconnecting audio within a
 * timeout, with close releasing what activation took.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

import java.io.Closeable;

/**
 * <code>AudioController</code> performs entering or exiting into audio activity.
 */
interface AudioController extends Closeable {
    
    void control2(ControlEvent event) throws HeadsetNotConnectedException, InterruptedException;
    
    void onServiceConnected() throws HeadsetNotConnectedException;
    
    void onReceiveDeviceConnected2() throws HeadsetNotConnectedException;
    
    void setForcedAudioMode(int audioMode);
    
    void unsetForcedAudioMode2();
    
    boolean disconnectAudio2(long timeout) throws InterruptedException;
    
}
