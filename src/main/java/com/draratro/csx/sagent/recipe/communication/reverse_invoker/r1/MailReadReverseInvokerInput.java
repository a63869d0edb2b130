package com.draratro.csx.sagent.recipe.communication.reverse_invoker.r1;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * Request to read the newest mail.
 */
public class MailReadReverseInvokerInput implements Transportable {
}
