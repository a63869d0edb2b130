/*
 * Has one kind, SomeKind, whose tree runs SomeTask and then, on its true result, SomeWaitTask.
 * SomeTask returns true in every case. SomeWaitTask reads the session id but builds no request, so
 * WaitTask.exec returns false without contacting the server and evaluateResult yields -1.
 */
package com.zenvito.lagclient.access;

import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.net.ClientManager;
import com.zenvito.lagclient.spec.RequestResponse;

final class SomeAccess {
  enum Kind {
    SomeKind
  }

  static final class Request extends RequestInfo {
    final Kind mKind;

    Request(Kind kind, DataAccessManager.AccessListener listener) {
      super(listener);
      mKind = kind;
    }
  }

  /**
   * Any non-null listener passes, since mListener is already declared as AccessListener.
   */
  private static boolean hasListener(RequestInfo req) {
    return (req.mListener != null && req.mListener instanceof DataAccessManager.AccessListener);
  }

  private static DataAccessManager.AccessListener getListener(RequestInfo req) {
    return req.mListener;
  }

  static Task buildTask(Kind kind, DataAccessManager.AccessListener listener) {
    Task root = null;

    switch (kind) {
      case SomeKind: {
        root = new SomeTask();

        root.mTrue = new SomeWaitTask();
      } break;
    }

    if (root == null) {
      return null;
    }

    root.mReq = new Request(kind, listener);
    return root;
  }

  /**
   * Example: true from the last task gives 0, false gives -1.
   */
  static int evaluateResult(Task lastTask, boolean lastResult) {
    return (lastResult ? 0 : -1);
  }

  private static final class SomeTask extends Task {
    @Override
    boolean exec() {
      if (hasListener(mReq)) {
        getListener(mReq).toString();
      }

      return true;
    }
  }

  private static final class SomeWaitTask extends WaitTask {
    @Override
    RequestResponse buildRequest() {
      PersistentDataManager.getSessionId();
      return null;
    }

    @Override
    boolean post(RequestResponse result) {
      return ClientManager.isLastResultSuccess();
    }
  }

  private SomeAccess() {
  }
}
