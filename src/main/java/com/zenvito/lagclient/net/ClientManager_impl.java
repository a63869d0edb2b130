package com.zenvito.lagclient.net;

import android.support.annotation.Nullable;

import com.zenvito.lagclient.spec.RequestResponse;

import java.lang.ref.WeakReference;

class ClientManager_impl {
    ClientManager_impl() {}

    @Nullable
    private ClientManager.OnResponseListener getListener() {
        // The listener is held weakly, so a listener that has been collected simply gets no
        // callback.
        return null == this.mListener ? null : this.mListener.get();
    }

    private void setListener(@Nullable ClientManager.OnResponseListener listener) {
        if (null == listener) {
            this.mListener = null;
        }
        this.mListener = new WeakReference<>(listener);
    }

    int getLastResultCode() {
        return this.mLastResultCode;
    }

    int getLastErrorCode() {
        return this.mLastErrorCode;
    }

    int getLastHttpStatusCode() {
        return this.mLastHttpStatusCode;
    }

    /**
     * A new request replaces the listener and the stored request even if an earlier task is still
     * running. A null rr still replaces the listener, but starts no task. Synchronized with
     * onServerResponse: a listener woken there may start the next request from its own thread, and
     * that request must not be cleared as the answered one.
     */
    synchronized void startRequest(@Nullable ClientManager.OnResponseListener listener, RequestResponse rr) {
        this.setListener(listener);
        this.mRR = rr;
        if (null != this.mRR) {
            this.mCurrentTask = new SingleRequestResponseTask();
            this.mCurrentTask.setManager(this) ;
            this.mCurrentTask.execute(rr);
        }
    }

    /**
     * When rr is null, the codes from the previous response are kept.
     */
    synchronized void onServerResponse(@Nullable RequestResponse rr) {

        if (null != rr) {
            this.mLastResultCode = rr.getResponseResultCode();
            this.mLastErrorCode = rr.getErrorCode();
            this.mLastHttpStatusCode = rr.getHttpResponseCode();
        }

        // Must run before mRR is cleared, since the callback only fires while mRR is set. It
        // passes the stored mRR, not the rr argument.
        fireResponseEvent();

        this.mRR = null;
        this.mCurrentTask = null;
    }

    private void fireResponseEvent() {
        ClientManager.OnResponseListener listener = this.getListener();
        if (null != listener && null != this.mRR) {
            listener.onResponse(this.mRR);
        }
    }

    @Nullable private WeakReference<ClientManager.OnResponseListener> mListener = null;
    @Nullable private RequestResponse mRR = null;
    @Nullable private SingleRequestResponseTask mCurrentTask = null;

    private int mLastResultCode = -1;
    /**
     * Initial values make getLastResultMessage report "未リクエスト" until the first response arrives.
     */
    private int mLastErrorCode = 21; // 未リクエスト
    private int mLastHttpStatusCode = -1;
}
