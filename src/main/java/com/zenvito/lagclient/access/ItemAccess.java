/*
 * Builds task trees for item operations that combine the locally stored item list with server
 * updates. Init fills in missing counts from parallel default arrays and Get hands the list to the
 * listener. Purchase and Use change one item's count locally, send that count with SetServer, and
 * then pass the list on whether or not the send succeeded. Dummy sends four fixed values in
 * sequence. Each local edit unlocks the list, changes it, locks it again and writes persistent
 * data, and evaluateResult turns the last boolean into 0 or -1.
 */
package com.zenvito.lagclient.access;

import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.event.DummyItemInfo;
import com.zenvito.lagclient.event.EventItemInfo;
import com.zenvito.lagclient.net.ClientManager;
import com.zenvito.lagclient.spec.ItemSet;
import com.zenvito.lagclient.spec.RequestResponse;

final class ItemAccess {
  enum Kind {
    Init,
    Get,
    Purchase,
    Use,
    Dummy,
    Backup,
    Restore,
    Delivery
  }

  static final class Request extends RequestInfo {
    final Kind mKind;

    Request(Kind kind, DataAccessManager.ItemResultListener listener) {
      super(listener);
      mKind = kind;
    }
  }

  /**
   * True only for a listener of the item result type, which guards the cast in getListener.
   */
  private static boolean hasListener(RequestInfo req) {
    return (req.mListener != null && req.mListener instanceof DataAccessManager.ItemResultListener);
  }

  private static DataAccessManager.ItemResultListener getListener(RequestInfo req) {
    return (DataAccessManager.ItemResultListener)req.mListener;
  }

  /**
   * Scans the parallel arrays and returns the value at the first matching id, or null when no id
   * matches; valuesForInit must reach the matching index. Example: ids {5, 7} with values {3, 9}
   * give 9 for 7 and null for 8.
   */
  private static Integer findDefaultValue(int targetId, int[] idsForInit, int[] valuesForInit) {
    for (int i = 0; i < idsForInit.length; i++) {
      if (targetId == idsForInit[i]) {
        return valuesForInit[i];
      }
    }

    return null;
  }

  /**
   * Returns null when Purchase or Use get no itemId, when Dummy lacks a set dummy, and for Backup,
   * Restore and Delivery; otherwise the Request is attached to the root task only.
   */
  static Task buildTask(Kind kind, Integer itemId,
                        int[] idsForInit, int[] valuesForInit, DummyItemInfo dummy,
                        DataAccessManager.ItemResultListener listener, boolean dbg) {
    Task root = null;

    switch (kind) {
      case Init: {
        root = new FirstTime(idsForInit, valuesForInit);
      } break;

      case Get: {
        root = new PassList();
      } break;

      case Purchase: {
        if (itemId == null) {
          return null;
        }

        if (dbg) {
          root = new Add(itemId);
          root.mTrue = new SetServer(itemId);

          root.mTrue.mTrue = new PassList();
          root.mTrue.mFalse = new PassList();
        } else {
          root = new Add(itemId);
          root.mTrue = new SetServer(itemId);

          root.mTrue.mTrue = new PassList();
          root.mTrue.mFalse = new PassList();
        }
      } break;

      case Use: {
        if (itemId == null) {
          return null;
        }

        if (dbg) {
          root = new Use(itemId);
          root.mTrue = new SetServer(itemId);

          root.mTrue.mTrue = new PassList();
          root.mTrue.mFalse = new PassList();
        } else {
          root = new Use(itemId);
          root.mTrue = new SetServer(itemId);

          root.mTrue.mTrue = new PassList();
          root.mTrue.mFalse = new PassList();
        }
      } break;

      case Dummy: {
        // Each send runs only after the previous one returned true, and no false branch is wired,
        // so the first failure ends the chain.
        if ((dummy != null) && dummy.isSet()) {
          root = new SetServer(20201, dummy.backupStampPageNum());
          root.mTrue = new SetServer(20202, dummy.backupCurrentPageStampNum());
          root.mTrue.mTrue = new SetServer(20203, dummy.backupLastStampYear());
          root.mTrue.mTrue.mTrue = new SetServer(20204, dummy.backupLastStampDate());
        }
      } break;

      case Backup:
        break;

      case Restore:
        break;

      case Delivery:
        break;
    }

    if (root == null) {
      return null;
    }

    root.mReq = new Request(kind, listener);
    return root;
  }

