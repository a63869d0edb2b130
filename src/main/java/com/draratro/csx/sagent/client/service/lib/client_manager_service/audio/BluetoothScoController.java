/*
 * Routes audio over Bluetooth SCO: ACTIVATE requests focus and starts SCO, the headset-available
 * events start SCO again, and DEACTIVATE or close stop SCO before abandoning focus. Starting
 * blocks up to 3000 ms on the shared AudioStateProcessor until setAudioState reports CONNECTED.
 * The connection callbacks do nothing, audio mode is never changed here, and disconnectAudio2 only
 * logs and returns false.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.media.AudioManager;

import com.draratro.csx.sagent.client.api.connection.ConnectionPhase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class BluetoothScoController extends BaseAudioController {
    
    private final Logger mLogger = LoggerFactory.getLogger(getClass().getSimpleName());
    
    public BluetoothScoController(final HeadsetContext headsetContext) {
        super(headsetContext);
    }
    
    private void startBluetoothSco() throws HeadsetNotConnectedException, InterruptedException {
        mLogger.debug("<{}>startVoiceRecognition()", Thread.currentThread().getId());
        
        final HeadsetContext headsetContext = getHeadsetContext();
        final AudioManager audioManager = headsetContext.getAudioManager();
        final AudioStateProcessor audioStateProcessor = headsetContext.getAudioStateProcessor();
        final BluetoothHeadset bluetoothHeadset = headsetContext.getBluetoothHeadset();
        final BluetoothDevice bluetoothDevice = headsetContext.getBluetoothDevice();
        
        // SCO starts only when manager, headset and device are all present, audio is not already
        // CONNECTED and SCO is not already on; in every other case the method returns without
        // error, even with no headset.
        if (null != audioManager && null != bluetoothHeadset && null != bluetoothDevice && ConnectionPhase.CONNECTED != audioStateProcessor.getAudioState()
                && !audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(true);
            audioManager.startBluetoothSco();
            try {
                // A timeout after 3000 ms is reported to the caller as
                // HeadsetNotConnectedException.
                boolean ret = audioStateProcessor.waitForAudioState(ConnectionPhase.CONNECTED, 3000);
                mLogger.debug("<{}>startVoiceRecognition() audioStateProcessor.waitForAudioState(BluetoothHeadsetAudioState.CONNECTED) {}", Thread
                        .currentThread().getId(), ret ? "succeeded" : "failed");
                if (!ret) {
                    throw new HeadsetNotConnectedException();
                }
            } catch (InterruptedException e) {
                // Interruption is logged and rethrown so the caller still sees it.
                mLogger.debug("<{}>startVoiceRecognition(): audioStateProcessor.waitForAudioState(BluetoothHeadsetAudioState.CONNECTED) interrupted", Thread
                        .currentThread().getId());
                throw e;
            }
        }
    }
    
    private void stopBluetoothSco() {
        mLogger.debug("<{}>stopVoiceRecognition()", Thread.currentThread().getId());
        
        final HeadsetContext headsetContext = getHeadsetContext();
        final AudioManager audioManager = headsetContext.getAudioManager();
        
        // Acts only while SCO is reported on, so a second stop does nothing.
        if (null != audioManager && audioManager.isBluetoothScoOn()) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
    }
    
    @Override
    public void control2(final ControlEvent event) throws HeadsetNotConnectedException, InterruptedException {
        mLogger.debug("<{}>control({})", Thread.currentThread().getId(), event);
        // Focus is requested only on ACTIVATE; the two headset-available events just try to start
        // SCO.
        switch (event) {
        case ACTIVATE:
            // The grant result is ignored, so SCO starts even when focus was refused.
            requestAudioFocus2();
            startBluetoothSco();
            break;
        case START_RECOGNITION_HEADSET_AVAILABLE:
            startBluetoothSco();
            break;
        case START_PRESENTATION_HEADSET_AVAILABLE:
            startBluetoothSco();
            break;
        case DEACTIVATE:
            stopBluetoothSco();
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
    public void onServiceConnected() {
        // no operation
    }
    
    @Override
    public void onReceiveDeviceConnected2() {
        // no operation
    }
    
    @Override
    public void close() {
        // Same order as DEACTIVATE: SCO first, then focus.
        stopBluetoothSco();
        abandonAudioFocus2();
    }
    
    @Override
    public boolean disconnectAudio2(final long timeout) {
        mLogger.debug("<{}>disconnectAudio({})", Thread.currentThread().getId(), timeout);
        return false;
    }
    
}
