package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.fw.io.ReflectiveObject;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;

/**
 * <p>This is the abstract class for SAgent client service
 * information.</p>
 * 
 */
public abstract class ServiceInfo extends ReflectiveObject implements SAgentSerializable {

    // Note: this class has no additional code,
    // but represents the common base class of all
    // SAgent client service info objects
}
