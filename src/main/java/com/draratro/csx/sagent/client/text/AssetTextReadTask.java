/*
 * Reads a whole asset or file as UTF-8 text on a worker thread for AssetTextReader. It opens a
 * stream through AssetStreams, wraps it in a reader and then a buffered reader, and stores each
 * layer in its own caller-owned holder, so the caller can close all three afterwards. I/O errors
 * become AssetTextException.
 */
package com.draratro.csx.sagent.client.text;

import android.content.Context;

import com.draratro.csx.sagent.client.asset.AssetStreams;
import com.draratro.csx.sagent.common.util.common.ErrorCodeHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

final class AssetTextReadTask implements Callable {
    final ErrorCodeHolder<InputStream> isRef;
    final Context context;
    final String path;
    final ErrorCodeHolder<InputStreamReader> isrRef;
    final ErrorCodeHolder<BufferedReader> brRef;

    AssetTextReadTask(final ErrorCodeHolder<InputStream> isRef, final Context context, final String path,
                      final ErrorCodeHolder<InputStreamReader> isrRef, final ErrorCodeHolder<BufferedReader> brRef) {
        this.isRef = isRef;
        this.context = context;
        this.path = path;
        this.isrRef = isrRef;
        this.brRef = brRef;
    }

    @Override
    public Object call() throws AssetTextException {
        return readText();
    }

    public String readText() throws AssetTextException {
        try {
            isRef.setValue(AssetStreams.open2(context, path));
            isrRef.setValue(new InputStreamReader(isRef.getValue(), "utf-8"));
            brRef.setValue(new BufferedReader(isrRef.getValue()));
            final StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line terminators and none are added back, so "a\nb" yields "ab"; an
            // empty source yields "".
            while (null != (line = brRef.getValue().readLine())) {
                sb.append(line);
            }
            return sb.toString();
        } catch (final IOException e) {
            throw new AssetTextException(e);
        }
    }
}
