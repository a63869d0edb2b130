package com.draratro.csx.sagent.fw.serialize;

import java.io.Serializable;

/**
 * Marker for the objects that the SAgent serializers may write and read.
 */
public interface SAgentSerializable extends Serializable {
}
