/*
 * Builds task trees that set up a server session and fetch a session change code, keeping both in
 * persistent data. SessionStart checks for a stored session id and requests a new one only when
 * none exists. SessionChangeCodeGet first runs GokigenAccess.SetServer and sends the stored counts
 * for ids 10201 and 10202, each step only after the previous one succeeded. It then passes a
 * stored change code to the listener, fetching one first when none is stored. SessionMigration
 * builds no tree, so buildTask returns null for it.
 */
package com.zenvito.lagclient.access;

import android.support.annotation.Nullable;

import com.zenvito.lagclient.DbgLog;
import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.net.ClientManager;
import com.zenvito.lagclient.spec.RequestResponse;
import com.zenvito.lagclient.spec.SessionChangeCodeGet;
import com.zenvito.lagclient.spec.SessionStart;

final class SessionAccess {
  enum Kind {
    SessionStart,
    SessionMigration,
    SessionChangeCodeGet
  }

  static final class Request extends RequestInfo {
    final Kind mKind;
    @Nullable
    final String mSessionChangeCode;

    Request(Kind kind, @Nullable String scc, @Nullable DataAccessManager.SessionAccessListener listener) {
      super(listener);
      mKind = kind;
      mSessionChangeCode = scc;
    }
  }

  private static boolean hasListener(RequestInfo req) {
    return (req.mListener != null && req.mListener instanceof DataAccessManager.SessionAccessListener);
  }

  private static DataAccessManager.SessionAccessListener getListener(RequestInfo req) {
    return (DataAccessManager.SessionAccessListener)req.mListener;
  }

  static Task buildTask(Kind kind, String scc, DataAccessManager.SessionAccessListener listener) {
    Task root = null;

    switch (kind) {
      case SessionStart: {
        root = new CheckSessionExists();

        // When a session id already exists, the chain ends on the true result with nothing else to
        // do.
        root.mFalse = new ObtainSession();
      } break;

      case SessionChangeCodeGet: {
        root = new GokigenAccess.SetServer();
        root.mTrue = new ItemAccess.SetServer(10201);
        root.mTrue.mTrue = new ItemAccess.SetServer(10202);

        root.mTrue.mTrue.mTrue = new CheckSessionChangeCodeAvailable();

        root.mTrue.mTrue.mTrue.mTrue = new PassSessionChangeCode();

        root.mTrue.mTrue.mTrue.mFalse = new ObtainSessionChangeCode();
        root.mTrue.mTrue.mTrue.mFalse.mTrue = new PassSessionChangeCode();

        // If fetching fails, PassSessionChangeCode still runs; with no stored code it returns
        // false, so the request ends as -1.
        root.mTrue.mTrue.mTrue.mFalse.mFalse = new PassSessionChangeCode();
      } break;
    }

    if (root == null) {
      return null;
    }

    root.mReq = new Request(kind, scc, listener);
    return root;
  }

  static int evaluateResult(Task lastTask, boolean lastResult) {
    return (lastResult ? 0 : -1);
  }

  private static final class CheckSessionExists extends Task {
    @Override
    boolean exec() {
      String sid = PersistentDataManager.getSessionId();
      if (sid == null) {
        return false;
      }

      return true;
    }
  }

  private static final class ObtainSession extends WaitTask {
    @Override
    RequestResponse buildRequest() {
      return new SessionStart(DataAccessManager.getAppContext());
    }

    /**
     * The cast holds because WaitTask calls post only with the same object that buildRequest
     * returned. The new id is stored and written before reporting success; a failed call or a
     * response without an id leaves the stored id unchanged.
     */
    @Override
    boolean post(RequestResponse result) {
      if (!ClientManager.isLastResultSuccess()) {
        return false;
      }

      SessionStart ss = (SessionStart)result;
      String sid = ss.getSessionId();
      if (sid == null) {
        return false;
      }

      PersistentDataManager.setSessionId(sid);
      PersistentDataManager.write();
      return true;
    }
  }

  private static final class CheckSessionChangeCodeAvailable extends Task {
    @Override
    boolean exec() {
      String scc = PersistentDataManager.getSessionChangeCode();
      if (scc == null) {
        return false;
      }

      return true;
    }
  }

  private static final class ObtainSessionChangeCode extends WaitTask {
    /**
     * Without a stored session id no request is built and the task fails, so a session must have
     * been stored first.
     */
    @Override
    RequestResponse buildRequest() {
      String sid = PersistentDataManager.getSessionId();
      if (sid == null) {
        return null;
      }

      return new SessionChangeCodeGet(DataAccessManager.getAppContext(), sid);
    }

    /**
     * As in ObtainSession.post, the code is saved and written only after a successful call that
     * returned a code.
     */
    @Override
    boolean post(RequestResponse result) {
      if (!ClientManager.isLastResultSuccess()) {
        return false;
      }

      SessionChangeCodeGet scc = (SessionChangeCodeGet)result;
      String sSessionChangeCode = scc.getSessionChangeCode();
      if (sSessionChangeCode == null) {
        return false;
      }

      PersistentDataManager.setSessionChangeCode(sSessionChangeCode);
      PersistentDataManager.write();
      DbgLog.d("SessionChangeCode obtained");
      return true;
    }
  }

  private static final class PassSessionChangeCode extends Task {
    /**
     * Fails when the listener is missing or of another type, or when no change code is stored.
     */
    @Override
    boolean exec() {
      if (!hasListener(mReq)) {
        return false;
      }

      String scc = PersistentDataManager.getSessionChangeCode();
      if (scc == null) {
        return false;
      }

      getListener(mReq).mSessionChangeCode = scc;
      return true;
    }
  }

  private SessionAccess() {
  }
}
