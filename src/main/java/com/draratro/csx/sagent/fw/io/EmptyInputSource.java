/*
 * Input source with no data, since every openStream call throws an IOException. InputSource.EMPTY
 * is its shared instance.
 */
package com.draratro.csx.sagent.fw.io;

import java.io.IOException;
import java.io.InputStream;

final class EmptyInputSource extends InputSource {

    @Override
    public InputStream openStream() throws IOException {

        throw new IOException("input is not found");
    }
}
