/*
 * Drives Bluetooth headset voice recognition, first waiting for the headset connection. ACTIVATE
 * requests focus, switches to automatic communication mode and starts recognition; every start
 * blocks up to five seconds on a latch that onServiceConnected or onReceiveDeviceConnected2 counts
 * down. DEACTIVATE and close stop recognition, undo the automatic mode and abandon focus, with
 * close also clearing a forced mode. disconnectAudio2 stops recognition and waits on the shared
 * AudioStateProcessor for DISCONNECTED.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.draratro.csx.sagent.client.api.connection.ConnectionPhase;
import com.draratro.csx.sagent.client.api.connection.ConnectionState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("NewApi")
final class HeadsetConnectionController extends BaseAudioController {
    
    private final Logger mLogger = LoggerFactory.getLogger(getClass().getSimpleName());
    
    /**
     * Non-null only while waitForDeviceConnected2 runs; guarded by this so the callbacks see
     * either the live latch or null.
     */
    private CountDownLatch deviceConnectedLatch;
    
    public HeadsetConnectionController(HeadsetContext headsetContext) {
        super(headsetContext);
    }
    
    private boolean waitForDeviceConnected2(final long timeout, final TimeUnit timeUnit) throws InterruptedException {
        mLogger.debug("<{}>waitForDeviceConnected(timeout:{}, timeUnit:{})", Thread.currentThread().getId(), timeout, timeUnit);
        try {
            synchronized (this) {
                // The latch exists before the connection check, so a callback arriving between the
                // check and the await still counts it down and the await returns at once.
                deviceConnectedLatch = new CountDownLatch(1);
            }
            
            final HeadsetContext headsetContext = getHeadsetContext();
            final BluetoothHeadset headset = headsetContext.getBluetoothHeadset();
            final BluetoothDevice device = headsetContext.getBluetoothDevice();
            
            // Connected means headset and device present and state CONNECTED; then no waiting
            // happens.
            if (headset != null && device != null && ConnectionState.CONNECTED == headsetContext.getConnectionState()) {
                mLogger.debug("<{}>waitForDeviceConnected() device is already connected", Thread.currentThread().getId());
                return true;
            }
            
            mLogger.debug("<{}>waitForDeviceConnected() device is not connected then await(timeout:{}, timeUnit:{})", Thread.currentThread().getId(), timeout,
                    timeUnit);
            final long before = System.currentTimeMillis();
            // true when a callback counted down within the timeout, false on timeout; the elapsed
            // time is only logged.
            final boolean ret = deviceConnectedLatch.await(timeout, timeUnit);
            final long elapsedTime = System.currentTimeMillis() - before;
            mLogger.debug("<{}>waitForDeviceConnected() {}ms device is {}", Thread.currentThread().getId(), elapsedTime, ret
                    ? "connected just now" : "not connected (timeout)");
            return ret;
        } finally {
            synchronized (this) {
                // The finally block clears the latch on every exit, including the early return and
                // interruption, so later callbacks do nothing.
                deviceConnectedLatch = null;
            }
        }
    }
    
    private void startVoiceRecognition3() throws HeadsetNotConnectedException, InterruptedException {
        mLogger.debug("<{}>startVoiceRecognition()", Thread.currentThread().getId());
        // Five seconds without a connection becomes HeadsetNotConnectedException.
        if (!waitForDeviceConnected2(5, TimeUnit.SECONDS)) {
            throw new HeadsetNotConnectedException();
        }
        final HeadsetContext headsetContext = getHeadsetContext();
        final ConnectionPhase audioState = headsetContext.getAudioStateProcessor().getAudioState();
        final BluetoothHeadset bluetoothHeadset = headsetContext.getBluetoothHeadset();
        final BluetoothDevice bluetoothDevice = headsetContext.getBluetoothDevice();
        
        // Skipped when audio is already CONNECTED, so repeated start events leave a live session
        // alone.
        if (ConnectionPhase.CONNECTED != audioState) {
            bluetoothHeadset.stopVoiceRecognition(bluetoothDevice);
            bluetoothHeadset.startVoiceRecognition(bluetoothDevice);
        }
    }
    
    private void stopVoiceRecognition3() {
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
    public void control2(final ControlEvent event) throws HeadsetNotConnectedException, InterruptedException {
        mLogger.debug("<{}>control({})", Thread.currentThread().getId(), event);
        switch (event) {
        case ACTIVATE:
            requestAudioFocus2();
            // Of the controllers here, only this one switches to automatic communication mode
            // before starting recognition.
            setAutoAudioMode2();
            startVoiceRecognition3();
            break;
        case START_RECOGNITION_HEADSET_AVAILABLE:
            startVoiceRecognition3();
            break;
        case START_PRESENTATION_HEADSET_AVAILABLE:
            startVoiceRecognition3();
            break;
        case DEACTIVATE:
            stopVoiceRecognition3();
            // Undoes ACTIVATE in reverse: recognition, then mode, then focus.
            unsetAutoAudioMode2();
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
        mLogger.debug("<{}>onServiceConnectedDeviceConnected()", Thread.currentThread().getId());
        // Both callbacks release the same latch; with no wait in progress they do nothing.
        synchronized (this) {
            if (deviceConnectedLatch != null) {
                deviceConnectedLatch.countDown();
            }
        }
    }
    
    @Override
    public void onReceiveDeviceConnected2() {
        mLogger.debug("<{}>onReceiveDeviceConnected()", Thread.currentThread().getId());
        synchronized (this) {
            if (deviceConnectedLatch != null) {
                deviceConnectedLatch.countDown();
            }
        }
    }
    
    @Override
    public void close() {
        stopVoiceRecognition3();
        unsetAutoAudioMode2();
        // Besides what DEACTIVATE undoes, close also clears a forced mode.
        unsetForcedAudioMode2();
        abandonAudioFocus2();
    }
    
    @Override
    public boolean disconnectAudio2(final long timeout) throws InterruptedException {
        mLogger.debug("<{}>disconnectAudio({})", Thread.currentThread().getId(), timeout);
        // stopVoiceRecognition() for disconnectAudio()
        stopVoiceRecognition3();
        final AudioStateProcessor audioStateProcessor = getHeadsetContext().getAudioStateProcessor();
        try {
            // Returns true at once if audio is already DISCONNECTED, false if timeout milliseconds
            // pass first.
            final boolean ret = audioStateProcessor.waitForAudioState(ConnectionPhase.DISCONNECTED, timeout);
            mLogger.debug("<{}>disconnectAudio() returned {}", Thread.currentThread().getId(), ret);
            return ret;
        } catch (InterruptedException e) {
            mLogger.debug("<{}>disconnectAudio() interrupted", Thread.currentThread().getId());
            throw e;
        }
    }
    
}
