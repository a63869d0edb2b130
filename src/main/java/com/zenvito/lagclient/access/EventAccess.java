/*
 * Serves monthly event data from PersistentDataManager to an EventResultListener and fetches event
 * words from the server. buildTask picks the first task for a Kind and attaches a Request. Init
 * then grows its own chain at run time: it requests the words of events 1 through 6 in turn and
 * ends with PassList, which hands the stored event list to the listener. PassOne hands over one
 * event, and BeginEvent marks an event THINKING and saves it.
 */
package com.zenvito.lagclient.access;

import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.event.EventStatus;
import com.zenvito.lagclient.event.EventWordInfo;
import com.zenvito.lagclient.event.MonthlyEventInfo;
import com.zenvito.lagclient.net.ClientManager;
import com.zenvito.lagclient.spec.RequestResponse;
import com.zenvito.lagclient.spec.WordGet;

import java.util.Calendar;

final class EventAccess {
	enum Kind {
		Init, GetAll, GetOne, Begin, GetCurrent, TryAnswer, Backup, Restore
	}//end inner enum	
	static final class Request extends RequestInfo {
		final Kind mKind;
		Request(Kind theKind, DataAccessManager.EventResultListener l) {
			super(l);
			mKind = theKind;
		}
	}//end inner class Request
	private static boolean hasListener(RequestInfo req) {
		return req.mListener != null && req.mListener instanceof DataAccessManager.EventResultListener;
	}
	private static DataAccessManager.EventResultListener getListener(RequestInfo req) {
		return (DataAccessManager.EventResultListener)req.mListener;
	}
	/**
	 * Returns null when GetOne or Begin lacks an eventId, and for any Kind without a case below.
	 */
	static Task buildTask(Kind k, Integer eventId, Integer wordId, DataAccessManager.EventResultListener l, Calendar debugCurrentDate) {
		Task tk
			   = null;
		switch(k) {
		case Init:
			// Loading starts at event 1, and each successful Init schedules the next one itself.
			tk 		 = new Init(1);
			break;
		case GetAll:
			tk 		 = new PassList();
			break;
		case GetOne:
			if(eventId != null) {
				tk	     = new PassOne(eventId.intValue());
			}
			break;
		case Begin:
			if(eventId != null) {
				tk 	     = new BeginEvent(eventId.intValue());
			}
			break;
		default:
			break;
		}//end switch
		if(tk == null) return null;
		else {
			tk.mReq = new Request(k, l);
			return tk;
		}
	}//end function buildTask
	/**
	 * Maps true to 0 and false to -1 regardless of the last task.
	 */
	static int evaluateResult(Task lastExecutedTask, boolean result) {
		return result ? 0 : -1;
	}
	private EventAccess() {}
	private static final class SomeWaitTask extends WaitTask {
		@Override RequestResponse buildRequest() {
			String sessionId = PersistentDataManager.getSessionId();
			return null; 
		}
		@Override boolean post(RequestResponse req) {
			return ClientManager.isLastResultSuccess();
		}
	}//end inner class
	private static final class Init extends WaitTask {
		private final int mEventId;
		private Init(int nextIdToRequest) {
			mEventId = nextIdToRequest;
		}
		@Override RequestResponse buildRequest() {
			String sessionId = PersistentDataManager.getSessionId();
			if(sessionId == null) return null;
			return new WordGet(DataAccessManager.getAppContext(), sessionId, mEventId);
		}
		/**
		 * Updates only words already stored locally; ids with no match are skipped. Changes are
		 * written once after the loop, and the next step is set only on success. Example: Init(6)
		 * succeeds, so j becomes 7, which exceeds 6, and PassList runs next to deliver the list.
		 */
		@Override boolean post(RequestResponse req) {
			boolean r = false;
			if(ClientManager.isLastResultSuccess()) {
				WordGet.WordListItem[] obtained = ((WordGet)req).getWordList();
				if(obtained != null) {
					r = true;
					for(WordGet.WordListItem i : obtained) {
						EventWordInfo w = PersistentDataManager.findWordById(mEventId, i.getWordId());
						if(w != null) {
							w.setWord(i.getWord());
							w.setWordAnswerType(i.getAnswerType());
						}
					}
					PersistentDataManager.write();
					// イベント6まで順に取得し、最後に一覧を渡す
					int j = mEventId + 1;
					if(j <= 6) {
						mTrue = new Init(j);
					} else {
						mTrue = new PassList();						
					}
				}
			}
			return r;
		}		
	}//end inner class Init
	private static final class PassList extends Task {
		@Override boolean exec() {
			boolean r = false;
			MonthlyEventInfo.List list = PersistentDataManager.getEventList();
			// A missing list fails the task even when no listener is attached.
			if(list == null) {
				r = false;
			} else {
				r = true;
				if(hasListener(mReq)) {
					getListener(mReq).mEventList = list;
				}
			}
			return r;
		}
	}//end inner class PassList
	private static final class PassOne extends Task {
		private final int mEventId;
		private PassOne(int eventId) {
			mEventId = eventId;
		}
		@Override boolean exec() {
			boolean r = false;
			// Fails when the id matches no stored event; otherwise succeeds whether or not a
			// listener receives the event.
			MonthlyEventInfo ev = PersistentDataManager.findEventById(mEventId);
			if(ev == null) {
				r = false;
			} else {
				r = true;
				if(hasListener(mReq)) {
					getListener(mReq).mTargetEvent = ev;
				}
			}
			return r;
		}
	}//end inner class PassOne
	private static final class BeginEvent extends Task {
		private final int mEventId;
		private BeginEvent(int eventId) {
			mEventId = eventId; 
		}
		@Override boolean exec() {
			boolean r = false;
			// Nothing is passed to the listener here; the outcome is the stored status change and
			// the boolean.
			MonthlyEventInfo ev = PersistentDataManager.findEventById(mEventId);
			if(ev == null) {
				r = false;
			} else {
				r = true;
				ev.setStatus(EventStatus.THINKING);
				PersistentDataManager.write();
			}
			return r;
		}
	}//end inner class BeginEvent
}//end class EventAccess
