/*
 * Receives the mail service's connection callback and only logs it at debug level through
 * CommunicationReverseInvokerTarget's shared logger.
 */
package com.draratro.csx.sagent.client.lib.reverse_invoker_target.communication.message_contact;

import com.draratro.csx.sagent.mail.service.ConnectionListener;

final class MailConnectionListener implements ConnectionListener {

    @Override
    public void onConnected() {
        CommunicationReverseInvokerTarget.mLogger.debug("Mail service connect");

    }
}
