/*
 * Runs on the worker looper and executes chains of Task objects: each message carries a chain's
 * head, and each task's exec result picks its mTrue or mFalse successor until none is left. The
 * head's RequestInfo moves along so only the running task holds it, and the final task and result
 * become a RESULT_ code via the access class matching the request type, then go to the owner for
 * the main thread.
 */
package com.zenvito.lagclient.access;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class DataAccessManagerHandler extends Handler {
	private final WeakReference<DataAccessManager_impl> mOwner;
	
	/**
	 * what is always 0; the task travels in obj and handleMessage reads it back.
	 */
	void postTask(Task task) {
		Message msg = obtainMessage(0, task);
		sendMessage(msg);
	}
	
	@Override
	public void handleMessage(Message msg) {
		Task task = (Task)msg.obj;
		
		// A message without a task does nothing, and no result is sent.
		if (task != null) {
			Task lastExecutedTask = null;
			RequestInfo req = task.mReq;
			boolean result = false;
			
			while (task != null) {
				//最後実行のタスクのreqをnullにしとく
				if (lastExecutedTask != null) {
					lastExecutedTask.mReq = null;
				}
				task.mReq = req;
				
				lastExecutedTask = task;	//ここが上の処理に来た時は必ず、前回ループ時にrequestInfoが設定された最後実行タスクとなる
				result = task.exec();
				
				// Example: head A succeeds and A.mTrue is B; B fails and B.mFalse is null, so the
				// loop ends with lastExecutedTask B, result false, and B still holding req.
				if (result) {
					task = lastExecutedTask.mTrue;
				} else {
					task = lastExecutedTask.mFalse;
				}
			}
			
			responseResult(req, lastExecutedTask, result);
		}
	}
	
	DataAccessManagerHandler(Looper looper, DataAccessManager_impl owner) {
		super(looper);
		mOwner = new WeakReference<>(owner);
	}
	
	private void responseResult(RequestInfo req, Task lastExecutedTask, boolean result) {
		int resultForOwner = DataAccessManager.RESULT_FAILURE;
		
		if (req instanceof SessionAccess.Request) {
			resultForOwner = SessionAccess.evaluateResult(lastExecutedTask, result);
		} else if (req instanceof DateTimeAccess.Request) {
			resultForOwner = DateTimeAccess.evaluateResult(lastExecutedTask, result);
		} else if (req instanceof GokigenAccess.Request) {
			resultForOwner = GokigenAccess.evaluateResult(lastExecutedTask, result);
		} else if (req instanceof EventAccess.Request) {
			resultForOwner = EventAccess.evaluateResult(lastExecutedTask, result);
		} else if (req instanceof WordAccess.Request) {
			resultForOwner = WordAccess.evaluateResult(lastExecutedTask, result);
		} else if (req instanceof GachaAccess.Request) {
			resultForOwner = GachaAccess.evaluateResult(lastExecutedTask, result);
		} else if (req instanceof ItemAccess.Request) {
			resultForOwner = ItemAccess.evaluateResult(lastExecutedTask, result);
		} else if (req instanceof DummyItemAccess.Request){
			resultForOwner = DummyItemAccess.evaluateResult(lastExecutedTask, result);
		}
		
		DataAccessManager_impl owner = mOwner.get();
		// If the owner was collected the result is dropped without any callback.
		if (owner != null) {
			owner.responseToMainThread(req, resultForOwner);
		}
	}
}
