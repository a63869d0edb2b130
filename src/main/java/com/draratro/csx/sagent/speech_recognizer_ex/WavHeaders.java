/*
 * Builds the fixed 44-byte little-endian RIFF/WAVE header that precedes raw 16-bit mono PCM
 * samples in a recording file.
 */
package com.draratro.csx.sagent.speech_recognizer_ex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * WAV file headers for recorded audio.
 */
public final class WavHeaders {

    private static final short CHANNELS = 1;
    private static final short BITS_PER_SAMPLE = 16;

    private WavHeaders() {
    }

    /**
     * The 44-byte RIFF header of a 16-bit mono PCM file holding dataBytes bytes of samples.
     */
    public static byte[] createHeader(int sampleRate, int dataBytes) {
        // Bytes per sample frame: 1 channel times 16 bits over 8 gives 2.
        final int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[] { 'R', 'I', 'F', 'F' });
        // The RIFF chunk size counts everything after these eight bytes, 36 header bytes plus the
        // samples; 32000 data bytes give 32036.
        header.putInt(36 + dataBytes);
        header.put(new byte[] { 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ' });
        // Size of the fmt chunk body for plain PCM.
        header.putInt(16);
        header.putShort((short) 1); // PCM
        header.putShort(CHANNELS);
        header.putInt(sampleRate);
        // Byte rate; at 16000 Hz with 2-byte frames this is 32000 bytes per second.
        header.putInt(sampleRate * blockAlign);
        header.putShort((short) blockAlign);
        header.putShort(BITS_PER_SAMPLE);
        header.put(new byte[] { 'd', 'a', 't', 'a' });
        header.putInt(dataBytes);
        return header.array();
    }
}
