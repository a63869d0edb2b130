/*
 * Builds a file-backed exception report store in the app's private "ex_log" directory when
 * constructed, then attaches a ChainedExceptionHandler built from that store to threads it creates
 * or is given, and later passes the stored reports to a ClientLoggingService. Every method after
 * the constructor uses the same store, so all handlers from one instance write to the same file
 * that sendReports reads. Installing is skipped for threads that already carry a
 * ChainedExceptionHandler, so repeated calls do not stack wrappers.
 */
package com.draratro.csx.sagent.client.service.lib.exception;

import android.content.Context;
import android.os.HandlerThread;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.logging.exception.ChainedExceptionHandler;
import com.draratro.csx.sagent.logging.exception.FileExceptionLogger;
import com.draratro.csx.sagent.logging.log.SAgentClientErrorReport;
import com.draratro.csx.sagent.logging.service.ClientLoggingService;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UncaughtExceptionHandlerセットアップユーティリティメソッド
 */
public final class UncaughtExceptionHandlerSetup {

    private static final Logger LOGGER = LoggerFactory.getLogger(UncaughtExceptionHandlerSetup.class);
    private static final String LOG_DIR_NAME = "ex_log";
    /**
     * Shared by every handler this instance installs and read back by sendReports; fixed at
     * construction.
     */
    private final FileExceptionLogger reportStore;

    /**
     * コンストラクタ。
     * 例外情報の保存先ファイルハンドラを生成する。
     * @param context コンテキスト
     * @param fileName ファイル名
     */
    public UncaughtExceptionHandlerSetup(final Context context, final String fileName, final boolean append) {
        this.reportStore = createReportStore(context, fileName, append);
    }

    private FileExceptionLogger createReportStore(final Context context, final String fileName, final boolean append) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(fileName);
        // Context.getDir creates the directory if it does not exist yet, so the logger always
        // receives an existing private directory.
        final File dir = context.getDir(LOG_DIR_NAME, Context.MODE_PRIVATE);
        return new FileExceptionLogger(dir, fileName, append);
    }

    /**
     * 例外ハンドラの設定を行った上でHandlerThreadを生成して返却する
     * @param string スレッド名
     * @param priority スレッドの優先度
     * @return 生成されたHandlerThread
     */
    public HandlerThread createHandlerThread(final String string, final int priority) {
        final HandlerThread ret = new HandlerThread(string, priority);
        // The thread gets this class's loader as its context loader, so code run on it resolves
        // classes the same way as this library.
        ret.setContextClassLoader(getClass().getClassLoader());
        installUncaughtHandler(ret);
        return ret;
    }

    /**
     * 例外ハンドラの設定を行った上でスレッドを生成する
     * @param r 行うタスク
     * @return 生成したスレッド
     */
    public Thread newThread(final Runnable r) {
        final Thread thread = new Thread(r);
        installUncaughtHandler(thread);
        thread.setContextClassLoader(getClass().getClassLoader());
        return thread;
    }

    /**
     * 蓄積された例外情報を送信する
     * @param loggingService 送信に使うロギングインタフェース
     */
    public void sendReports(final ClientLoggingService loggingService) {
        Preconditions.checkNotNull(loggingService);
        // Each stored report is sent and debug-logged one at a time; if logging throws, the
        // remaining reports are not sent.
        for (final SAgentClientErrorReport report : this.reportStore.loadReports()) {
            loggingService.logging(report);
            LOGGER.debug("ClientServiceExceptionUtils.setupUncaughtExceptionHandler() : sendlog {}", report.toString());
        }
    }

    /**
     * 例外ハンドラの設定を行う。
     * @param thread UncaughtExceptionHandlerの設定対象のスレッド
     */
    public void installUncaughtHandler(final Thread thread) {
        Preconditions.checkNotNull(thread);
        // With no handler set explicitly, Java returns the thread's ThreadGroup here, so that
        // group becomes the chained handler in that case.
        final Thread.UncaughtExceptionHandler oldHandler = thread.getUncaughtExceptionHandler();
        if (oldHandler instanceof ChainedExceptionHandler) {
            LOGGER.debug("ClientServiceExceptionUtils.setupUncaughtExceptionHandler() : already set");
        } else {
            // The previous handler is kept inside the new one rather than discarded.
            thread.setUncaughtExceptionHandler(new ChainedExceptionHandler(this.reportStore, oldHandler));
        }
    }

}
