/*
 * Owns one worker HandlerThread and two handlers: every request method builds a Task chain with
 * the factory of the matching access class and posts it to the worker handler, so requests run one
 * at a time in the order posted. Each factory takes a Kind plus a fixed set of optional arguments,
 * with null for those that Kind does not use. Results come back through responseToMainThread,
 * which the worker handler calls and which moves them onto the main looper. shutdown ends the
 * instance: once the thread quits, tasks posted to its handler no longer run.
 */
package com.zenvito.lagclient.access;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zenvito.lagclient.access.DataAccessManager.DummyItemResultListener;
import com.zenvito.lagclient.access.DataAccessManager.EventResultListener;
import com.zenvito.lagclient.access.DataAccessManager.GachaResultListener;
import com.zenvito.lagclient.access.DataAccessManager.GokigenAccessListener;
import com.zenvito.lagclient.access.DataAccessManager.ItemResultListener;
import com.zenvito.lagclient.access.DataAccessManager.ServerDateTimeAccessListener;
import com.zenvito.lagclient.access.DataAccessManager.SessionAccessListener;
import com.zenvito.lagclient.access.DataAccessManager.WordResultListener;
import com.zenvito.lagclient.event.DummyItemInfo;
import com.zenvito.lagclient.event.GachaType;

import java.util.Calendar;

final class DataAccessManager_impl {
	/**
	 * Queued tasks and pending main-thread posts are removed before quit, so requests still
	 * waiting are neither run nor reported; the main handler is only cleared, since the main
	 * looper belongs to the app.
	 */
	final void shutdown() {
		mHandler.removeCallbacksAndMessages(null);
		mMainThreadHandler.removeCallbacksAndMessages(null);
		
		mThread.quit();
	}
	
	/**
	 * Called on the worker thread by DataAccessManagerHandler; posting to the main looper makes
	 * the MainThreadRunner execute on the main thread.
	 */
	void responseToMainThread(RequestInfo reqInfo, int resultForOwner) {
		mMainThreadHandler.post(new MainThreadRunner(reqInfo, resultForOwner));
	}
	
	/**
	 * The session kinds differ only in Kind; migration is the one that passes a change code.
	 */
	void startSession(SessionAccessListener onFinishListener) {
		Task task = SessionAccess.buildTask(SessionAccess.Kind.SessionStart, null, onFinishListener);
		mHandler.postTask(task);
	}
	
	void migrateSession(String changeCode, SessionAccessListener onFinishListener) {
		Task task = SessionAccess.buildTask(SessionAccess.Kind.SessionMigration, changeCode, onFinishListener);
		mHandler.postTask(task);
	}
	
	void requestSessionChangeCode(SessionAccessListener onFinishListener) {
		Task task = SessionAccess.buildTask(SessionAccess.Kind.SessionChangeCodeGet, null, onFinishListener);
		mHandler.postTask(task);
	}
	
	/**
	 * Date-time requests have a single form, so the factory takes no Kind.
	 */
	void requestServerDateTime(ServerDateTimeAccessListener listener) {
		Task task = DateTimeAccess.buildTask(listener);
		mHandler.postTask(task);
	}
	
	/**
	 * Init passes defaultValue in the fifth slot; Get fills no optional slot.
	 */
	void initGokigen(int defaultValue, GokigenAccessListener listener) {
		Task task = GokigenAccess.buildTask(GokigenAccess.Kind.Init, null, null, null, defaultValue, null, listener);
		mHandler.postTask(task);
	}
	
	void requestGokigen(GokigenAccessListener listener) {
		Task task = GokigenAccess.buildTask(GokigenAccess.Kind.Get, null, null, null, null, null, listener);
		mHandler.postTask(task);
	}
	
	/**
	 * Set and Add share the first slot, the new value for Set and the delta for Add, plus the
	 * bounds and the needsServer flag.
	 */
	void setGokigen(int newGokigen, int max, int min, boolean needsServer, GokigenAccessListener listener) {
		Task task = GokigenAccess.buildTask(GokigenAccess.Kind.Set, newGokigen, max, min, null, needsServer, listener);
		mHandler.postTask(task);
	}
	
	void addGokigen(int delta, int max, int min, boolean needsServer, GokigenAccessListener listener) {
		Task task = GokigenAccess.buildTask(GokigenAccess.Kind.Add, delta, max, min, null, needsServer, listener);
		mHandler.postTask(task);
	}
	
	/**
	 * Event kinds use eventId for GetOne, Begin and TryAnswer, the answer word id only for
	 * TryAnswer, and the debug date only for GetCurrent.
	 */
	void initEventsAndWords(EventResultListener listener) {
		Task task = EventAccess.buildTask(EventAccess.Kind.Init, null, null, listener, null);
		mHandler.postTask(task);
	}
	
	void requestAllEvents(EventResultListener listener) {
		Task task = EventAccess.buildTask(EventAccess.Kind.GetAll, null, null, listener, null);
		mHandler.postTask(task);
	}
	
	void requestSpecifiedEvent(int eventId, EventResultListener listener) {
		Task task = EventAccess.buildTask(EventAccess.Kind.GetOne, eventId, null, listener, null);
		mHandler.postTask(task);
	}
	
