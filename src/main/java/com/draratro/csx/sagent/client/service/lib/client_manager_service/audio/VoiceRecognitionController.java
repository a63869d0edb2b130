/*
 * Runs Bluetooth headset voice recognition without waiting for the connection: starting fails at
 * once with HeadsetNotConnectedException unless headset, device and a CONNECTED connection state
 * are all present. ACTIVATE requests focus before starting, while the headset-available events and
 * both connection callbacks start recognition again. DEACTIVATE and close stop recognition and
 * abandon focus, and disconnectAudio2 stops it and waits on the shared AudioStateProcessor for
 * DISCONNECTED. Automatic audio mode is not used.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import com.draratro.csx.sagent.client.api.connection.ConnectionPhase;
import com.draratro.csx.sagent.client.api.connection.ConnectionState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("NewApi")
final class VoiceRecognitionController extends BaseAudioController {
    
    private final Logger mLogger = LoggerFactory.getLogger(getClass().getSimpleName());
    
    public VoiceRecognitionController(final HeadsetContext headsetContext) {
        super(headsetContext);
    }
    
    private void startVoiceRecognition2() throws HeadsetNotConnectedException {
        mLogger.debug("<{}>startVoiceRecognition()", Thread.currentThread().getId());
        
        final HeadsetContext headsetContext = getHeadsetContext();
        final ConnectionPhase audioState = headsetContext.getAudioStateProcessor().getAudioState();
        final BluetoothHeadset bluetoothHeadset = headsetContext.getBluetoothHeadset();
        final BluetoothDevice bluetoothDevice = headsetContext.getBluetoothDevice();
        
        // No latch here: a missing headset or connection is reported immediately instead of
        // awaited.
        if (null == bluetoothHeadset || null == bluetoothDevice || ConnectionState.CONNECTED != headsetContext.getConnectionState()) {
            throw new HeadsetNotConnectedException();
        }
        
        // Skipped when audio is already CONNECTED, so callbacks arriving during a session do not
        // restart it.
        if (ConnectionPhase.CONNECTED != audioState) {
            bluetoothHeadset.stopVoiceRecognition(bluetoothDevice);
            bluetoothHeadset.startVoiceRecognition(bluetoothDevice);
        }
    }
    
    private void stopVoiceRecognition2() {
        mLogger.debug("<{}>stopVoiceRecognition()", Thread.currentThread().getId());
        
        final HeadsetContext headsetContext = getHeadsetContext();
        final BluetoothHeadset bluetoothHeadset = headsetContext.getBluetoothHeadset();
        final BluetoothDevice bluetoothDevice = headsetContext.getBluetoothDevice();
        
        // A missing headset or device means there is nothing to stop.
        if (null != bluetoothHeadset && null != bluetoothDevice) {
            bluetoothHeadset.stopVoiceRecognition(bluetoothDevice);
        }
    }
    
    @Override
    public void control2(final ControlEvent event) throws HeadsetNotConnectedException {
        mLogger.debug("<{}>control({})", Thread.currentThread().getId(), event);
        switch (event) {
        case ACTIVATE:
            // The grant result is ignored; recognition starts even if focus was refused.
            requestAudioFocus2();
            startVoiceRecognition2();
            break;
        case START_RECOGNITION_HEADSET_AVAILABLE:
            startVoiceRecognition2();
            break;
        case START_PRESENTATION_HEADSET_AVAILABLE:
            startVoiceRecognition2();
            break;
        case DEACTIVATE:
            stopVoiceRecognition2();
            abandonAudioFocus2();
            break;
        // These events fall through to default and do nothing.
        case RECOGNITION_ERROR:
            // no operation
        case START_PRESENTATION_TTS_STARTED_DONE:
            // no operation
        case TTS_UTTERANCE_COMPLETED_DONE:
            // no operation
        case ERROR:
            // no operation
        default:
            break;
        }
    }
    
    @Override
    public void onServiceConnected() throws HeadsetNotConnectedException {
        // A service connection retries the start; if the headset is still not connected the
        // exception reaches the caller.
        startVoiceRecognition2();
    }
    
    @Override
    public void onReceiveDeviceConnected2() throws HeadsetNotConnectedException {
        // A device connection retries the start the same way, throwing if the connection state is
        // not yet CONNECTED.
        startVoiceRecognition2();
    }
    
    @Override
    public void close() {
        // Same steps as DEACTIVATE; any forced mode set by callers is left as it is.
        stopVoiceRecognition2();
        abandonAudioFocus2();
    }
    
    @Override
    public boolean disconnectAudio2(final long timeout) throws InterruptedException {
        mLogger.debug("<{}>disconnectAudio({})", Thread.currentThread().getId(), timeout);
        // stopVoiceRecognition() for disconnectAudio()
        stopVoiceRecognition2();
        final AudioStateProcessor audioStateProcessor = getHeadsetContext().getAudioStateProcessor();
        try {
            // Returns true at once if audio is already DISCONNECTED, false if timeout milliseconds
            // pass first; interruption is logged and rethrown.
            final boolean ret = audioStateProcessor.waitForAudioState(ConnectionPhase.DISCONNECTED, timeout);
            mLogger.debug("<{}>disconnectAudio() returned {}", Thread.currentThread().getId(), ret);
            return ret;
        } catch (InterruptedException e) {
            mLogger.debug("<{}>disconnectAudio() interrupted", Thread.currentThread().getId());
            throw e;
        }
    }
    
}
