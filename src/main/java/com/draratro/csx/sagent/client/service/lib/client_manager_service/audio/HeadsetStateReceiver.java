/*
 * Applies Bluetooth headset broadcasts to a HeadsetManager's shared fields and then reports the
 * new ConnectionStatus through the manager. Connection-state changes set or clear the tracked
 * device and tell any existing controller about a new connection. Audio-state changes update the
 * AudioStateProcessor. All work runs while holding the manager's monitor, the same lock the
 * profile listener takes, so their field updates never interleave.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draratro.csx.sagent.client.api.connection.ConnectionPhase;
import com.draratro.csx.sagent.client.api.connection.ConnectionState;

class HeadsetStateReceiver extends BroadcastReceiver
{
    final HeadsetManager manager;

    HeadsetStateReceiver(final HeadsetManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        synchronized (manager)
        {
            final String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action))
            {
                final BluetoothDevice bluetoohDevice = BluetoothDevice.class
                        .cast(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
                // A missing state extra counts as disconnected. Any state that fromInt does not
                // map to CONNECTED clears the tracked device below.
                final int cs = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                manager.connectionState = ConnectionState.fromInt(cs);
                // Only one connected device is tracked.
                if (ConnectionState.CONNECTED == manager.connectionState)
                {
                    manager.device = bluetoohDevice;
                    // The controller hears of the connection before the listener, inside the same
                    // lock.
                    notifyControllerDeviceConnected();
                } else
                {
                    manager.device = null;
                }
                // The message is built after the fields change, so it logs the new state and the
                // resulting connected address.
                HeadsetManager.log("BroadcastReceiver#onReceive(ACTION_CONNECTION_STATE_CHANGED)"
                        + " Thread:" + Thread.currentThread().getId() + " bluetoohDevice:"
                        + (null != bluetoohDevice ? bluetoohDevice.getName() : "null") + " mConnectionState:"
                        + manager.connectionState + " mAudioState:" + manager.audioState.getAudioState()
                        + " connectedBdAddress:" + manager.getConnectedAddress());
                manager.notifyStatesChanged2();
            } else if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action))
            {
                final BluetoothDevice bluetoohDevice = BluetoothDevice.class
                        .cast(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
                // The device extra is only logged here. The audio phase is applied whichever
                // device sent it, and a missing state extra counts as audio disconnected.
                final int as = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                manager.audioState.setAudioState(ConnectionPhase.fromInt(as));
                HeadsetManager.log("BroadcastReceiver#onReceive(ACTION_AUDIO_STATE_CHANGED)"
                        + " Thread:" + Thread.currentThread().getId() + " bluetoohDevice:"
                        + (null != bluetoohDevice ? bluetoohDevice.getName() : "null") + " mConnectionState:"
                        + manager.connectionState + " mAudioState:" + manager.audioState.getAudioState()
                        + " connectedBdAddress:" + manager.getConnectedAddress());
                manager.notifyStatesChanged2();
            }
        }
    }

    /**
     * Called only from onReceive, so it runs under the manager's monitor; a not-connected error
     * from the controller is dropped.
     */
    private void notifyControllerDeviceConnected()
    {
        if (null != manager.controller)
        {
            try
            {
                manager.controller.onReceiveDeviceConnected2();
            } catch (HeadsetNotConnectedException e)
            {
                // ignore
            }
        }
    }
}
