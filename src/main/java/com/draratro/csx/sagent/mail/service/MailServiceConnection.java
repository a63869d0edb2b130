/*
 * Binds to the mail service that the package manager resolves for MailService's class name, and
 * accepts it only when its package is signed with the same key as this app. connect starts the
 * binding. The system then calls WeakServiceConnection, which marks the connection and hands the
 * binder to attachService, which sets mService and notifies the ConnectionListener. getMailContent
 * and removeMails use mService, so they work only after onConnected has fired. disconnect clears
 * the service and unbinds.
 */
package com.draratro.csx.sagent.mail.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.draratro.csx.sagent.client.aidl.MailContentParcelable;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;

import java.lang.ref.WeakReference;

/**
 * メール本文接続クラス
 */
public class MailServiceConnection {
    /** コンテキスト */
    private Context mContext;

    /**
     * Set only in attachService and cleared in onDisconnected; it stays null until the binding
     * completes.
     */
    private MailService mService;

    /** 接続情報 */
    private WeakServiceConnection mConnection;

    /** 接続リスナー */
    private ConnectionListener mListener;

    /**
     * コンストラクタ
     * @param pContext コンテキスト
     * @param pListener コネクタ
     */
    public MailServiceConnection(Context pContext, ConnectionListener pListener) {
        this.mContext = pContext;
        this.mConnection = new WeakServiceConnection(this);
        this.mListener = pListener;
    }

    /**
     * 弱い参照
     */
    private static class WeakServiceConnection implements ServiceConnection {
        /**
         * Set just before attachService runs, and cleared by the system disconnect callback or by
         * disconnect(); connect and isConnected rely on it.
         */
        private boolean connected;

        /**
         * A weak reference, so the ServiceConnection held by the system does not keep the
         * MailServiceConnection alive; once that is collected, the callbacks do nothing.
         */
        private WeakReference<MailServiceConnection> managerRef;

        public WeakServiceConnection(MailServiceConnection pManager) {
            managerRef = new WeakReference<MailServiceConnection>(pManager);
        }

        private void handleConnected(IBinder pBinder) {
            MailServiceConnection pManager = managerRef.get();
            if (pManager != null) {
                try {
                    connected = true;
                    pManager.attachService(pBinder);
                } catch (RemoteException e) {
                    throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
                }
            }
        }

        private void disconnect() {
            MailServiceConnection pManager = managerRef.get();
            if (pManager != null) {
                try {
                    pManager.onDisconnected();
                    connected = false;
                } catch (RemoteException e) {
                    throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
                }
            }
        }

        public boolean isConnected() {
            return connected;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder pBinder) {
            handleConnected(pBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared here; mService keeps its binder until disconnect() runs.
            connected = false;
        }

    }

    private void attachService(IBinder pBinder) throws RemoteException {
        mService = MailService.MailServiceStub.asInterface(pBinder);
        mListener.onConnected();
    }

    private void onDisconnected() throws RemoteException {
        mService = null;
    }

    /**
     * 本文情報を取得
     */
    public MailContentParcelable getMailContent() {
        try {
            // Needs a completed connection, because mService is null until attachService runs. A
            // RemoteException is printed and turned into null, whereas removeMails rethrows it as
            // SAgentException.
            return mService.getMailContent();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 接続処理
     * @return 接続結果を返却
     */
    public synchronized boolean connect() {
        if (!mConnection.isConnected()) {
            // Binds the mail app's service whose action is this interface's class name; Android 5
            // and later bind only an explicit intent, so the service is looked up first. Only an
            // app signed with this app's key is bound. When already connected, it returns true
            // without binding again.
            Intent pIntent = new Intent(MailService.class.getName());
            ResolveInfo service = mContext.getPackageManager().resolveService(pIntent, 0);
            if (service == null || mContext.getPackageManager().checkSignatures(mContext.getPackageName(),
                    service.serviceInfo.packageName) != PackageManager.SIGNATURE_MATCH) {
                return false;
            }
            pIntent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
            // A true result only means the bind request was accepted; isConnected becomes true
            // when onServiceConnected arrives.
            return mContext.bindService(pIntent, mConnection, Context.BIND_AUTO_CREATE);
        }
        return true;
    }

    /**
     * @param pUids 削除対象
     */
    public void removeMails(String[] pUids) {
        try {
            mService.removeMails(pUids);
        } catch (RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * 接続解除
     */
    public synchronized void disconnect() {
        // mService is cleared only if the callback had marked the connection as connected, while
        // unbindService is attempted in every case.
        if (mConnection.isConnected()) {
            mConnection.disconnect();
        }
        try {
            mContext.unbindService(mConnection);
        } catch (IllegalArgumentException e) {
            // The connection was never bound.
        }

    }

    /**
     * 接続されかチェック
     * @return 接続の状態を返却
     */
    public synchronized boolean isConnected() {
        return mConnection.isConnected();
    }
}
