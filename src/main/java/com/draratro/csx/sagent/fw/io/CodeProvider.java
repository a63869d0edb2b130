package com.draratro.csx.sagent.fw.io;

/**
 * getCode declares no checked exceptions, so implementations can only fail with unchecked ones.
 */
public interface CodeProvider {

    /**
     * Gets the code.
     * @return the code
     */
    public String getCode();
}
