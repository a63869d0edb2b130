/*
 * Supplies the server date and time to a ServerDateTimeAccessListener. It reuses the stored server
 * time when the phone time saved with it is under ten minutes old, and otherwise asks the server.
 * buildTask links CheckDateTimeCache to ObtainNewDateTime through mFalse, so the server request
 * follows a false cache check. Either step writes the result into the listener's mServerDatetime.
 */
package com.zenvito.lagclient.access;

import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.net.ClientManager;
import com.zenvito.lagclient.spec.RequestResponse;
import com.zenvito.lagclient.spec.ServerDateTimeGet;

import java.util.Calendar;

final class DateTimeAccess {
    /**
     * Cache lifetime in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private static final long aTenMinutes = 10 * 60 * 1000;
	static Task buildTask(DataAccessManager.ServerDateTimeAccessListener l) {
		// キャッシュが使えなければサーバから取得する
		Task tk = new CheckDateTimeCache();
		tk.mFalse = new ObtainNewDateTime();
		tk.mReq = new Request(l);
		return tk;
	}
	/**
	 * Maps success to 0 and failure to -1; the last executed task is not consulted.
	 */
	static int evaluateResult(Task lastExecutedTask, boolean result) {
		return result ? 0 : -1;
	}
	
	private DateTimeAccess() {}
	static final class Request extends RequestInfo {
		Request(DataAccessManager.ServerDateTimeAccessListener l) {
			super(l);
		}		
	}//end class Request
	private static boolean hasListener(RequestInfo req) {
		return req.mListener != null && req.mListener instanceof DataAccessManager.ServerDateTimeAccessListener;
	}
	private static DataAccessManager.ServerDateTimeAccessListener getListener(RequestInfo req) {
		return (DataAccessManager.ServerDateTimeAccessListener)req.mListener;
	}
	static final class CheckDateTimeCache extends Task {
		/**
		 * Fails when either stored time is missing. Example: a phone time saved 9 minutes ago
		 * gives elapsed 540000 ms, below 600000, so the stored server time is handed on as is, not
		 * advanced by the elapsed span.
		 */
		@Override boolean exec() {
			boolean r = false;
			Calendar lastGotDateTime = PersistentDataManager.getLastServerDateTime();
			if(lastGotDateTime == null) {
				r = false;
			} else {
				Calendar thenPhone = PersistentDataManager.getThenPhoneDateTime();
				if(thenPhone == null) {
					r = false;
				} else {
					Calendar at = Calendar.getInstance();
					Long elapsed = at.getTimeInMillis() - thenPhone.getTimeInMillis();
					if(elapsed < aTenMinutes) {
						r = true;
						if(hasListener(mReq)) {
							getListener(mReq).mServerDatetime = lastGotDateTime;
						}
					} else {
						r = false;
					}
				}
			}
			return r;
		}
	}//end class CheckDateTimeCache
	static final class ObtainNewDateTime extends WaitTask {
		@Override RequestResponse buildRequest() {
			String sessionId = PersistentDataManager.getSessionId();
			if(sessionId == null) {
				return null;
			} else {
				return new ServerDateTimeGet(DataAccessManager.getAppContext(), sessionId);
			}
		}
		/**
		 * Succeeds only when the last network result succeeded and the response carried a date.
		 * The date is then stored and written before the listener sees it, so a later cache check
		 * can reuse it.
		 */
		@Override boolean post(RequestResponse req) {
			boolean r = false;
			if(ClientManager.isLastResultSuccess()) {
				ServerDateTimeGet spec = (ServerDateTimeGet)req;
				Calendar obtainedDatetime = spec.getDateTime();
				if(obtainedDatetime != null) {
					r = true;
					PersistentDataManager.setLastServerDateTime(obtainedDatetime);
					PersistentDataManager.write();
					if(hasListener(mReq)) {
						getListener(mReq).mServerDatetime = obtainedDatetime;
					}
				}
			}
			return r;
		}
	}//end class ObtainNewDateTime
}//end class DateTimeAccess
