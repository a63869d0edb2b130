/*
 * Reads a file in 4096-byte chunks into an MD5 digest and renders the result as lowercase hex.
 * Md5Calculator runs it on a worker thread; the opened stream goes into the caller's holder, so
 * the caller closes it rather than this task. I/O and missing-algorithm errors become
 * Md5Exception.
 */
package com.draratro.csx.sagent.client.checksum;

import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

final class Md5Task implements Callable {
    final String path;
    final ErrorCodeHolder<InputStream> isRef;

    Md5Task(final String path, final ErrorCodeHolder<InputStream> isRef) {
        this.path = path;
        this.isRef = isRef;
    }

    @Override
    public Object call() throws Md5Exception {
        return computeDigest();
    }

    public String computeDigest() throws Md5Exception {
        try {
            final File fileToCompute = new File(path);
            isRef.setValue(new FileInputStream(fileToCompute));
            MessageDigest digestCalc = MessageDigest.getInstance("MD5");
            if (null == digestCalc) {
                throw new Md5Exception();
            }
            final byte[] buffer = new byte[4096];
            // The first read must return data, so an empty file raises Md5Exception instead of
            // yielding the digest of zero bytes.
            int read = isRef.getValue().read(buffer, 0, buffer.length);
            if (read <= 0) {
                throw new Md5Exception();
            }
            digestCalc.update(buffer, 0, read);
            // Later reads go on until read returns -1 at end of stream.
            while ((read = isRef.getValue().read(buffer, 0, buffer.length)) >= 0) {
                digestCalc.update(buffer, 0, read);
            }
            final byte[] digestBytes = digestCalc.digest();
            final StringBuilder result = new StringBuilder();
            // Each byte is masked to 0..255 and printed as two hex digits, e.g. -1 becomes "ff";
            // MD5's 16 bytes give 32 characters.
            for (int i = 0, end = digestBytes.length; i < end; ++i) {
                result.append(String.format("%02x", digestBytes[i]&0xff));
            }
            return result.toString();
        } catch (final IOException e) {
            throw new Md5Exception(e);
        } catch (final NoSuchAlgorithmException e) {
            throw new Md5Exception(e);
        }
    }
}
