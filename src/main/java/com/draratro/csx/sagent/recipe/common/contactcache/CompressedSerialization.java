/*
 * Turns objects into Java-serialized bytes compressed with Deflate, and back again. serialize
 * writes the object stream through deflate into the caller's stream, while deserialize reads the
 * whole input into memory, runs inflate, and then reads one object. Both helpers pass null or
 * empty arrays through unchanged, so an empty stream deserializes to null. Read failures are
 * printed and yield null, while serialize propagates IOException. Neither method closes the
 * caller's stream.
 */
package com.draratro.csx.sagent.recipe.common.contactcache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Compressed Serialization
 * <br/>Serialized objects are compressed with Deflate.
 *
 */
public final class CompressedSerialization {

    private CompressedSerialization() {
        // nop
    }

    /**
     * deserialize to object
     *
     * @param inputStream inputStream
     * @return Object, or null if the stream is empty or cannot be read
     */
    public static Object deserialize(final InputStream inputStream) {
        Object restoredObj = null;

        try {
            // Each write uses the count that read returned, so a short final chunk adds no stray
            // bytes.
            byte[] buf = new byte[1024];
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();

                int len;

                while ((len = inputStream.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
            } finally {
                if(baos != null) {
                    baos.close();
                }
            }
            // Closing a ByteArrayOutputStream has no effect, so its bytes are still available
            // after the finally block.
            byte[] byteArray = baos.toByteArray();


            if (byteArray.length != 0) {

                byteArray = inflate(byteArray);

                ObjectInputStream ois = null;
                ByteArrayInputStream bais = null;
                try {
                    bais = new ByteArrayInputStream(byteArray);
                    ois = new ObjectInputStream(bais);
                    // Reads only the first object, and any bytes after it are ignored.
                    restoredObj = ois.readObject();
                } finally {
                    if (ois != null) {
                        ois.close();
                    }
                    if (bais != null) {
                        bais.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DataFormatException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return restoredObj;
    }

    /**
     * serialize to outputStream
     *
     * @param outputStream outputStream
     * @param obj obj
     * @throws IOException IOException
     */
    public static void serialize(final OutputStream outputStream, final Object obj) throws IOException {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;

        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            outputStream.write(deflate(baos.toByteArray()));
        } finally {
            if (oos != null) {
                oos.close();
            }
            if (baos != null) {
                baos.close();
            }
        }
    }

    /**
     * decompress by Inflater.
     *
     * @param buff the buff to decompress
     * @return new byte[], or buff itself if it is null or empty
     * @throws IOException IOException
     * @throws DataFormatException DataFormatException
     */
    public static byte[] inflate(final byte[] buff) throws IOException, DataFormatException {
        if (buff == null || buff.length == 0) {
            return buff;
        }

        // The default Inflater expects the zlib wrapper that the default Deflater in deflate
        // writes, so the two must stay paired.
        Inflater decompresser = new Inflater();
        decompresser.setInput(buff);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            while (!decompresser.finished()) {
                int outputBufLen = decompresser.inflate(buf);
                // Zero output while the inflater still wants input means the data stopped before
                // the compressed stream ended. Without this check the loop would spin forever on
                // truncated input.
                if (outputBufLen == 0 && decompresser.needsInput()) {
                    throw new DataFormatException("Incomplete compressed data");
                }
                bos.write(buf, 0, outputBufLen);
            }
        } finally {
            // end frees the inflater's native memory, and it runs even when the loop throws.
            decompresser.end();
            if (bos != null) {
                bos.close();
            }
        }
        return bos.toByteArray();
    }

    /**
     * compress by Deflater.
     *
     * @param buff the buff to compress
     * @return new byte[], or buff itself if it is null or empty
     * @throws IOException IOException
     */
    public static byte[] deflate(final byte[] buff) throws IOException {

        if (buff == null || buff.length == 0) {
            return buff;
        }

        Deflater compresser = new Deflater();
        // Level 9 trades speed for the smallest output.
        compresser.setLevel(Deflater.BEST_COMPRESSION);
        compresser.setInput(buff);
        // finish marks the input as complete, so finished() turns true once all compressed bytes
        // are drained through the 4096-byte buffer.
        compresser.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            while (!compresser.finished()) {
                int outputBufLen = compresser.deflate(buf);
                bos.write(buf, 0, outputBufLen);
            }
        } finally {
            // Releases native memory, and the deflater cannot be used afterwards.
            compresser.end();
            if (bos != null) {
                bos.close();
            }
        }
        return bos.toByteArray();
    }

}
