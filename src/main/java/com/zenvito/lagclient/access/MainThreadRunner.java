/*
 * Runnable that reports a stored result code to the request's listener, skipping requests without
 * one.
 */
package com.zenvito.lagclient.access;

class MainThreadRunner implements Runnable {
  private final RequestInfo mReq;
  private final int mResult;

  MainThreadRunner(RequestInfo req, int result) {
    mReq = req;
    mResult = result;
  }

  @Override
  public void run() {
    if (mReq.mListener != null) {
      mReq.mListener.onAccess(mResult);
    }
  }
}
