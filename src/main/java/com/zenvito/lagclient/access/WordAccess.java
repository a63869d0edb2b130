/*
 * Word-result counterpart of the other access classes: a Request holding only a
 * WordResultListener, without a kind, plus listener checks, a boolean-to-code mapping and two task
 * classes. buildTask ignores eventId, so no Request is ever created or attached to a task.
 */
package com.zenvito.lagclient.access;

import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.net.ClientManager;
import com.zenvito.lagclient.spec.RequestResponse;

final class WordAccess {
  static final class Request extends RequestInfo {
    Request(DataAccessManager.WordResultListener listener) {
      super(listener);
    }
  }

  private static boolean hasListener(RequestInfo req) {
    return (req.mListener != null && req.mListener instanceof DataAccessManager.WordResultListener);
  }

  private static DataAccessManager.WordResultListener getListener(RequestInfo req) {
    return (DataAccessManager.WordResultListener)req.mListener;
  }

  static Task buildTask(int eventId, DataAccessManager.WordResultListener listener) {
    // No task chain is built for any event.
    Task root = null;

    if (root == null) {
      return null;
    }

    root.mReq = new Request(listener);
    return root;
  }

  /**
   * Maps true to 0 and false to -1, as in the other access classes.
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
      // The session id is read and discarded; with a null request WaitTask.exec returns false.
      PersistentDataManager.getSessionId();
      return null;
    }

    @Override
    boolean post(RequestResponse result) {
      return ClientManager.isLastResultSuccess();
    }
  }

  private WordAccess() {
  }
}
