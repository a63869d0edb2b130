/*
 * Bind callback created by KyodoWeatherClient.init for one request. When the bind completes, it
 * stores the service's Messenger in the client and sends a single message. That message carries
 * the request kind (msgWhat) and the msgId, and its replyTo is the client's local Messenger. On
 * disconnect it clears the client's service Messenger and its bound flag.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class KyodoConnection implements ServiceConnection {

    final int msgWhat;
    final String msgId;
    final KyodoWeatherClient client;

    KyodoConnection(KyodoWeatherClient client, int msgWhat, String msgId) {
        this.client = client;
        this.msgWhat = msgWhat;
        this.msgId = msgId;
    }

    /**
     * @see android.content.ServiceConnection#onServiceConnected(ComponentName, IBinder)
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.mKyodoServiceMsgr = new Messenger(service);
        try {
            Message msg = Message.obtain(null, this.msgWhat);
            // The service answers through replyTo, so the reply reaches the client's LocalHandler,
            // which stores the data under msgId.
            msg.replyTo = client.mLocalMsgr;
            Bundle bundle = new Bundle();
            bundle.putString(KyodoWeatherService.KEY_MSG_ID, this.msgId);
            msg.setData(bundle);
            client.mKyodoServiceMsgr.send(msg);

            KyodoWeatherClient.LOGGER.info("[KWC] onServiceConnected : GET_FORECAST request. msgWhat={}, msgId={}",
                    this.msgWhat, this.msgId);

        } catch (RemoteException e) {
            // If the send fails, no reply ever arrives, so the caller waiting on this msgId's
            // latch only returns after the client's timeout.
            KyodoWeatherClient.LOGGER.warn("[KWC] onServiceConnected : {}", e.getMessage());
        }
    }

    /**
     * @see android.content.ServiceConnection#onServiceDisconnected(ComponentName)
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        KyodoWeatherClient.LOGGER.debug("[KWC] onServiceDisconnected");

        client.mKyodoServiceMsgr = null;
        // With mIsBound false, a later dispose skips unbindService.
        client.mIsBound = false;
    }

}
