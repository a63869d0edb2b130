/*
 * Declares the request plumbing for the four Kind values. buildTask picks a task for a Kind and
 * attaches a Request carrying that Kind and a DummyItemResultListener. evaluateResult maps the
 * final boolean to 0 or -1.
 */
package com.zenvito.lagclient.access;

import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.net.ClientManager;
import com.zenvito.lagclient.spec.RequestResponse;

final class DummyItemAccess {
	enum Kind {
		BackupStamp, RestoreStamp, BackupFlags, RestoreFlags
	}//end inner enum	
	static final class Request extends RequestInfo {
		/**
		 * Keeps the requested Kind next to the listener held by RequestInfo.
		 */
		final Kind mKind;
		Request(Kind theKind, DataAccessManager.DummyItemResultListener l) {
			super(l);
			mKind = theKind;
		}
	}//end inner class Request
	/**
	 * Callers check this before getListener, whose cast would fail for a listener of another type.
	 */
	private static boolean hasListener(RequestInfo req) {
		return req.mListener != null && req.mListener instanceof DataAccessManager.DummyItemResultListener;
	}
	private static DataAccessManager.DummyItemResultListener getListener(RequestInfo req) {
		return (DataAccessManager.DummyItemResultListener)req.mListener;
	}
	
	static Task buildTask(Kind k, DataAccessManager.DummyItemResultListener l) {
		Task tk
			   = null;
		switch(k) {
		default:
			break;
		}//end switch
		if(tk == null) return null;
		else {
			tk.mReq = new Request(k, l);
			return tk;
		}
	}
	
	/**
	 * Maps true to 0 and false to -1 without looking at the last task.
	 */
	static int evaluateResult(Task lastExecutedTask, boolean result) {
		return result ? 0 : -1;
	}
	
	private DummyItemAccess() {}
	private static final class SomeTask extends Task {
		@Override boolean exec() {
			if(hasListener(mReq)) {
				DataAccessManager.DummyItemResultListener l = getListener(mReq);
			}
			return true;
		}
	}//end inner class
	private static final class SomeWaitTask extends WaitTask {
		@Override RequestResponse buildRequest() {
			String sessionId = PersistentDataManager.getSessionId();
			return null; 
		}
		@Override boolean post(RequestResponse req) {
			return ClientManager.isLastResultSuccess();
		}
	}//end inner class
}//end class DummyItemAccess
