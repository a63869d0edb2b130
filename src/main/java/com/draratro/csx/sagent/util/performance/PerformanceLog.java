/*
 * Collects timing steps into one process-wide EventTrace and writes them to external storage
 * according to a static log level. Callers set the level with init, add steps through logEntry or
 * addEntry, and call outputTimeListLog to append the record to a per-day file and begin a new
 * record; dumpRecord and copyRecord read the record without clearing it. Levels are compared with
 * >=, so outputTimeListLog writes from LEVEL_SUMMARY up while output and scanLogFile act only from
 * LEVEL_DETAIL.
 */
package com.draratro.csx.sagent.util.performance;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.draratro.csx.sagent.util.common.EventTrace;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.common.Traceable;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manager class for performance log.
 */
public final class PerformanceLog {

    private static final String LOG_FILE_PREFIX = "performanceLog";
    private static final String CHARSET_NAME = "UTF-8";

    public static final int LEVEL_OFF = 0;
    public static final int LEVEL_SUMMARY = 1;
    public static final int LEVEL_DETAIL = 2;

    /**
     * Shared by all static methods without synchronisation; resetRecord replaces the object rather
     * than clearing it.
     */
    private static EventTrace timeRecord = new EventTrace();
    private static final Logger LOGGER = LoggerFactory.getLogger(PerformanceLog.class);
    /**
     * Starts at LEVEL_OFF, so until init raises it outputTimeListLog only discards records and
     * output and scanLogFile do nothing.
     */
    private static int logLevel = LEVEL_OFF;

    private PerformanceLog() {
    }

    public static EventTrace copyRecord() {
        try {
            // If cloning throws a RuntimeException, the caller gets a fresh trace holding only the
            // C_CLONE_ERROR step instead of an exception.
            return (EventTrace) timeRecord.clone();
        } catch (RuntimeException e) {
            EventTrace timeRecord = new EventTrace();
            timeRecord.addStep(TracePoint.C_CLONE_ERROR);
            return timeRecord;
        }
    }

    private static String buildLogFileName(final File path) {
        // Joins the storage path, "/performanceLog_", the current date as year, month and day
        // digits, and ".log", so every write on one calendar day goes to the same file and
        // scanLogFile computes the same name that outputTimeListLog used that day.
        return path.getAbsolutePath() + "/" + LOG_FILE_PREFIX
                + (new SimpleDateFormat("_yyyyMMdd", Locale.getDefault())
                    .format(Calendar.getInstance().getTime())) + ".log";
    }

    /**
     * Get the log content in JSON format.
     *
     * @param isCompact
     *            whether filter some EventTrace steps.
     */
    public static String dumpRecord(final boolean isCompact) {
        return timeRecord.toJsonWithFilter(isCompact).toString();
    }

    /**
     * Log the record, the instrument point will be added into performance log(to be dump to json)
     *
     * @param ip
     *            instrument point.
     */
    public static void logEntry(final Traceable ip) {
        addEntry(ip);
    }

    /**
     * Add the instrument point to the performance record.
     *
     * @param ip
     *            instrument point.
     */
    public static void addEntry(final Traceable ip) {
        timeRecord.addStep(ip);
    }

    private static void closeQuietly(final Closeable target) {
        if (target != null) {
            try {
                target.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cleans the log data.
     */
    public static void resetRecord() {
        timeRecord = new EventTrace();
    }

    public static void scanLogFile(final Context context) {
        if (logLevel >= LEVEL_DETAIL) {
            // Asks the media scanner to index today's log file as text/plain, with no completion
            // callback.
            MediaScannerConnection.scanFile(context,
                new String[] {buildLogFileName(Environment.getExternalStorageDirectory())},
                new String[] {"text/plain"},
                null);
        }
    }

    public static void init(final int level) {
        logLevel = level;
    }

    public static void output(final String data) {
        if (logLevel >= LEVEL_DETAIL) {
            // Fixed file in the external storage root; opening it without append discards earlier
            // content on every call.
            String url = Environment.getExternalStorageDirectory() + "/test_result.txt";
            File file = new File(url);
            file.getParentFile().mkdir();
            FileOutputStream out = null;
            OutputStreamWriter ow = null;
            BufferedWriter writer = null;
            try {
                // if the target not exist, it will be auto created.
                out = new FileOutputStream(file);
                ow = new OutputStreamWriter(out, CHARSET_NAME);
                writer = new BufferedWriter(ow);
                writer.write(data);
                writer.flush();
            } catch (IOException e) {
                // Write failures are only printed, so output never throws for I/O errors.
                e.printStackTrace();
            } finally {
                closeQuietly(out);
                closeQuietly(ow);
                closeQuietly(writer);
            }
            LOGGER.debug("test tool log response[{}]", url);
        }
    }

    public static void outputTimeListLog() {
        // Below LEVEL_SUMMARY the record is discarded without writing anything.
        if (logLevel < LEVEL_SUMMARY) {
            resetRecord();
        } else {
            // Serialised before the storage check, so the JSON reflects the record as it stood at
            // this moment.
            StringBuilder output = timeRecord.toJson();
            File path = Environment.getExternalStorageDirectory();
            // If storage is missing or read-only nothing is written, yet the record is still reset
            // below.
            if (path.exists() && path.canWrite()) {
                String filename = buildLogFileName(path);
                FileOutputStream out = null;
                BufferedWriter writer = null;
                try {
                    // Append mode, so each call adds one entry: a newline, a time stamp such as
                    // "13:05:07:042|", then the JSON.
                    out = new FileOutputStream(filename, true);
                    writer = new BufferedWriter(new OutputStreamWriter(out, CHARSET_NAME));
                    writer.newLine();
                    writer.write(new SimpleDateFormat("HH:mm:ss:SSS|", Locale.getDefault())
                        .format(Calendar.getInstance().getTime()));
                    writer.write(output.toString());
                    writer.close();
                } catch (IOException e) {
                    LOGGER.error("Cannot write log");
                    // The exception leaves the method before resetRecord runs, so a failed write
                    // keeps the current record.
                    throw new RuntimeException(e);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            LOGGER.error("Cannot write log");
                            throw new RuntimeException(e);
                        }
                    }
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                            LOGGER.error("Cannot write log");
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
            resetRecord();
        }
    }
}