  /**
   * The last task itself is ignored; only its boolean decides the code.
   */
  static int evaluateResult(Task lastTask, boolean lastResult) {
    return (lastResult ? 0 : -1);
  }

  private static final class Use extends Task {
    private final int mId;

    /**
     * The Integer is unboxed here; buildTask returns before construction when itemId is null.
     */
    private Use(Integer id) {
      mId = id;
    }

    @Override
    boolean exec() {
      boolean result = false;
      EventItemInfo.List list = PersistentDataManager.getItemList();
      if (list != null) {
        list.unlock();
        EventItemInfo item = list.findItemById(mId);
        // A missing list or id gives false without a write, and the list is relocked on both
        // paths.
        if (item == null) {
          list.lock();
        } else {
          item.consume();
          list.lock();
          PersistentDataManager.write();

          result = true;
        }
      }

      return result;
    }
  }

  private static final class Add extends Task {
    private final int mId;

    private Add(int id) {
      mId = id;
    }

    /**
     * Same steps as Use but calls add on the item; only a found item leads to a write and true.
     */
    @Override
    boolean exec() {
      boolean result = false;
      EventItemInfo.List list = PersistentDataManager.getItemList();
      if (list != null) {
        list.unlock();
        EventItemInfo item = list.findItemById(mId);
        if (item == null) {
          list.lock();
        } else {
          item.add();
          list.lock();
          PersistentDataManager.write();

          result = true;
        }
      }

      return result;
    }
  }

  static final class SetServer extends WaitTask {
    private final int mId;
    private final Integer mNum;

    SetServer(int id) {
      this(id, null);
    }

    SetServer(int id, Integer num) {
      mId = id;
      mNum = num;
    }

    /**
     * A null request makes WaitTask.exec return false without contacting the server, which happens
     * when no session id is stored or no count is found.
     */
    @Override
    RequestResponse buildRequest() {
      String sid = PersistentDataManager.getSessionId();
      if (sid == null) {
        return null;
      }

      // Without an explicit number, the stored count of the item is sent.
      Integer n = ((mNum != null) ? mNum : PersistentDataManager.findItemNumById(mId));
      if (n == null) {
        return null;
      }

      return new ItemSet(DataAccessManager.getAppContext(), sid, mId, n);
    }

    /**
     * Success comes from ClientManager's last result; the response body is not read.
     */
    @Override
    boolean post(RequestResponse result) {
      return ClientManager.isLastResultSuccess();
    }
  }

  private static final class PassList extends Task {
    /**
     * Stores the current list reference, which may be null, in the listener; fails only when the
     * request has no item result listener.
     */
    @Override
    boolean exec() {
      if (!hasListener(mReq)) {
        return false;
      }

      getListener(mReq).mItemList = PersistentDataManager.getItemList();
      return true;
    }
  }

  private static final class FirstTime extends Task {
    private final int[] mIdsForInit;
    private final int[] mValuesForInit;

    private FirstTime(int[] idsForInit, int[] valuesForInit) {
      mIdsForInit = idsForInit;
      mValuesForInit = valuesForInit;
    }

    /**
     * Only items whose count is null or negative change: they take the default for their id, or 0
     * when that default is missing or negative. Example: count -1 with default 4 becomes 4, and
     * with default -2 it becomes 0. Writes and returns true whenever a list exists, even if
     * nothing changed.
     */
    @Override
    boolean exec() {
      boolean result = false;

      EventItemInfo.List list = PersistentDataManager.getItemList();
      if (list != null) {
        list.unlock();

        for (EventItemInfo item : list) {
          Integer n = item.getNum();
          if ((n == null) || (n < 0)) {
            Integer nDf = findDefaultValue(item.ITEM_ID, mIdsForInit, mValuesForInit);
            if ((nDf == null) || (nDf < 0)) {
              item.setNum(0);
            } else {
              item.setNum(nDf);
            }
          }
        }

        list.lock();
        PersistentDataManager.write();

        result = true;
      }

      return result;
    }
  }

  private ItemAccess() {
  }
}
