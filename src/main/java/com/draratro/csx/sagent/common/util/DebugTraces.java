/*
 * Wraps Android method tracing so that at most one trace session runs at a time.
 * startMethodTracing begins a timestamped trace and remembers its file name, and stopMethodTracing
 * ends it and hands that file to the media scanner. Both methods are static synchronized and share
 * sTracing and sPerformanceFileName, so a start while tracing and a stop while idle are both
 * ignored.
 */
package com.draratro.csx.sagent.common.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import com.draratro.csx.sagent.common.util.common.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * traceview 取得時に利用するための DebugTrace utility クラス。ロジック上アプリ中では初期化されない
 */
public final class DebugTraces {

    /**
     * Passed to Debug.startMethodTracing as the trace buffer size in bytes.
     */
    private static final int MAX_TRACE_LOG_SIZE_BYTE = (1024 * 1024 * 100); // 100MB

    private DebugTraces() {
    }

    /**
     * Set by each successful start and read by the next stop; it keeps its last value after
     * stopping.
     */
    private static String sPerformanceFileName;

    /**
     * The scan path joins the external storage root with fileName, so the name is taken as
     * relative to that root; nothing is scanned for a blank name or a null context.
     */
    private static void scanTraceFile(Context context, String fileName) {
        if (StringUtil.isNotEmpty(fileName) && context != null) {
            MediaScannerConnection.scanFile(context,
                    new String[] {
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName
                    }, new String[] {
                        "text/plain"
                    }, null);
        }
    }

    private static boolean sTracing = false;

    /**
     * メソッドトレースを開始する.
     *
     * @param path トレースファイルのパス(日時が付加される)
     * @param shiningBuild トレースを有効にするか否か
     */
    public synchronized static void startMethodTracing(String path, boolean shiningBuild) {
        // A trace starts only when shiningBuild is true and no session is already running.
        if (sTracing == true || !shiningBuild) {
            return;
        }
        Log.w("DebugTraces", "DebugTraces is enable! " + "startMethodTracing");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        // The stamp pattern yields 15 characters, so a path of "perf_" gives "perf_" followed by
        // the date, an underscore and the time.
        String fileName = path + dateFormat.format(new Date());
        Debug.startMethodTracing(fileName, MAX_TRACE_LOG_SIZE_BYTE);
        sPerformanceFileName = fileName + ".trace";
        sTracing = true;
    }

    public synchronized static void stopMethodTracing(Context context) {
        if (sTracing == true) {
            Log.w("DebugTraces", "DebugTraces is enable! " + "stopMethodTracing");
            Debug.stopMethodTracing();
            sTracing = false;
            scanTraceFile(context, sPerformanceFileName);
        }
    }

}
