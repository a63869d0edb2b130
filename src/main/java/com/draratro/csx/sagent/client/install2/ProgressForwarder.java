/*
 * Relays download progress percentages from the archive installer to every listener of the task's
 * owning manager, tagged with that download task's target.
 */
package com.draratro.csx.sagent.client.install2;

import com.draratro.csx.sagent.client.install.download.DataArchiveInstaller;

class ProgressForwarder implements DataArchiveInstaller.ProgressListener {
    final DataInstallManager.DownloadTask task;

    ProgressForwarder(DataInstallManager.DownloadTask task) {
        this.task = task;
    }


    @Override
    public void onProgress(int percentage) {
        for (final DataInstallManager.Listener listener : task.owner.listeners) {
            listener.onDownloadProgress(this.task.target, percentage);
        }
    }
}
