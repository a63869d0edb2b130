/*
 * Gives reverse invoker targets access to session data and to the remote client callback. The
 * session name and AppConfig are returned as stored. Each of the three remote queries runs its
 * IClientManagerServiceCallback call on a fresh single-thread executor, waits for it, unwraps the
 * parcelable and shuts the executor down. Interruption of the waiting caller propagates as
 * InterruptedException, while a failed remote call or a null parcelable gives null.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import android.os.RemoteException;

import com.draratro.csx.sagent.client.aidl.BatteryStatusParcelable;
import com.draratro.csx.sagent.client.aidl.IClientManagerServiceCallback;
import com.draratro.csx.sagent.client.aidl.MusicInfoParcelable;
import com.draratro.csx.sagent.client.aidl.SmartAlarmSetResultParcelable;
import com.draratro.csx.sagent.client.lib.reverse_invoker_target.ReverseInvokerHelper;
import com.draratro.csx.sagent.util.AppConfig;
import com.draratro.csx.sagent.util.battery.BatteryStatus;
import com.draratro.csx.sagent.util.mplayer.MusicInfo;
import com.draratro.csx.sagent.util.result.ResultCode;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

final class ReverseInvokerHelperImpl implements ReverseInvokerHelper {

    private final AppConfig mConfig;
    private final String mSessionName;
    /**
     * Shared by all three remote queries and read from inside their anonymous callables.
     */
    final IClientManagerServiceCallback mCallback;

    public ReverseInvokerHelperImpl(String sessionName, AppConfig config, IClientManagerServiceCallback callback) {
        this.mSessionName = sessionName;
        this.mConfig = config;
        this.mCallback = callback;
    }

    @Override
    public BatteryStatus getAccessoryBatteryStatus() throws InterruptedException {
        // A new executor on each call; the finally block shuts it down, so its thread is not
        // reused across requests.
        ExecutorService es = Executors.newSingleThreadExecutor();
        try {
            Future<BatteryStatusParcelable> f = es.submit(new Callable<BatteryStatusParcelable>() {
                @Override
                public BatteryStatusParcelable call() throws RemoteException {
                    return mCallback.helperGetAccessoryBatteryStatus();
                }
            });
            // get has no timeout, so the caller blocks until the remote callback returns or the
            // thread is interrupted.
            BatteryStatusParcelable parcelable = f.get();
            return parcelable == null ? null : parcelable.getBatteryStatus();
        } catch (ExecutionException e) {
            return null;
        } finally {
            // shutdownNow interrupts the worker if it is still running, for example after get was
            // interrupted, and otherwise just ends the idle thread.
            es.shutdownNow();
        }
    }

    @Override
    public AppConfig getConfig() {
        return mConfig;
    }

    @Override
    public MusicInfo getMusicInfo() throws InterruptedException {
        // Same pattern as getAccessoryBatteryStatus: null means either the callback returned no
        // parcelable or the call failed.
        ExecutorService es = Executors.newSingleThreadExecutor();
        try {
            Future<MusicInfoParcelable> f = es.submit(new Callable<MusicInfoParcelable>() {
                @Override
                public MusicInfoParcelable call() throws RemoteException {
                    return mCallback.helperGetMusicInfo();
                }
            });
            MusicInfoParcelable parcelable = f.get();
            return parcelable == null ? null : parcelable.getMusicInfo();
        } catch (ExecutionException e) {
            return null;
        } finally {
            es.shutdownNow();
        }
    }

    @Override
    public String getSessionName() {
        return mSessionName;
    }

    @Override
    public ResultCode setSmartAlarm(final long alarmTimeLatest) throws InterruptedException {
        // alarmTimeLatest is final so the callable can capture it. A null result means the remote
        // call failed or returned no parcelable; it is not itself a ResultCode.
        ExecutorService es = Executors.newSingleThreadExecutor();
        try {
            Future<SmartAlarmSetResultParcelable> f = es.submit(new Callable<SmartAlarmSetResultParcelable>() {
                @Override
                public SmartAlarmSetResultParcelable call() throws RemoteException {
                    return mCallback.helperSetSmartAlarm(alarmTimeLatest);
                }
            });
            SmartAlarmSetResultParcelable parcelable = f.get();
            return parcelable == null ? null : parcelable.getResult();
        } catch (ExecutionException e) {
            return null;
        } finally {
            es.shutdownNow();
        }
    }

}
