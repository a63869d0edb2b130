/*
 * Abstract target that opens output streams. EMPTY is a shared sink whose openStream always throws
 * an IOException.
 */
package com.draratro.csx.sagent.fw.io;

import java.io.IOException;
import java.io.OutputStream;

public abstract class OutputSink {

    public static final OutputSink EMPTY = new EmptyOutputSink();

    public abstract OutputStream openStream() throws IOException;
}
