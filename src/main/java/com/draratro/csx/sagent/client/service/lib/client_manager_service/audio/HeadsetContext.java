package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.media.AudioManager;

import com.draratro.csx.sagent.client.api.connection.ConnectionState;

/**
 * <code>HeadsetContext</code> provides interfaces to get Android's audio and headset related instances.
 */
public interface HeadsetContext {
    
    /**
     * getAudioManager
     * 
     * @return AudioManager
     */
    AudioManager getAudioManager();
    
    /**
     * getBluetoothHeadset
     * 
     * @return BluetoothHeadset
     */
    BluetoothHeadset getBluetoothHeadset();
    
    /**
     * getBluetoothDevice
     * 
     * @return BluetoothDevice
     */
    BluetoothDevice getBluetoothDevice();
    
    /**
     * getConnectionState
     * 
     * @return ConnectionState
     */
    ConnectionState getConnectionState();
    
    /**
     * getAudioStateProcessor
     * 
     * @return AudioStateProcessor
     */
    AudioStateProcessor getAudioStateProcessor();
    
}
