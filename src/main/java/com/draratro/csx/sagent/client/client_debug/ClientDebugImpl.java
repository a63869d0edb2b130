/*
 * Implements ClientDebug by binding to the ClientManagerService in the app's own package and
 * forwarding each preference and user-ID call to it over AIDL. attach only starts an asynchronous
 * bind; the service proxy mService is set when the connection callback fires, which then reports
 * onAttached to the listener. Until then each call throws SAgentException with
 * SERVICE_CONNECTION_EXCEPTION. Every remote call follows one pattern: pass the session name, read
 * results from an out-parameter parcelable, and turn a code other than NO_ERROR, a null code or a
 * RemoteException into SAgentException.
 */
package com.draratro.csx.sagent.client.client_debug;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.draratro.csx.sagent.client.aidl.BooleanParcelable;
import com.draratro.csx.sagent.client.aidl.IClientManagerService;
import com.draratro.csx.sagent.client.aidl.IntParcelable;
import com.draratro.csx.sagent.client.aidl.SAgentErrorCodeParcelable;
import com.draratro.csx.sagent.client.aidl.StringParcelable;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.preference.Preference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link ClientDebug}の実装
 *
 * AIDL経由でClientManagerServiceに接続し、ClientPreferenceにアクセスする。<br>
 * 各APIはAIDLで定義されたメソッドに対応付けられる。
 */
public final class ClientDebugImpl implements ClientDebug {

    //--------------------------------------------------------------------------------------------------------------------------
    // [static]
    //--------------------------------------------------------------------------------------------------------------------------

    final static Logger LOGGER = LoggerFactory.getLogger(ClientDebugImpl.class.getSimpleName());

    //--------------------------------------------------------------------------------------------------------------------------
    // [instance]
    //--------------------------------------------------------------------------------------------------------------------------

    IClientManagerService mService;
    /**
     * Set by attach before binding and cleared by detach; the connection callback reads it, so it
     * must already be set when the bind completes.
     */
    ClientDebugOnNotifyListener mOnNotifyListener;

    /** サービス呼び出し時に渡すセッション名 */
    private String mSessionName;

