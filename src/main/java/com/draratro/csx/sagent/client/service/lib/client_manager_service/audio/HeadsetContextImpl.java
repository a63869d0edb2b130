/*
 * Exposes a HeadsetManager's headset, device, audio manager, connection state and audio-state
 * processor to audio controllers through the HeadsetContext interface.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.media.AudioManager;

import com.draratro.csx.sagent.client.api.connection.ConnectionState;

class HeadsetContextImpl implements HeadsetContext
{
    final HeadsetManager manager;

    /**
     * Each getter reads the manager's field at call time, so controllers see the latest values
     * written by the profile listener and the broadcast receiver rather than a snapshot.
     */
    HeadsetContextImpl(final HeadsetManager manager)
    {
        this.manager = manager;
    }

    @Override
    public BluetoothDevice getBluetoothDevice()
    {
        return manager.device;
    }

    @Override
    public BluetoothHeadset getBluetoothHeadset()
    {
        return manager.headset;
    }

    @Override
    public AudioManager getAudioManager()
    {
        return manager.audioManager;
    }

    @Override
    public ConnectionState getConnectionState()
    {
        return manager.connectionState;
    }

    @Override
    public AudioStateProcessor getAudioStateProcessor()
    {
        return manager.audioState;
    }

}
