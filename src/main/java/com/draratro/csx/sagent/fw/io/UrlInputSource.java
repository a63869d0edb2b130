/*
 * Input source that opens a new stream from its URL on each openStream call. The caller must close
 * each stream it gets.
 */
package com.draratro.csx.sagent.fw.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class UrlInputSource extends InputSource {

    final URL url;

    UrlInputSource(URL url) {

        this.url = url;
    }

    @Override
    public InputStream openStream() throws IOException {

        return this.url.openStream();
    }
}
