/*
 * Tracks a Bluetooth headset's link and audio state, and holds at most one AudioController that
 * acts on that headset. The HEADSET profile listener and HeadsetStateReceiver write the device,
 * headset, connectionState and audioState fields while holding this manager's monitor, then call
 * notifyStatesChanged2 to send a ConnectionStatus to the listener. setDeviceType, clearDeviceType,
 * activate and deactivate record the desired controller and call updateController2, which closes
 * or builds it. control, setAudioMode, stopController and disconnectAudio forward to whichever
 * controller exists. They do nothing, or return false, when there is none.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioManager;

import com.draratro.csx.sagent.client.api.connection.ConnectionListener;
import com.draratro.csx.sagent.client.api.connection.ConnectionPhase;
import com.draratro.csx.sagent.client.api.connection.ConnectionState;
import com.draratro.csx.sagent.client.api.connection.ConnectionStatus;
import com.draratro.csx.sagent.client.api.connection.MacAddress;

import java.io.Closeable;
import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint(value = { "NewApi" })
public class HeadsetManager implements Closeable
{
    private static final Logger LOGGER = LoggerFactory.getLogger(HeadsetManager.class.getSimpleName());
    // Shared with controllers; it supplies the audio phase in each ConnectionStatus and decides
    // the stream in getStreamType.
    final AudioStateProcessor audioState = new AudioStateProcessor();
    private final Context mContext;
    private final ConnectionListener statesListener;
    private final BluetoothAdapter bluetoothAdapter;
    // The single tracked headset device. It is set when a connection is seen, and cleared by
    // non-connected broadcasts or an empty device list.
    BluetoothDevice device;
    BluetoothHeadset headset;
    ConnectionState connectionState = ConnectionState.DISCONNECTED;
    final AudioManager audioManager;
    // Built on this instance, so each controller made in updateController2 gets live access to the
    // fields above.
    private final HeadsetContext context = new HeadsetContextImpl(this);
    private final HeadsetProfileListener serviceListener = new HeadsetProfileListener();
    private final BroadcastReceiver receiver = new HeadsetStateReceiver(this);

    // After each updateController2 call, a controller exists only while this is true and a device
    // type is set.
    private boolean mIsControllerActivated;

    private String mDeviceType;

    // Package-private so HeadsetStateReceiver can forward device-connected events to it; it is
    // assigned only in updateController2.
    AudioController controller;

    public HeadsetManager(final Context context, final ConnectionListener statesListener)
    {
        log("ctor(Context, BluetoothHeadsetStatesListener)");
        mContext = context;
        this.statesListener = statesListener;
        audioManager = AudioManager.class.cast(context.getSystemService(Context.AUDIO_SERVICE));
        bluetoothAdapter = null;
    }

    // Yields an address only when the state is CONNECTED and a device is tracked. Otherwise, or
    // when the address string fails to parse, it returns null, and ConnectionStatus carries that
    // null.
    final MacAddress getConnectedAddress()
    {
        MacAddress address = null;
        if (ConnectionState.CONNECTED == connectionState && null != device)
        {
            try
            {
                address = MacAddress.parse(device.getAddress());
            } catch (final ParseException e)
            {
                // ignores
            }
        }
        return address;
    }

    private void updateController2() throws InterruptedException
    {
        log("updateController() enter");
        log("updateController() mController:" + controller + " mDeviceType:" + mDeviceType + " mIsControllerActivated:"
                + mIsControllerActivated);
        // Tear-down runs when a controller exists but the device type was cleared or activation
        // was turned off. DEACTIVATE goes first, and a not-connected error from it is ignored, so
        // close still runs.
        if (null != controller && (null == mDeviceType || !mIsControllerActivated))
        {
            try
            {
                controller.control2(ControlEvent.DEACTIVATE);
            } catch (final HeadsetNotConnectedException e)
            {
                // ignores
            }
            try
            {
                controller.close();
            } catch (final IOException e)
            {
                log("BluetoothHeadsetController close failed.");
            } finally
            {

                // Cleared in finally, so a failed close still lets the next block build a fresh
                // controller.
                controller = null;
                log("updateController() control is stopped.");
            }
        }
        // A controller is built only when none exists, so a new device type set while one is
        // active keeps the old controller. For example, setDeviceType followed by activate builds
        // the controller on the activate call.
        if (null == controller && null != mDeviceType && mIsControllerActivated)
        {
            controller = AudioControllerFactory.create(mDeviceType, context);
            log("updateController() control is started. deviceType:" + mDeviceType);

            try
            {
                // ACTIVATE is sent even when the headset is not connected; the error is dropped
                // and the new controller stays in place.
                controller.control2(ControlEvent.ACTIVATE);
            } catch (final HeadsetNotConnectedException e)
            {
                // ignores
            }
        }

        log("updateController() leave");
    }

    final void notifyStatesChanged2()
    {
        log("notifyStatesChanged()");
        // Both listeners call this while holding the manager's monitor, so the three values in the
        // snapshot agree.
        final ConnectionStatus status = new ConnectionStatus(connectionState, audioState.getAudioState(),
                getConnectedAddress());
        if (null != statesListener)
        {
            statesListener.onStatesChanged(status);
        }
    }

    static void log(final String message)
    {
        LOGGER.debug(message);
    }

    public void setVolume(int volume)
    {
        // Flags 0 changes the volume without showing UI; the stream is whatever getStreamType
        // picks at that moment.
        audioManager.setStreamVolume(getStreamType(), volume, 0);
    }

    // Prompts go to the voice-call stream while headset audio is connected, else to music.
    public int getStreamType()
    {
        return ConnectionPhase.CONNECTED == audioState.getAudioState() ? AudioManager.STREAM_VOICE_CALL
                : AudioManager.STREAM_MUSIC;
    }

    // Forces the controller's audio mode; unset with stopController. A no-op without a controller.
    public void setAudioMode(int audioMode)
    {
        if (controller != null)
        {
            controller.setForcedAudioMode(audioMode);
        }
    }

    public ConnectionStatus getStates()
    {
        return new ConnectionStatus(connectionState, audioState.getAudioState(), getConnectedAddress());
    }

    public void control(final ControlEvent event) throws HeadsetNotConnectedException, InterruptedException
    {
        if (controller != null)
        {
            try
            {
                controller.control2(event);
            } catch (HeadsetNotConnectedException e)
            {
                // A not-connected error reaches the caller only while a device type is set and
                // activation is on; otherwise it is swallowed.
                if (mDeviceType != null && mIsControllerActivated)
                {
                    throw e;
                }
            }
        }
    }

    public boolean isActivated()
    {
        return mIsControllerActivated;
    }

    public void adjustVolume(int direction, int flags)
    {
        // Clamps any magnitude to one step: 5 becomes 1 (ADJUST_RAISE), -3 becomes -1
        // (ADJUST_LOWER), and 0 stays ADJUST_SAME.
        if (direction < 0)
        {
            direction = -1;
        } else if (direction > 0)
        {
            direction = 1;
        }
        audioManager.adjustSuggestedStreamVolume(direction, AudioManager.USE_DEFAULT_STREAM_TYPE, flags);
    }

    public void clearDeviceType() throws InterruptedException
    {
        mDeviceType = null;
        updateController2();
    }

    public void activate() throws InterruptedException
    {
        mIsControllerActivated = true;
        updateController2();
    }

    public void deactivate() throws InterruptedException
    {
        mIsControllerActivated = false;
        updateController2();
    }

    public void stopController()
    {
        // Only the forced audio mode is released; the controller stays alive and activated.
        if (controller != null)
        {
            controller.unsetForcedAudioMode2();
        }
    }

    @Override
    public void close()
    {
        log("close()");
        if (null != bluetoothAdapter)
        {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, headset);
        }
    }

    public boolean disconnectAudio(final long timeoutMsecs) throws InterruptedException
    {
        if (null != controller)
        {
            return controller.disconnectAudio2(timeoutMsecs);
        } else
        {
            return false;
        }
    }

    public void setDeviceType(String deviceType) throws InterruptedException
    {
        this.mDeviceType = deviceType;
        updateController2();
    }

    // Handles gain and loss of the HEADSET proxy. Each callback ignores other profiles, updates
    // the shared fields under the manager's monitor, then notifies the listener.
    private final class HeadsetProfileListener implements BluetoothProfile.ServiceListener
    {
        @Override
        public void onServiceConnected(final int profile, final BluetoothProfile proxy)
        {
            synchronized (HeadsetManager.this)
            {
                if (BluetoothProfile.HEADSET == profile)
                {
                    log("ServiceListener#onServiceConnected()");
                    headset = BluetoothHeadset.class.cast(proxy);
                    final List<BluetoothDevice> connectedDevices = headset.getConnectedDevices();
                    log("ServiceListener#onServiceConnected() connectedDevices.size():" + connectedDevices.size());
                    // Only the first connected device is tracked. Its current audio link state
                    // seeds audioState, so the first reported status is right without waiting for
                    // a broadcast.
                    if (0 < connectedDevices.size())
                    {
                        device = connectedDevices.get(0);
                        connectionState = ConnectionState.CONNECTED;
                        audioState
                                .setAudioState(headset.isAudioConnected(device) ? ConnectionPhase.CONNECTED
                                        : ConnectionPhase.DISCONNECTED);
                        // The controller learns of the connection before the listener gets the new
                        // status.
                        notifyControllerConnected();
                    } else
                    {
                        device = null;
                        connectionState = ConnectionState.DISCONNECTED;
                        audioState.setAudioState(ConnectionPhase.DISCONNECTED);
                    }
                    notifyStatesChanged2();
                }
            }
        }

        @Override
        public void onServiceDisconnected(final int profile)
        {
            synchronized (HeadsetManager.this)
            {
                if (BluetoothProfile.HEADSET == profile)
                {
                    log("ServiceListener#onServiceDisconnected()");
                    // device and headset are left as they are, but getConnectedAddress yields null
                    // once the state is DISCONNECTED.
                    connectionState = ConnectionState.DISCONNECTED;
                    audioState.setAudioState(ConnectionPhase.DISCONNECTED);
                    notifyStatesChanged2();
                }
            }
        }

        private void notifyControllerConnected()
        {
            // Runs inside the monitor held by onServiceConnected; a not-connected error from the
            // controller is ignored.
            if (null != controller)
            {
                try
                {
                    controller.onServiceConnected();
                } catch (HeadsetNotConnectedException e)
                {
                    // ignore
                }
            }
        }
    }
}