    /** ClientManagerServiceへの接続 */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        // Called on the main thread after the bind succeeds; the binder is wrapped in the AIDL
        // proxy before notifying, so the listener can already call getters inside onAttached.
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            mService = IClientManagerService.Stub.asInterface(service);
            if (mOnNotifyListener != null) {
                mOnNotifyListener.onAttached(ClientDebugImpl.this);
            }
        }

        // Logs the lost component at error level; no other state changes here.
        public void onServiceDisconnected(final ComponentName name) {
            LOGGER.error("ClientDebugImpl.onServiceDisconnected {}", name.toString());
        }
    };

    /**
     * Used both to bind and to unbind, so the same Context has to stay valid from attach through
     * detach.
     */
    private final Context mContext;

    public ClientDebugImpl(final Context context) {
        LOGGER.debug("ctor()");
        this.mContext = context;
    }

    /**
     * Stores the session name and listener first because the connection callback reads them.
     * Throws if the bind request is refused; otherwise returns at once, before mService is
     * available.
     */
    public void attach(final String sessionName, final ClientDebugOnNotifyListener onNotifyListener) {
        LOGGER.debug("attach()");
        mSessionName = sessionName;
        this.mOnNotifyListener = onNotifyListener;

        // The action is the AIDL interface's fully qualified name and setPackage limits resolution
        // to this app's own package; BIND_AUTO_CREATE creates the service if it is not running.
        final Intent intent = new Intent(IClientManagerService.class.getName());
        intent.setPackage(mContext.getPackageName());
        final boolean result = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        if (!result) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION);
        }
    }

    /**
     * Unbinds the same ServiceConnection instance that attach bound and drops the listener so no
     * later onAttached reaches it.
     */
    public void detach() {
        LOGGER.debug("detach()");

        mContext.unbindService(mServiceConnection);
        mOnNotifyListener = null;
    }

    /**
     * Sends only key.getSimpleName(), e.g. DebugPreference.class becomes "DebugPreference",
     * together with the session name and subKey. The service fills the BooleanParcelable
     * out-parameter and returns an error code; the value is read only once the code is NO_ERROR.
     */
    public boolean getPrefBooleanValue(final Class<? extends Preference> key, final String subKey) {
        try {
            if (mService == null) {
                throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION);
            }
            final BooleanParcelable value = new BooleanParcelable();
            final SAgentErrorCodeParcelable errorCodeParcelable = mService.getPrefBooleanValue(mSessionName, key.getSimpleName(), subKey, value);
            // A null reply is treated like a broken connection, so callers see one error code for
            // both.
            final SAgentErrorCode errorCode = errorCodeParcelable != null ? errorCodeParcelable.getErrorCode() : SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            if (errorCode != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(errorCode);
            }
            return value.getBoolean();
        }
        catch (final RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * Same flow as getPrefBooleanValue with an IntParcelable out-parameter; an error never yields
     * a default value, it always throws.
     */
    public int getPrefIntValue(final Class<? extends Preference> key, final String subKey) {
        try {
            if (mService == null) {
                throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION);
            }
            final IntParcelable value = new IntParcelable();
            final SAgentErrorCodeParcelable errorCodeParcelable = mService.getPrefIntValue(mSessionName, key.getSimpleName(), subKey, value);
            final SAgentErrorCode errorCode = errorCodeParcelable != null ? errorCodeParcelable.getErrorCode() : SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            if (errorCode != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(errorCode);
            }
            return value.getInt();
        }
        catch (final RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * Same flow with a StringParcelable; the returned String is whatever the service wrote into
     * it.
     */
    public String getPrefStringValue(final Class<? extends Preference> key, final String subKey) {
        try {
            if (mService == null) {
                throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION);
            }
            final StringParcelable value = new StringParcelable();
            final SAgentErrorCodeParcelable errorCodeParcelable = mService.getPrefStringValue(mSessionName, key.getSimpleName(), subKey, value);
            final SAgentErrorCode errorCode = errorCodeParcelable != null ? errorCodeParcelable.getErrorCode() : SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            if (errorCode != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(errorCode);
            }
            return value.getString();
        }
        catch (final RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * Sends only the session name, no preference class or key, and reads the ID from the
     * out-parameter.
     */
    public String getUserId() {
        try {
            if (mService == null) {
                throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION);
            }
            final StringParcelable value = new StringParcelable();
            final SAgentErrorCodeParcelable errorCodeParcelable = mService.getUserId(mSessionName, value);
            final SAgentErrorCode errorCode = errorCodeParcelable != null ? errorCodeParcelable.getErrorCode() : SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            if (errorCode != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(errorCode);
            }
            return value.getString();
        }
        catch (final RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * Setters pass the value directly instead of an out-parameter and return nothing; success is
     * signalled only by the absence of an exception.
     */
    public void setPrefBooleanValue(final Class<? extends Preference> key, final String subKey, final boolean value) {
        try {
            if (mService == null) {
                throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION);
            }
            final SAgentErrorCodeParcelable errorCodeParcelable = mService.setPrefBooleanValue(mSessionName, key.getSimpleName(), subKey, value);
            final SAgentErrorCode errorCode = errorCodeParcelable != null ? errorCodeParcelable.getErrorCode() : SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            if (errorCode != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(errorCode);
            }
        }
        catch (final RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * Same flow as setPrefBooleanValue for an int value.
     */
    public void setPrefIntValue(final Class<? extends Preference> key, final String subKey, final int value) {
        try {
            if (mService == null) {
                throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION);
            }
            final SAgentErrorCodeParcelable errorCodeParcelable = mService.setPrefIntValue(mSessionName, key.getSimpleName(), subKey, value);
            final SAgentErrorCode errorCode = errorCodeParcelable != null ? errorCodeParcelable.getErrorCode() : SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            if (errorCode != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(errorCode);
            }
        }
        catch (final RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }

    /**
     * Same flow as setPrefBooleanValue for a String value.
     */
    public void setPrefStringValue(final Class<? extends Preference> key, final String subKey, final String value) {
        try {
            if (mService == null) {
                throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION);
            }
            final SAgentErrorCodeParcelable errorCodeParcelable = mService.setPrefStringValue(mSessionName, key.getSimpleName(), subKey, value);
            final SAgentErrorCode errorCode = errorCodeParcelable != null ? errorCodeParcelable.getErrorCode() : SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION;
            if (errorCode != SAgentErrorCode.NO_ERROR) {
                throw new SAgentException(errorCode);
            }
        }
        catch (final RemoteException e) {
            throw new SAgentException(SAgentErrorCode.SERVICE_CONNECTION_EXCEPTION, e);
        }
    }
}
