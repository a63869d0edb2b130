/*
 * Audio controller that routes speech through a Bluetooth headset by starting the headset's voice
 * recognition. Start events take audio focus, set the automatic audio mode and start recognition.
 * Done and error events undo these in reverse order, and close also clears any forced audio mode.
 * disconnectAudio2 stops recognition and then blocks on the shared AudioStateProcessor until audio
 * is DISCONNECTED or the timeout passes.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service.audio;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import com.draratro.csx.sagent.client.api.connection.ConnectionPhase;
import com.draratro.csx.sagent.client.api.connection.ConnectionState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint(value = { "NewApi" })
final class VoiceRecognitionController2 extends BaseAudioController
{
    private final Logger mLogger = LoggerFactory.getLogger(getClass().getSimpleName());

    public VoiceRecognitionController2(final HeadsetContext headsetContext)
    {
        super(headsetContext);
    }

    @Override
    public void control2(final ControlEvent event) throws HeadsetNotConnectedException
    {
        mLogger.debug("<{}>control({})", Thread.currentThread().getId(), event);
        switch (event)
        {
        case START_RECOGNITION_HEADSET_AVAILABLE:
        case START_PRESENTATION_HEADSET_AVAILABLE:
            // Focus and audio mode are set before startRecognition. If it throws
            // HeadsetNotConnectedException, both stay applied until a stop event or close.
            requestAudioFocus2();
            setAutoAudioMode2();
            startRecognition();
            break;

        case START_PRESENTATION_TTS_STARTED_DONE:
        case TTS_UTTERANCE_COMPLETED_DONE:
        case RECOGNITION_ERROR:
        case ERROR:
            // Teardown reverses the start order; stopRecognition sends nothing when no proxy or
            // device is known.
            stopRecognition();
            unsetAutoAudioMode2();
            abandonAudioFocus2();
            break;

        default:
            break;
        }

    }

    @Override
    public void onServiceConnected()
    {
    }

    @Override
    public void onReceiveDeviceConnected2()
    {
    }

    @Override
    public void close()
    {
        stopRecognition();
        unsetAutoAudioMode2();
        unsetForcedAudioMode2();
        abandonAudioFocus2();
    }

    @Override
    public boolean disconnectAudio2(final long timeoutMsecs) throws InterruptedException
    {
        mLogger.debug("<{}>disconnectAudio({})", Thread.currentThread().getId(), timeoutMsecs);

        stopRecognition();
        final AudioStateProcessor audioState = getHeadsetContext().getAudioStateProcessor();
        try
        {
            // Returns the outcome of waiting up to timeoutMsecs for the DISCONNECTED phase. An
            // interrupt is logged and rethrown, so the caller still sees it.
            final boolean result = audioState.waitForAudioState(ConnectionPhase.DISCONNECTED, timeoutMsecs);
            mLogger.debug("<{}>disconnectAudio() returned {}", Thread.currentThread().getId(), result);
            return result;
        } catch (final InterruptedException e)
        {
            mLogger.debug("<{}>disconnectAudio() interrupted", Thread.currentThread().getId());
            throw e;
        }
    }

    private void startRecognition() throws HeadsetNotConnectedException
    {
        mLogger.debug("<{}>startVoiceRecognition()", Thread.currentThread().getId());

        final HeadsetContext headsetContext = getHeadsetContext();
        final ConnectionPhase audioState = headsetContext.getAudioStateProcessor().getAudioState();
        final BluetoothHeadset headset = headsetContext.getBluetoothHeadset();
        final BluetoothDevice device = headsetContext.getBluetoothDevice();
        // Throws when the proxy or device is missing or the link is not CONNECTED. When audio is
        // already CONNECTED nothing is sent, so a repeated start keeps the current session.
        if (null == headset || null == device || ConnectionState.CONNECTED != headsetContext.getConnectionState())
        {
            throw new HeadsetNotConnectedException();
        } else if (ConnectionPhase.CONNECTED != audioState)
        {
            // Stopping first clears any earlier recognition session on the device before a new one
            // begins.
            headset.stopVoiceRecognition(device);
            headset.startVoiceRecognition(device);
        }
    }

    private void stopRecognition()
    {
        mLogger.debug("<{}>stopVoiceRecognition()", Thread.currentThread().getId());

        final HeadsetContext headsetContext = getHeadsetContext();
        final BluetoothHeadset headset = headsetContext.getBluetoothHeadset();
        final BluetoothDevice device = headsetContext.getBluetoothDevice();
        // Unlike startRecognition, this does not check connection state, so teardown and close
        // still send the stop whenever a proxy and a device are known.
        if (headset != null && device != null)
        {
            headset.stopVoiceRecognition(device);
        }
    }
}