	void beginEvent(int eventId, EventResultListener listener) {
		Task task = EventAccess.buildTask(EventAccess.Kind.Begin, eventId, null, listener, null);
		mHandler.postTask(task);
	}
	
	void requestCurrentTargetEvent(EventResultListener listener, Calendar debugDate) {
		Task task = EventAccess.buildTask(EventAccess.Kind.GetCurrent, null, null, listener, debugDate);
		mHandler.postTask(task);
	}
	
	void tryToAnswer(int eventId, int answerWordId, EventResultListener listener) {
		Task task = EventAccess.buildTask(EventAccess.Kind.TryAnswer, eventId, answerWordId, listener, null);
		mHandler.postTask(task);
	}
	
	void backupEventsAndWords(EventResultListener listener) {
		Task task = EventAccess.buildTask(EventAccess.Kind.Backup, null, null, listener, null);
		mHandler.postTask(task);
	}
	
	void restoreEventsAndWords(EventResultListener listener) {
		Task task = EventAccess.buildTask(EventAccess.Kind.Restore, null, null, listener, null);
		mHandler.postTask(task);
	}
	
	/**
	 * Word and gacha requests have their own factories without a Kind.
	 */
	void requestAllWordsInEvent(int eventId, WordResultListener listener) {
		Task task = WordAccess.buildTask(eventId, listener);
		mHandler.postTask(task);
	}
	
	void requestGacha(GachaType type, int eventId, GachaResultListener listener, Calendar dbgCurrentDate) {
		Task task = GachaAccess.buildTask(type, eventId, listener, dbgCurrentDate);
		mHandler.postTask(task);
	}
	
	/**
	 * Item kinds: Init passes the id and value arrays, Purchase and Use pass itemId and their dbg
	 * flag, and the remaining kinds pass dbg as false.
	 */
	void initItems(int[] ids, int[] values, ItemResultListener listener) {
		Task task = ItemAccess.buildTask(ItemAccess.Kind.Init, null, ids, values, null, listener, false);
		mHandler.postTask(task);
	}
	
	void requestAllItems(ItemResultListener listener) {
		Task task = ItemAccess.buildTask(ItemAccess.Kind.Get, null, null, null, null, listener, false);
		mHandler.postTask(task);
	}
	
	void purchaseItem(int itemId, ItemResultListener listener, boolean dbg) {
		Task task = ItemAccess.buildTask(ItemAccess.Kind.Purchase, itemId, null, null, null, listener, dbg);
		mHandler.postTask(task);
	}
	
	void useItem(int itemId, ItemResultListener listener, boolean dbg) {
		Task task = ItemAccess.buildTask(ItemAccess.Kind.Use, itemId, null, null, null, listener, dbg);
		mHandler.postTask(task);
	}
	
	void backupItems(ItemResultListener listener) {
		Task task = ItemAccess.buildTask(ItemAccess.Kind.Backup, null, null, null, null, listener, false);
		mHandler.postTask(task);
	}
	
	void restoreItems(ItemResultListener listener) {
		Task task = ItemAccess.buildTask(ItemAccess.Kind.Restore, null, null, null, null, listener, false);
		mHandler.postTask(task);
	}
	
	void serveItemDelivery(ItemResultListener listener) {
		Task task = ItemAccess.buildTask(ItemAccess.Kind.Delivery, null, null, null, null, listener, false);
		mHandler.postTask(task);
	}
	
	/**
	 * Stamp backup goes through ItemAccess as Kind.Dummy with an ItemResultListener, while stamp
	 * restore and the flag requests go through DummyItemAccess.
	 */
	void backupStamp(DummyItemInfo stampInfo, ItemResultListener listener) {
		Task task = ItemAccess.buildTask(ItemAccess.Kind.Dummy, null, null, null, stampInfo, listener, false);
		mHandler.postTask(task);
	}
	
	void restoreStamp(DummyItemResultListener listener) {
		Task task = DummyItemAccess.buildTask(DummyItemAccess.Kind.RestoreStamp, listener);
		mHandler.postTask(task);
	}
	
	void backupFlags(DummyItemResultListener listener) {
		Task task = DummyItemAccess.buildTask(DummyItemAccess.Kind.BackupFlags, listener);
		mHandler.postTask(task);
	}
	
	void restoreFlags(DummyItemResultListener listener) {
		Task task = DummyItemAccess.buildTask(DummyItemAccess.Kind.RestoreFlags, listener);
		mHandler.postTask(task);
	}
	
	/**
	 * The thread must be started before getLooper, which waits until the thread's looper is ready
	 * and returns null for a thread that is not alive.
	 */
	DataAccessManager_impl() {
		mThread.start();
		mHandler = new DataAccessManagerHandler(mThread.getLooper(), this);
		mMainThreadHandler = new Handler(Looper.getMainLooper());
	}
	
	/**
	 * Worker thread named "dam"; its looper serves mHandler until shutdown quits it.
	 */
	private final HandlerThread mThread = new HandlerThread("dam");
	private final DataAccessManagerHandler mHandler;
	/**
	 * Bound to the main looper; carries results back to the main thread.
	 */
	private final Handler mMainThreadHandler;
}
