/*
 * Uploads recorded voice files from the voice directory one after another, as a scheduled task
 * that runs hourly when the device is charging, has at least 60% battery and is connected. A run
 * stores the caller's listener, loads the upload config, lists the directory and starts a chain:
 * each upload's callback deletes the sent file and starts the next one. An empty queue or a failed
 * upload calls the listener's onFinished. Closing clears the listener and sets a flag that stops
 * further uploads; both fields are read and written under the object lock.
 */
package com.draratro.csx.sagent.speech_recognizer_ex.voiceupload;

import com.draratro.csx.sagent.client.error2.ClientException;
import com.draratro.csx.sagent.client.error2.ErrorCode;
import com.draratro.csx.sagent.client.scheduler.ScheduledTaskBase;
import com.draratro.csx.sagent.client.scheduler.TaskCondition;
import com.draratro.csx.sagent.client.scheduler.TaskListener;
import com.draratro.csx.sagent.client.scheduler.TaskScheduler;
import com.draratro.csx.sagent.client.task.UploadCallback;
import com.draratro.csx.sagent.client.task.UploadRequest;
import com.draratro.csx.sagent.client.task.UploadResult;
import com.draratro.csx.sagent.client.uploader.UploaderClient;
import com.draratro.csx.sagent.client.uploader.UploaderClientS3;
import com.draratro.csx.sagent.common.util.SystemContextAndroid;
import com.draratro.csx.sagent.common.util.common.SystemContext;
import com.draratro.csx.sagent.speech_recognizer_ex.VoiceDirectory;
import com.draratro.csx.sagent.util.config.ConfigMap;
import com.draratro.csx.sagent.util.common.TracePoint;
import com.draratro.csx.sagent.util.performance.PerformanceLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoiceUploader extends ScheduledTaskBase implements TaskScheduler {

    private final Logger mLogger = LoggerFactory.getLogger(VoiceUploader.class);

    /**
     * Listener of the current run; null after close, so later finish notices are dropped.
     */
    private TaskListener task;
    /**
     * Loaded on the first run and reused afterwards; see loadConfig.
     */
    private ConfigMap config;
    private UploaderClient client;
    private final SystemContext context;

    private boolean mClosed;

    /** Pending audio/speex files for upload. */
    private List<File> pendingFiles;

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, returned by getInterval.
     */
    private static final long TASK_INTERVAL_MILLIS = 60 * 60 * 1000; // 1h interval.
    private static final String MIME_TYPE_SPEEX = "audio/speex";

    private UploadCallback listener = new VoiceUploadCallback(this);

    public VoiceUploader(SystemContext context) {
        this.context = context;
        client = new UploaderClientS3();
    }

    /**
     * Returns every entry of the voice directory, in the order listFiles gives; a directory that
     * does not exist yields an empty list.
     */
    private List<File> listVoiceFiles() {
        List<File> result = new ArrayList<File>();
        String path = VoiceDirectory.getPath(SystemContextAndroid.getApplicationContext(context));
        File dir = new File(path);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (File f : files) {
                result.add(f);
            }
        }
        return result;
    }

    /**
     * Names with at least three dot-separated parts go under
     * voice/first/up-to-8-chars-of-second/name; for example a.1234567890.spx becomes
     * voice/a/12345678/a.1234567890.spx, while a.spx is returned unchanged.
     */
    private String buildRemotePath(final String filename) {
        String originalNameStr = filename;
        StringBuilder pathBuilder = new StringBuilder();
        String[] nameItems = originalNameStr.split("\\.");
        if (nameItems.length >= 3) {
            pathBuilder.append("voice/").append(nameItems[0]).append("/").append(nameItems[1].substring(0, Math.min(8, nameItems[1].length()))).append("/").append(originalNameStr);
            return pathBuilder.toString();
        } else {
            return originalNameStr;
        }

    }

    /**
     * Only logs the code; the listener gets the same onFinished call as on success. Nothing calls
     * updateNextFile afterwards, so the remaining files wait for the next run.
     */
    private void notifyError(ErrorCode error) {
        mLogger.debug("VoiceUploader.notifyError() : {}", error.name());
        // Error handling.
        TaskListener l = getTask();
        if (l != null) {
            l.onFinished();
        }
    }

    /**
     * Loads through UploadConfigLoader only while config is null; later runs just recheck valid()
     * on the cached map. IO and client errors propagate to uploadVoiceFiles, which treats them as
     * an invalid config.
     */
    private boolean loadConfig() throws IOException, ClientException {
        mLogger.debug("VoiceUploader.loadConfig()");
        boolean valid = false;
        if (config != null) {
            valid = config.valid();
        } else {
            ConfigMap ret = com.draratro.csx.sagent.speech_recognizer_ex.upload.UploadConfigLoader.load(context);
            config = ret;
            valid = config.valid();
        }
        return valid;
    }

    /**
     * Reached through VoiceUploadCallback; a local file is deleted only after a successful result
     * for it, and only then does the chain move on.
     */
    final void onUploadResult(UploadResult result) {
        UploadRequest r = (UploadRequest) result.getRequest();
        if (result.isSuccess()) {
            deleteFile(r.getFile());
            updateNextFile();
        } else {
            notifyError(result.getErrorCode());
        }
    }

    /**
     * Takes files from the head of the queue, so uploads follow the listing order; an empty queue
     * ends the run.
     */
    private void updateNextFile() {
        mLogger.debug("VoiceUploader.updateNextFile()");
        if (pendingFiles.size() == 0) {
            notifyCompleted();
        } else {
            uploadFile(pendingFiles.remove(0));
        }
    }

    private void notifyCompleted() {
        mLogger.debug("VoiceUploader.notifyCompleted()");
        TaskListener l = getTask();
        if (l != null) {
            l.onFinished();
        }
    }

    /**
     * When closed, nothing happens and no callback follows, so the chain simply stops. Zero-length
     * files are deleted without uploading, and the loop goes straight to the next file.
     */
    private void uploadFile(File f) {
        if (!isClosed()) {
            if (f.length() == 0) {
                deleteFile(f);
                updateNextFile();
            } else {
                String dPath = buildRemotePath(f.getName());
                UploadRequest r = new UploadRequest(config, f, MIME_TYPE_SPEEX, dPath);

                PerformanceLog.logEntry(TracePoint.C_NUANCE_UPLOAD_START);
                client.upload(r, listener);
                PerformanceLog.logEntry(TracePoint.C_NUANCE_UPLOAD_END);

                PerformanceLog.outputTimeListLog();
            }
        }
    }

    private void deleteFile(File f) {
        f.delete();
    }

    // Synchronize.
    public synchronized void setClosed(boolean mClosed) {
        this.mClosed = mClosed;
    }

    /**
     * Read under the object lock, as setTask writes it, so a listener cleared by close is seen by
     * later notices.
     */
    public synchronized TaskListener getTask() {
        return task;
    }

    @Override
    public void execute(TaskListener task) {
        mLogger.debug("VoiceUploader.excecTask()");
        uploadVoiceFiles(task);
    }

    /**
     * All three conditions must hold: battery at or above 60 percent, plugged in, and connected.
     * For example, 59 percent while charging returns false.
     */
    @Override
    public boolean canRun(TaskCondition condition) {
        mLogger.debug("VoiceUploader.checkExecCondition()");
        boolean ret = false;
        if (condition.getStatus().getPercentage() >= 60) {
            // Battery level should be equal or larger than 60%.
            if (condition.getStatus().isPlugged()) {
                // Should be charging.
                if (condition.isConnected()) {
                    // Should be connected.
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * The listener is stored first, even when closed. Any config load failure reports
     * SERVER_CONFIG_INVALID; otherwise the upload chain starts.
     */
    protected void uploadVoiceFiles(TaskListener task) {
        mLogger.debug("VoiceUploader.uploadVoiceFiles()");
        // Save current Caller.
        setTask(task);
        if (!isClosed()) {
            boolean canExecute;
            try {
                canExecute = loadConfig();
            } catch (IOException e) {
                canExecute = false;
            } catch (ClientException e) {
                canExecute = false;
            }
            if (!canExecute) {
                notifyError(ErrorCode.SERVER_CONFIG_INVALID);
            } else {
                // Each run replaces the queue with a fresh listing, so files left over from an
                // earlier failed run are picked up again.
                pendingFiles = listVoiceFiles();
                updateNextFile();
            }
        }
    }

    /**
     * An upload already in flight can still finish and delete its file, but uploadFile then sees
     * the flag and the chain stops without notifying anyone.
     */
    @Override
    public void close() {
        mLogger.debug("VoiceUploader.close()");
        setTask(null);
        setClosed(true);
    }

    // Synchronize.
    public synchronized void setTask(TaskListener task) {
        this.task = task;
    }

    public synchronized boolean isClosed() {
        return mClosed;
    }

    @Override
    public long getInterval() {
        mLogger.debug("VoiceUploader.getNextTaskIntervalMillis()");
        return TASK_INTERVAL_MILLIS;
    }
}
