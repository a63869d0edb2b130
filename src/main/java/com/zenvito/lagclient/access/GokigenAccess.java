/*
 * Reads and updates the stored gokigen value, an integer kept by PersistentDataManager and
 * reported through a GokigenAccessListener. buildTask returns null when a Kind lacks the values it
 * needs. Init stores a default only when nothing is stored, Get reads the value, and Set and Add
 * store a value clamped to the given range. When postUpdateToServer is true, SetServer follows Set
 * or Add through mTrue and sends the value that step just wrote.
 */
package com.zenvito.lagclient.access;

import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.net.ClientManager;
import com.zenvito.lagclient.spec.GokigenSet;
import com.zenvito.lagclient.spec.RequestResponse;

final class GokigenAccess {
	enum Kind {
		Init, Get, Set, Add
	}//end inner enum
	static final class Request extends RequestInfo {
		final Kind mKind;
		Request(Kind theKind, DataAccessManager.GokigenAccessListener l) {
			super(l);
			mKind = theKind;
		}		
	}//end inner class Request
	private static boolean hasListener(RequestInfo req) {
		return req.mListener != null && req.mListener instanceof DataAccessManager.GokigenAccessListener;
	}
	private static DataAccessManager.GokigenAccessListener getListener(RequestInfo req) {
		return (DataAccessManager.GokigenAccessListener)req.mListener;
	}
	/**
	 * A null postUpdateToServer counts as false. Set and Add need gokigen, max and min, and Init
	 * needs defaultVal.
	 */
	static Task buildTask(Kind k, Integer gokigen, Integer max, Integer min, Integer defaultVal, Boolean postUpdateToServer, DataAccessManager.GokigenAccessListener l) {
		Task tk
			   = null;
		switch(k) {
		case Init:
			if(defaultVal != null) {
				tk	 = new Init(defaultVal.intValue());
			}
			break;
		case Get:
			tk 	     = new Get();
			break;
		case Set:
			if(gokigen != null && max != null && min != null) {
				tk 	 = new Set(gokigen, max, min);
				if(postUpdateToServer != null && postUpdateToServer) {
					tk.mTrue = new SetServer();
				}
			}
			break;
		case Add: {
			if(gokigen != null && max != null && min != null) {
				tk 	 = new Add(gokigen, max, min);
				if(postUpdateToServer != null && postUpdateToServer) {
					tk.mTrue = new SetServer();
				}
			}
		} break;
		default:
			break;
		}//end switch
		if(tk == null) return null;
		else {
			tk.mReq = new Request(k, l);
			return tk;
		}
	}//end function buildTask
	static int evaluateResult(Task lastExecutedTask, boolean result) {
		return result ? 0 : -1;
	}
	private GokigenAccess() {}
    private static final class Init extends Task {
    	private final int mDefaultVal;
    	private Init(int defaultVal) {
    		mDefaultVal = defaultVal;
    	}
    	/**
    	 * Always succeeds; an existing value is kept and reported, never replaced by the default.
    	 */
    	@Override boolean exec() {
    		Integer r = PersistentDataManager.getGokigen();
    		if(r == null) {
    			PersistentDataManager.setGokigen(r = Integer.valueOf(mDefaultVal));
    			PersistentDataManager.write();
    		}
    		if(hasListener(mReq)) {
    			getListener(mReq).mGokigen = r;
    		}
    		return true;
    	}
    }//end inner class Init
	private static final class Get extends Task {
		/**
		 * Fails when nothing is stored, and also when no listener is attached, since r becomes
		 * true only inside the listener branch.
		 */
		@Override boolean exec() {
			boolean r = false;
			Integer gokigen = PersistentDataManager.getGokigen();
			if(gokigen == null) {
				r = false;
			} else if(hasListener(mReq)) {
				getListener(mReq).mGokigen = gokigen;
				r = true;
			}
			return r;
		}
	}//end inner class Get
	private static final class Set extends Task {
		private final int mNewGokigen;
		private Set(int newGokigen, int max, int min) {
			// Clamps into the range, with min winning if it exceeds max. Example: 150 with max 100
			// and min 0 gives 100, and -5 gives 0.
			mNewGokigen = Math.max(Math.min(newGokigen, max), min);
		}
		@Override boolean exec() {
			PersistentDataManager.setGokigen(mNewGokigen);
			PersistentDataManager.write();
			if(hasListener(mReq)) {
				getListener(mReq).mGokigen = mNewGokigen;
			}
			return true;
		}
	}//end inner class Set
	private static final class Add extends Task {
		private int mDelta;
		private int mMax;
		private int mMin;
		private Add(int delta, int max, int min) {
			super();
			mDelta = delta; mMax = max; mMin = min;
		}
		/**
		 * Fails without writing when no value is stored. Example: stored 90 with delta 20, max 100
		 * and min 0 gives 110, which is capped to 100 and saved.
		 */
		@Override boolean exec() {
			boolean r = false;
			Integer prev = PersistentDataManager.getGokigen();
			if(prev == null) {
				r = false;
			} else {
				r = true;
				Integer added = prev.intValue() + mDelta;
				Integer maxRestricted = Integer.valueOf(Math.min(added.intValue(), mMax));
				Integer minRestricted = Integer.valueOf(Math.max(maxRestricted.intValue(), mMin));
				PersistentDataManager.setGokigen(minRestricted);
				PersistentDataManager.write();
				if(hasListener(mReq)) {
					getListener(mReq).mGokigen = minRestricted;
				}
			}
			return r;
		}
	}//end inner class Add
	static final class SetServer extends WaitTask {
		/**
		 * Sends the value re-read from storage rather than one passed in, so it reports whatever
		 * Set or Add last wrote. Returns null without a session or a stored value.
		 */
		@Override RequestResponse buildRequest() {
			RequestResponse f = null;
			String sessionId = PersistentDataManager.getSessionId();
			if(sessionId != null) {
				Integer nowGokigen = PersistentDataManager.getGokigen();
				if(nowGokigen != null) {
					f = new GokigenSet(DataAccessManager.getAppContext(), sessionId, nowGokigen, null, null);
				}
			}
			return f;
		}
		/**
		 * Success depends only on the network result; nothing is stored or passed to the listener.
		 */
		@Override boolean post(RequestResponse req) {
			return ClientManager.isLastResultSuccess();
		}
	}//end inner class SetServer
}//end class GokigenAccess
