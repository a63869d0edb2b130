/*
 * Abstract source of input streams. fromUrl returns a UrlInputSource for a URL, or the shared
 * EMPTY source, whose openStream throws, when the URL is null.
 */
package com.draratro.csx.sagent.fw.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class InputSource {

    public static final InputSource EMPTY = new EmptyInputSource();

    public static InputSource fromUrl(URL url) {

        return url == null ? EMPTY : new UrlInputSource(url);
    }

    public abstract InputStream openStream() throws IOException;
}
