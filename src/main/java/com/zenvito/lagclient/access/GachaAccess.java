/*
 * Runs gacha draws for an event and records them locally and on the server. buildTask links the
 * steps through mTrue. A free draw first refreshes the server time, asks the server for the last
 * free draw and draws only if a 5 AM day boundary has passed since then. A debug date swaps both
 * checks for one against the locally stored date. Paid draws go straight to drawing. DrawGacha
 * leaves the response in the shared Request for SetGachaFlag to report back.
 */
package com.zenvito.lagclient.access;

import com.zenvito.lagclient.data.PersistentDataManager;
import com.zenvito.lagclient.event.EventWordInfo;
import com.zenvito.lagclient.event.GachaType;
import com.zenvito.lagclient.event.WordAnswerType;
import com.zenvito.lagclient.event.WordGachaFlag;
import com.zenvito.lagclient.event.WordStatus;
import com.zenvito.lagclient.net.ClientManager;
import com.zenvito.lagclient.spec.RequestResponse;
import com.zenvito.lagclient.spec.WordGacha;
import com.zenvito.lagclient.spec.WordGachaFlagSet;
import com.zenvito.lagclient.spec.WordGachaInfoGet;

import java.util.Calendar;

final class GachaAccess {
	static final class Request extends RequestInfo {
		/**
		 * Set by DrawGacha and read by SetGachaFlag; it stays null if the draw fails or no
		 * listener is attached.
		 */
		private WordGacha mGachaResponse;
		Request(DataAccessManager.GachaResultListener l) {
			super(l);
		}
	}//end inner class
	private static boolean hasListener(RequestInfo req) {
		return req.mListener != null && req.mListener instanceof DataAccessManager.GachaResultListener;
	}
	private static DataAccessManager.GachaResultListener getListener(RequestInfo req) {
		return (DataAccessManager.GachaResultListener)req.mListener;
	}
	/**
	 * Returns true when the day holding now, counted from 5 AM, is later than the day holding
	 * then. Example: now at 04:30 on day 101 shifts to 23:30 on day 100, and then at 06:00 on day
	 * 100 shifts to 01:00 on day 100. The days match, so the result is false. Both inputs are
	 * cloned, so the callers' calendars are not moved.
	 */
	private static boolean checkOneDay(Calendar now, Calendar then) {
		Calendar a = (Calendar)now.clone();
		Calendar b = (Calendar)then.clone();
				
		// 5時間戻して、午前5時を日付の境目として通算日と年を求める
		a.add(Calendar.HOUR_OF_DAY, -5);
		int nowDay = a.get(Calendar.DAY_OF_YEAR);
		int nowYear = a.get(Calendar.YEAR);
		
		b.add(Calendar.HOUR_OF_DAY, -5);
		int thenDay = b.get(Calendar.DAY_OF_YEAR);
		int thenYear = b.get(Calendar.YEAR);
   
		// 年か通算日が進んでいれば日付が変わったとみなす
		if(nowYear > thenYear) return true;
		if(nowDay  > thenDay ) return true;
		
		return false;
	}
	static Task buildTask(GachaType type, int eventId, DataAccessManager.GachaResultListener l, Calendar debugCurrentDate) {
		Task tk
			   = null;
		switch (type) {
			case FREE:
				if(debugCurrentDate == null) {
					// Order matters: ObtainNewDateTime stores the server time that
					// CheckIfFreeGachaAvailable compares and SetGachaFlag records as the draw
					// date.
					tk 				= new DateTimeAccess.ObtainNewDateTime();
					tk.mTrue = new CheckIfFreeGachaAvailable();
					tk.mTrue.mTrue = new DrawGacha(type, eventId);
					tk.mTrue.mTrue.mTrue = new SetGachaFlag(type, eventId);
				} else {
					// No time request is made here; the same debug date goes to SetGachaFlag to be
					// recorded instead of the server time.
					tk = new CheckDebugDate(debugCurrentDate);
					tk.mTrue = new DrawGacha(type, eventId);
					tk.mTrue.mTrue = new SetGachaFlag(type, eventId, debugCurrentDate);
				}
				break;
			case PAID_3:
				tk 			 = new DrawGacha(type, eventId);
				tk.mTrue = new SetGachaFlag(type, eventId);
				break;
			case PAID_10:
				tk 			= new DrawGacha(type, eventId);
				tk.mTrue = new SetGachaFlag(type, eventId);
				break;
			default:
				break;
		}//end switch
		if(tk == null) return null;
		else {
			tk.mReq = new Request(l);
			return tk;
		}
	}//end function buildTask
	static int evaluateResult(Task lastExecutedTask, boolean result) {
		return result ? 0 : -1;
	}
	private GachaAccess() {}
	private static final class SetGachaFlag extends WaitTask {
		private final GachaType mType;
		private final int mEventId;
		private final Calendar mDebugCurrentDate;
		private SetGachaFlag(GachaType type, int eventId) {
			this(type, eventId, null);
		}
		private SetGachaFlag(GachaType type, int eventId, Calendar debugCurrentDate) {
			super();
			mType = type; mEventId = eventId; mDebugCurrentDate = debugCurrentDate;
		}
		@Override RequestResponse buildRequest() {
			RequestResponse r = null;
			// Uses the response DrawGacha left in the shared Request. Without it, a word list or a
			// session, no request is built and null is returned.
			WordGacha gachaResp = ((Request)mReq).mGachaResponse;
			if(gachaResp != null) {
				WordGacha.WordListItem[] list = gachaResp.getWordList();
				if(list != null) {
					String sessionId = PersistentDataManager.getSessionId();
					if(sessionId != null) {
						// Both arrays are indexed by word id, so ids must lie in 0 to 12; ids
						// absent from the draw stay null.
						Integer[] flags = new Integer[13];
						Integer[] statuses = new Integer[13];
						for(WordGacha.WordListItem i : list) {
							int wordId = i.getWordId();
							flags[wordId] = 1;// 1 means found at gacha
							// Status values 0 and 1 both give 1, 2 gives 2, and any other value
							// leaves the entry null.
							switch (i.getStatusInt()) {
							case 0:
								statuses[wordId] = 1;// 1 means idea not stated " 保留 "
								break;
							case 1:
								statuses[wordId] = 1;
								break;
							case 2:// 2 means right answered
								statuses[wordId] = 2;// 2 means word status is "got"
								break;
							default:
								break;
							}
						}
						r = new WordGachaFlagSet(DataAccessManager.getAppContext(), sessionId, mEventId, 
								flags, statuses, null, null, mType);
					}
				}
			}
			return r;
		}
		@Override boolean post(RequestResponse req) {
			boolean r = false;
			if(ClientManager.isLastResultSuccess()) {
				r = true;
				// Only free draws record a date: the debug date when given, otherwise the server
				// time stored by ObtainNewDateTime.
				if(mType == GachaType.FREE) {
					if(mDebugCurrentDate != null) 
						PersistentDataManager.setDateLastFreeGachaDrew(mDebugCurrentDate);
					else
						PersistentDataManager.setDateLastFreeGachaDrew(PersistentDataManager.getLastServerDateTime());
					PersistentDataManager.write();
				}
			} else {
				r = false;
			}
			return r;
		}
	}//end inner class SetGachaFlag
	private static final class CheckIfFreeGachaAvailable extends WaitTask {
		@Override RequestResponse buildRequest() {
			RequestResponse futureRequest = null;
			// Returns null when there is no listener or no session.
			if(hasListener(mReq)) {
				String sessionId = PersistentDataManager.getSessionId();
				if(sessionId != null) {
					futureRequest = new WordGachaInfoGet(DataAccessManager.getAppContext(), sessionId);
				}
			}
			return futureRequest;
		}
		/**
		 * Fails when no server time is stored. Passes when the server reports no last draw date,
		 * and otherwise defers to checkOneDay.
		 */
		@Override boolean post(RequestResponse req) {
			boolean r = false;
			if(ClientManager.isLastResultSuccess()) {
				Calendar at = PersistentDataManager.getLastServerDateTime();
				if(at == null) {
					r = false;
				} else {
					Calendar lastFree = ((WordGachaInfoGet)req).getGachaDrawDate();
					if(lastFree == null) {
						r = true;
					} else {
						r = GachaAccess.checkOneDay(at, lastFree);
					}
				}
			}
			return r;
		}
	}//end inner class CheckIfFreeGachaAvailable
	private static final class CheckDebugDate extends Task {
		private final Calendar mDebugCurrentDate;
		private CheckDebugDate(Calendar debugCurrentDate) {
			mDebugCurrentDate = debugCurrentDate;
		}
		/**
		 * Compares the debug date with the last free draw date kept on the device, passing when
		 * none is stored.
		 */
		@Override boolean exec() {
			Calendar lastFree = PersistentDataManager.getDateLastFreeGachaDrew();
			if(lastFree == null) {
				return true;
			} else {
				return GachaAccess.checkOneDay(mDebugCurrentDate, lastFree);
			}				
		}
	}//end inner class CheckDebugDate
	private static final class DrawGacha extends WaitTask {
		private final GachaType mType;
		private final int mEventId;
		private DrawGacha(GachaType type, int eventId) {
			super();
			mType = type; mEventId = eventId;
		}
		@Override RequestResponse buildRequest() {
			String sessionId = PersistentDataManager.getSessionId();
			if(sessionId == null) {
				return null;
			} else {
				return new WordGacha(DataAccessManager.getAppContext(), sessionId, mEventId, mType);
			}
		}
		/**
		 * Succeeds only with a successful network result, an attached listener and a word list.
		 * containsRightAnswer stays true once any item is a right answer, because the earlier
		 * value is tested first. Each locally known word is marked found at the gacha with an idea
		 * not yet said. All changes are written once before the listener and the shared Request
		 * receive the results.
		 */
		@Override boolean post(RequestResponse req) {
			boolean r = false;
			if(ClientManager.isLastResultSuccess()) {
				if(hasListener(mReq)) {
					WordGacha.WordListItem[] list = ((WordGacha)req).getWordList();
					if(list != null) {
						String[] obtainedWords = new String[list.length];
						boolean containsRightAnswer = false;
						for (int i = 0; i < list.length; ++i) {
							WordGacha.WordListItem item = list[i];
							obtainedWords[i] = item.getWord();
							if(containsRightAnswer || item.getAnswerType() == WordAnswerType.RIGHT_ANSWER) {
								containsRightAnswer = true;// set true
							} else {
								containsRightAnswer = false;
							}
							int wordId = list[i].getWordId();
							EventWordInfo w = PersistentDataManager.findWordById(mEventId, wordId);
							if(w != null) {
								w.setWordStatus(WordStatus.HAS_IDEA_BUT_NOT_SAID_YET);
								w.setWordGachaFlag(WordGachaFlag.FOUND_AT_GACHA);
							}
						}
						PersistentDataManager.write();
						getListener(mReq).mDraw = obtainedWords;
						getListener(mReq).mContainsRightAnswer = containsRightAnswer;
						((Request)mReq).mGachaResponse = (WordGacha)req;
						r = true;
					}
				}				
			} else {
				r = false;
			}
			return r;
		}
	}//end inner class DrawGacha
}//end class GachaAccess
