/*
 * Reads a whole local resource, opened through AssetStreams, as UTF-8 text and returns it as one
 * string. FileResourceLoader runs it on a worker thread under a timeout.
 */
package com.draratro.csx.sagent.client.fetch;

import com.draratro.csx.sagent.client.asset.AssetStreams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

class FileReadTask implements Callable<String> {
    final FileResourceLoader loader;

    FileReadTask(final FileResourceLoader loader) {
        this.loader = loader;
    }

    @Override
    public String call() throws LoadException {
        return readFile();
    }

    public String readFile() throws LoadException {
        StringBuilder sb = new StringBuilder();
        InputStream in = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            in = AssetStreams.open2(loader.getContext(), loader.getUri());
            isr = new InputStreamReader(in, "utf-8");
            br = new BufferedReader(isr);
            String str;
            // readLine drops line terminators and the lines are appended with nothing between
            // them, so a resource holding "a\nb" yields "ab". An empty resource returns an empty
            // string.
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
        } catch (final IOException e) {
            // Open, decoding and read failures all become LoadException. The finally block closes
            // each reader and ignores close failures, so they cannot replace that exception.
            throw new LoadException(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (final IOException e) {
                    // ignore
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (final IOException e) {
                    // ignore
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    // ignore
                }
            }
        }
        return sb.toString();
    }
}
