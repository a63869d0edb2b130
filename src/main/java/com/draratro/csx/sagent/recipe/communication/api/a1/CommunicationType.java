package com.draratro.csx.sagent.recipe.communication.api.a1;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * The kind of communication a {@link CommunicationApiBox} is about.
 */
public enum CommunicationType implements Transportable {
    /** A phone call. */
    CALL,
    /** A short message. */
    SMS,
    /** A mail. */
    MAIL,
}
