/*
 * Persists error reports as JSON files in one directory and later reads them back, deleting each
 * file along the way. log(thread, error) wraps the throwable in an ExceptionLog and a report,
 * stamps it with the configured user ID and developer flag, and writes one file per report.
 * loadReports drains the directory and skips files that fail to parse. An IOException while
 * writing is only logged at debug level, so log does not pass it on to its caller.
 */
package com.draratro.csx.sagent.logging.exception;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;
import com.google.common.io.Files;
import com.draratro.csx.sagent.fw.serialize.DefaultSpec;
import com.draratro.csx.sagent.fw.serialize.SAgentSerialization;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializationParseException;
import com.draratro.csx.sagent.fw.serialize.spi.SAgentCharacterBasedSerializer;
import com.draratro.csx.sagent.logging.log.SAgentClientErrorReport;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileExceptionLogger implements ExceptionLogger {

    private final transient Logger mLogger = LoggerFactory.getLogger(FileExceptionLogger.class);

    private final File mDirectory;
    private final String mUserId;
    private final boolean mIsDeveloper;

    public FileExceptionLogger(final File directory, final String userId, final boolean isDeveloper) {
        mDirectory = Preconditions.checkNotNull(directory);
        mUserId = Preconditions.checkNotNull(userId);
        mIsDeveloper = isDeveloper;
    }

    private SAgentClientErrorReport readAndDelete(final File file) {
        SAgentClientErrorReport errorReport = null;
        try {
            errorReport = readReport(file);
        } catch (final IOException e) {
            mLogger.debug("FileExceptionLogger.sendOneLog() : ", e);
        }
        // The file is deleted whether or not reading succeeded, so an unreadable or unparseable
        // report is dropped instead of being retried on the next load.
        file.delete();
        return errorReport;
    }

    private SAgentClientErrorReport readReport(final File file) throws IOException {
        // A new SIMPLEJSON_1 serializer is created on each call. writeReport uses the same spec,
        // so files written there can be read back here.
        final SAgentCharacterBasedSerializer serializer =
            (SAgentCharacterBasedSerializer) SAgentSerialization.createSerializer(DefaultSpec.SIMPLEJSON_1);
        BufferedReader reader = null;
        final SAgentClientErrorReport report;
        try {
            reader = Files.newReader(file, Charsets.UTF_8);
            report = serializer.deserialize(reader, SAgentClientErrorReport.class);
        } catch (final SAgentSerializationParseException e) {
            Closeables.close(reader, true);
            return null;
        } catch (final Throwable e) {
            Closeables.close(reader, true);
            throw e;
        }
        // On success the close is not swallowed, so a failure while closing surfaces as
        // IOException.
        Closeables.close(reader, false);
        return report;
    }

    private void writeReport(final SAgentClientErrorReport errorReport) throws IOException {
        // Creates the directory if needed before any file is opened in it.
        mDirectory.mkdirs();
        // The file name is the thread name followed by the millisecond time, e.g. "main" and
        // "12345" give "main12345"; a numeric suffix is added if that name is already taken.
        final String baseName =
            errorReport.getExceptionLog().getThreadName() + errorReport.getExceptionLog().getTimeMillis();
        File file = new File(mDirectory, baseName);
        // For example, if main12345 and main12345_1 already exist, the loop stops at main12345_2.
        for (int i = 1; file.exists(); i++) {
            file = new File(mDirectory, baseName + "_" + i);
        }
        final SAgentCharacterBasedSerializer serializer =
            (SAgentCharacterBasedSerializer) SAgentSerialization.createSerializer(DefaultSpec.SIMPLEJSON_1);
        BufferedWriter writer = null;
        try {
            writer = Files.newWriter(file, Charsets.UTF_8);
            serializer.serialize(errorReport, writer);
        } catch (final Throwable e) {
            Closeables.close(writer, true);
            throw e;
        }
        Closeables.close(writer, false);
    }

    public void log(final SAgentClientErrorReport errorReport) {
        // The caller's report object is changed in place, so afterwards it carries this logger's
        // user ID and developer flag.
        errorReport.setIsDeveloper(mIsDeveloper);
        errorReport.setUserId(mUserId);
        try {
            writeReport(errorReport);
        } catch (final IOException e) {
            mLogger.debug("FileExceptionLogger.logging() : ", e);
        }
    }

    @Override
    public void log(final Thread thread, final Throwable error) {
        final ExceptionLog exception = new ExceptionLog(thread, error);
        log(new SAgentClientErrorReport(exception));
    }

    public SAgentClientErrorReport[] loadReports() {
        final File[] files = mDirectory.listFiles();
        final List<SAgentClientErrorReport> reports = new ArrayList<SAgentClientErrorReport>();
        // listFiles returns null when the directory does not exist or cannot be listed, and that
        // case gives an empty array.
        if (files == null) {
            return new SAgentClientErrorReport[0];
        }
        for (final File file : files) {
            // Every listed entry is read and then deleted, including files this class did not
            // write.
            final SAgentClientErrorReport report = readAndDelete(file);
            if (report != null) {
                reports.add(report);
            }
        }
        return reports.toArray(new SAgentClientErrorReport[reports.size()]);
    }
}
