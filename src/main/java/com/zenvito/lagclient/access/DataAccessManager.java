/*
 * Static front for all data requests: activities register and unregister themselves, and each
 * request method forwards to one lazily created DataAccessManager_impl that runs the work on a
 * background thread. Callers pass a subclass of one of the abstract listener classes, and results
 * arrive through onAccess as RESULT_OK or RESULT_FAILURE, with the listener's public fields giving
 * room for returned data. When the last registered activity unregisters, the implementation is
 * shut down and dropped, and the next request builds a new one. The latest registering activity's
 * application context is kept weakly for the package.
 */
package com.zenvito.lagclient.access;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.zenvito.lagclient.event.DummyItemInfo;
import com.zenvito.lagclient.event.EventItemInfo;
import com.zenvito.lagclient.event.EventWordInfo;
import com.zenvito.lagclient.event.GachaType;
import com.zenvito.lagclient.event.MonthlyEventInfo;
import com.zenvito.lagclient.event.WordAnswerType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class DataAccessManager {
	/**
	 * Source-retained IntDef, used only by lint to restrict onAccess results to the two constants
	 * below.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({
			RESULT_OK,
			RESULT_FAILURE
	})
	public @interface AccessResult {}
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAILURE = -1;
	
	/**
	 * Each abstract listener below pairs AccessListener with public fields for one kind of result,
	 * so the data can travel on the listener object itself.
	 */
	public static abstract class SessionAccessListener implements AccessListener {
		public String mSessionChangeCode;
	}
	
	public static abstract class ServerDateTimeAccessListener implements AccessListener {
		public Calendar mServerDatetime;
	}
	
	public static abstract class GokigenAccessListener implements AccessListener {
		public int mGokigen;
	}
	
	/**
	 * Shared by every event request, from init and fetches to begin, answer, backup and restore.
	 */
	public static abstract class EventResultListener implements AccessListener {
		public MonthlyEventInfo.List mEventList;
		public MonthlyEventInfo mTargetEvent;
		public WordAnswerType mWordResult;
		public @Nullable Integer mAnsweredWordId;
	}
	
	public static abstract class WordResultListener implements AccessListener {
		public List<EventWordInfo> mWordList;
	}
	
	public static abstract class GachaResultListener implements AccessListener {
		public String[] mDraw;
		public boolean mContainsRightAnswer;
	}
	
	public static abstract class ItemResultListener implements AccessListener {
		public EventItemInfo.List mItemList;
	}
	
	/**
	 * Adds no fields; for requests whose outcome is only the result code.
	 */
	public static abstract class DummyItemResultListener implements AccessListener {
	}
	
	/**
	 * Package-private, so outside callers implement it only through the public abstract classes
	 * above.
	 */
	interface AccessListener {
		void onAccess(@AccessResult int result);
	}
	
	/**
	 * Activities are tracked by component class name, so several live instances of one class count
	 * as a single entry; the application context is refreshed on every call.
	 */
	public static void register(Activity activity) {
		final String oFullClassName = activity.getComponentName().getClassName();
		if (!sActivities.contains(oFullClassName)) {
			sActivities.add(oFullClassName);
		}
		
		setAppContext(activity.getApplicationContext());
	}
	
	/**
	 * An activity that was never registered is ignored. Once no names remain the worker is shut
	 * down, dropping queued requests; a second instance of the same class loses its entry when the
	 * first one unregisters.
	 */
	public static void unregister(Activity activity) {
		final String oFullClassName = activity.getComponentName().getClassName();
		if (sActivities.contains(oFullClassName)) {
			sActivities.remove(oFullClassName);
			
			if (sActivities.size() < 1) {
				deleteInstance();
			}
		}
	}
	
	/**
	 * Any value other than RESULT_OK, including unknown codes, counts as failure.
	 */
	public static boolean isSuccess(int accessResult) {
		return accessResult == RESULT_OK;
	}
	
	/**
	 * Each request method hands off and returns at once; getInstance creates the implementation if
	 * needed, so a request made before any register call still starts a worker.
	 */
	public static void startSession(SessionAccessListener listener) {
		getInstance().startSession(listener);
	}
	
	public static void migrateSession(String code, SessionAccessListener listener) {
		getInstance().migrateSession(code, listener);
	}
	
	public static void requestSessionChangeCode(SessionAccessListener listener) {
		getInstance().requestSessionChangeCode(listener);
	}
	
	public static void requestServerDateTime(boolean aRemindTimezone, ServerDateTimeAccessListener listener) {
		getInstance().requestServerDateTime(listener);
	}
	
	public static void initGokigen(int defaultValue, GokigenAccessListener listener) {
		getInstance().initGokigen(defaultValue, listener);
	}
	
	public static void requestGokigen(GokigenAccessListener listener) {
		getInstance().requestGokigen(listener);
	}
	
	public static void setGokigen(int newGokigen, int max, int min, boolean needsServer, GokigenAccessListener listener) {
		getInstance().setGokigen(newGokigen, max, min, needsServer, listener);
	}
	
	public static void addGokigen(int delta, int max, int min, boolean needsServer, GokigenAccessListener listener) {
		getInstance().addGokigen(delta, max, min, needsServer, listener);
	}
	
	public static void backupGokigen(GokigenAccessListener listener) {
	}
	
	public static void restoreGokigen(GokigenAccessListener listener) {
	}
	
	public static void initEventsAndWords(EventResultListener listener) {
		getInstance().initEventsAndWords(listener);
	}
	
	public static void requestAllEvents(EventResultListener listener) {
		getInstance().requestAllEvents(listener);
	}
	
	public static void requestSpecifiedEvent(int eventId, EventResultListener listener) {
		getInstance().requestSpecifiedEvent(eventId, listener);
	}
	
	public static void beginEvent(int eventId, EventResultListener listener) {
		getInstance().beginEvent(eventId, listener);
	}
	
	public static void requestCurrentTargetEvent(EventResultListener listener, Calendar dbgDebugDate) {
		getInstance().requestCurrentTargetEvent(listener, dbgDebugDate);
	}
	
	public static void tryToAnswer(int eventId, int answerWordId, EventResultListener listener) {
		getInstance().tryToAnswer(eventId, answerWordId, listener);
	}
	
	public static void backupEventsAndWords(EventResultListener listener) {
		getInstance().backupEventsAndWords(listener);
	}
	
	public static void restoreEventdAndWords(EventResultListener listener) {
		getInstance().restoreEventsAndWords(listener);
	}
	
	public static void requestAllWordsInEvent(int eventId, WordResultListener listener) {
		getInstance().requestAllWordsInEvent(eventId, listener);
	}
	
	public static void requestGacha(GachaType type, int eventId, GachaResultListener gachaListener, Calendar dbgDebugDate) {
		getInstance().requestGacha(type, eventId, gachaListener, dbgDebugDate);
	}
	
	public static void initItems(int[] ids, int[] values, ItemResultListener listener) {
		getInstance().initItems(ids, values, listener);
	}
	
	public static void requestAllItems(ItemResultListener listener) {
		getInstance().requestAllItems(listener);
	}
	
	public static void purchaseItem(int itemId, ItemResultListener listener, boolean dbg) {
		getInstance().purchaseItem(itemId, listener, dbg);
	}
	
	public static void useItem(int itemId, ItemResultListener listener, boolean dbg) {
		getInstance().useItem(itemId, listener, dbg);
	}
	
	public static void backUpItems(ItemResultListener listener) {
		getInstance().backupItems(listener);
	}
	
	public static void restoreItems(ItemResultListener listener) {
		getInstance().restoreItems(listener);
	}
	
	public static void serveItemDelivery(ItemResultListener listener) {
		getInstance().serveItemDelivery(listener);
	}
	
	public static void backupStamp(DummyItemInfo stampInfo, ItemResultListener listener) {
		getInstance().backupStamp(stampInfo, listener);
	}
	
	public static void restoreStamp(DummyItemResultListener listener) {
		getInstance().restoreStamp(listener);
	}
	
	public static void backupFlags(DummyItemResultListener listener) {
		getInstance().backupFlags(listener);
	}
	
	public static void restoreFlags(DummyItemResultListener listener) {
		getInstance().restoreFlags(listener);
	}
	
	/**
	 * Lazily creates the implementation; after deleteInstance the next call builds a fresh one
	 * with a new worker thread.
	 */
	private static DataAccessManager_impl getInstance() {
		if (sInstance == null) {
			sInstance = new DataAccessManager_impl();
		}
		
		return sInstance;
	}
	
	/**
	 * shutdown clears the worker and main-thread queues before the thread quits, so queued
	 * requests never run and posted results are discarded.
	 */
	private static void deleteInstance() {
		if (sInstance != null) {
			sInstance.shutdown();
			sInstance = null;
		}
	}
	
	/**
	 * Held weakly so this static field never keeps a context alive on its own.
	 */
	private static void setAppContext(Context appContext) {
		sAppContext = new WeakReference<>(appContext);
	}
	
	/**
	 * Null before the first register call or after the context has been collected.
	 */
	static @Nullable Context getAppContext() {
		return sAppContext == null ? null : sAppContext.get();
	}
	
	/**
	 * Names of currently registered activity classes, without duplicates.
	 */
	private static final ArrayList<String> sActivities = new ArrayList<>();
	private static WeakReference<Context> sAppContext;
	private static DataAccessManager_impl sInstance;
	
	private DataAccessManager() {}
}
