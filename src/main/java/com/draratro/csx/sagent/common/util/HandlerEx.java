/*
 * Extends Handler so a task can run on the handler's looper thread, with the caller optionally
 * blocked until it finishes; called on that thread itself, the task just runs inline.
 */
package com.draratro.csx.sagent.common.util;

import android.os.Handler;

import java.util.concurrent.CountDownLatch;

/**
 * Handler のタスクを同期的に実行するために、{@link Handler} を拡張したクラスです。
 */
public final class HandlerEx extends Handler {

    /**
     * Handler と紐付いたスレッドが同じでは無い場合は、指定されたタスクをキューの末尾に登録したあとに、
     * sync が true の場合は、タスクが終了するまで処理を待機します。
     * 指定されたタスクは、スレッドのコンテキストで実行されます。
     * 
     * Handler と紐付いたスレッドが同じである場合は、sync の値によらず指定されたタスクを、
     * キューに登録せずに呼び出し元のコンテキストで同期的に実行します。
     * 
     * @param sync 指定されたタスクの終了を待機するか否か
     * @param runnable 指定されたタスク
     * @return 成功時には true、失敗時には false
     */
    public boolean postEx(boolean sync, final Runnable runnable) {
        boolean success = true;
        // On the looper thread the task runs inline, since waiting there would block the very
        // thread that must run it.
        if (getLooper().getThread().getId() != Thread.currentThread().getId()) {
            if (sync) {
                final CountDownLatch latch = new CountDownLatch(1);
                success = super.post(new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                        latch.countDown();
                    }
                });
                try {
                    if (success) {
                        // Skipped when post fails, because the latch would then never reach zero.
                        latch.await();
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the task may not have run yet when this
                    // returns.
                    Thread.currentThread().interrupt();
                }
            } else {
                success = super.post(runnable);
            }
        } else {
            runnable.run();
        }
        return success;
    }
}
