/*
 * Turns an asynchronous ClientManager request into a blocking exec: subclasses build the request,
 * exec starts it and waits on mLock until the listener stores the response and notifies, then post
 * interprets it. Starting the request while holding mLock keeps a response from another thread
 * from notifying before the wait begins.
 */
package com.zenvito.lagclient.access;

import com.zenvito.lagclient.net.ClientManager;
import com.zenvito.lagclient.spec.RequestResponse;

abstract class WaitTask extends Task {
  private RequestResponse mRes;
  private final Object mLock = new Object();

  private final ClientManager.OnResponseListener mResponseListener = new ClientManager.OnResponseListener() {
    @Override
    public void onResponse(RequestResponse rr) {
      synchronized (mLock) {
        mRes = rr;
        mLock.notify();
      }
    }
  };

  abstract RequestResponse buildRequest();
  abstract boolean post(RequestResponse result);

  @Override
  boolean exec() {
    boolean result = false;
    RequestResponse rq = buildRequest();
    if (rq != null) {
      // Blocks until the response listener hands back the result.
      synchronized (mLock) {
        ClientManager.startRequest(mResponseListener, rq);
        try {
          mLock.wait();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }

      // post runs only when the delivered response is the request object itself; otherwise exec
      // returns false.
      if (rq == mRes) {
        result = post(mRes);
      }
    }

    return result;
  }
}
