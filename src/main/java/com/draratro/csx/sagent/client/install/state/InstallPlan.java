/*
 * Works out, once at construction, which InstallState applies to the installed, downloaded and
 * latest archives, any of which may be null. determineState branches on whether installed, then
 * downloaded, then latest is null, and reaches one of eight leaf methods. Leaves that hold two
 * archives compare their versions, and for a real upgrade also their compatible versions. The
 * result is stored, and the archives are returned unchanged by the getters.
 */
package com.draratro.csx.sagent.client.install.state;

import com.draratro.csx.sagent.client.install.Archive;
import com.draratro.csx.sagent.client.api.update.InstallState;

public class InstallPlan {

    private final Archive installedArchive;

    private final Archive downloadedArchive;

    private final Archive latestArchive;

    private final InstallState state;

    public InstallPlan(Archive installedArchive, Archive downloadedArchive, Archive latestArchive) {
        this.installedArchive = installedArchive;
        this.downloadedArchive = downloadedArchive;
        this.latestArchive = latestArchive;
        // Must come after the three assignments, because every determine method reads those
        // fields; the state never changes afterwards.
        this.state = determineState();
    }

    private InstallState determineState() {
        if (installedArchive == null) {
            return determineNotInstalledState();
        }
        else {
            return determineInstalledState();
        }
    }

    private InstallState determineNotInstalledState() {
        if (downloadedArchive == null) {
            return determineNotInstalledNoDownloadedState();
        }
        else {
            return determineNotInstalledDownloadedState();
        }
    }

    private InstallState determineInstalledState() {
        if (downloadedArchive == null) {
            return determineInstalledNoDownloadedState();
        }
        else {
            return determineInstalledDownloadedState();
        }
    }

    private InstallState determineNotInstalledNoDownloadedState() {
        if (latestArchive == null) {
            return notInstalledNoDownload();
        }
        else {
            return notInstalledMustDownload();
        }
    }

    /**
     * With no latest archive, the downloaded one is the only candidate, so the state is
     * NOT_INSTALLED_MUST_UPDATE.
     */
    private InstallState determineNotInstalledDownloadedState() {
        if (latestArchive == null) {
            return notInstalledMustUpdate();
        }
        else {
            return notInstalledCompareDownloaded();
        }
    }

    private InstallState determineInstalledNoDownloadedState() {
        if (latestArchive == null) {
            return installedNoDownload();
        }
        else {
            return installedCanDownload();
        }
    }

    private InstallState determineInstalledDownloadedState() {
        if (latestArchive == null) {
            return installedCanUpdate();
        }
        else {
            return installedCompareDownloaded();
        }
    }

    private InstallState notInstalledNoDownload() {
        return InstallState.NOT_INSTALLED_NO_DOWNLOAD;
    }

    private InstallState notInstalledMustDownload() {
        return InstallState.NOT_INSTALLED_MUST_DOWNLOAD;
    }

    private InstallState notInstalledMustUpdate() {
        return InstallState.NOT_INSTALLED_MUST_UPDATE;
    }

    /**
     * A downloaded version older than the latest means downloading again, while an equal or newer
     * one is kept. Downloaded 4 with latest 5 gives NOT_INSTALLED_MUST_DOWNLOAD; downloaded 5 with
     * latest 5 gives NOT_INSTALLED_MUST_UPDATE.
     */
    private InstallState notInstalledCompareDownloaded() {
        long downloadedVersion = downloadedArchive.getVersion();
        long latestVersion = latestArchive.getVersion();
        if (downloadedVersion < latestVersion) {
            return InstallState.NOT_INSTALLED_MUST_DOWNLOAD;
        }
        else {
            return InstallState.NOT_INSTALLED_MUST_UPDATE;
        }
    }

    private InstallState installedNoDownload() {
        return InstallState.INSTALLED_NO_DOWNLOAD;
    }

    /**
     * Only a strictly newer latest version leads to a download. Equal compatible versions then
     * make it optional, and any difference, higher or lower, makes it mandatory. Installed
     * 3/compat 1 against latest 5/compat 1 gives INSTALLED_CAN_DOWNLOAD; against latest 5/compat 2
     * it gives INSTALLED_MUST_DOWNLOAD.
     */
    private InstallState installedCanDownload() {
        long installedVersion = installedArchive.getVersion();
        long latestVersion = latestArchive.getVersion();
        if (installedVersion < latestVersion) {
            long installedCompatibleVersion = installedArchive.getCompatibleVersion();
            long latestCompatibleVersion = latestArchive.getCompatibleVersion();
            if (installedCompatibleVersion == latestCompatibleVersion) {
                // 互換バージョンが一致する
                return InstallState.INSTALLED_CAN_DOWNLOAD;
            }
            else {
                // 互換バージョンが異なる
                return InstallState.INSTALLED_MUST_DOWNLOAD;
            }
        }
        else {
            return InstallState.INSTALLED_NO_DOWNLOAD;
        }
    }

    /**
     * Here the compatible versions are compared with "<", so only a higher downloaded compatible
     * version forces the update. A downloaded version not newer than the installed one yields
     * INSTALLED_NO_DOWNLOAD, even though a downloaded archive exists.
     */
    private InstallState installedCanUpdate() {
        long installedVersion = installedArchive.getVersion();
        long downloadedVersion = downloadedArchive.getVersion();
        if (installedVersion < downloadedVersion) {
            long installedCompatibleVersion = installedArchive.getCompatibleVersion();
            long downloadedCompatibleVersion = downloadedArchive.getCompatibleVersion();
            if (installedCompatibleVersion < downloadedCompatibleVersion) {
                // ダウンロード済みの互換バージョンの方が新しい
                return InstallState.INSTALLED_MUST_UPDATE;
            }
            else {
                return InstallState.INSTALLED_CAN_UPDATE;
            }
        }
        else {
            return InstallState.INSTALLED_NO_DOWNLOAD;
        }
    }

    /**
     * An out-of-date download is ignored, and the installed archive is judged against the latest
     * one. Installed 3, downloaded 4 and latest 5 go through installedCanDownload; with downloaded
     * 5, installedCanUpdate is used instead.
     */
    private InstallState installedCompareDownloaded() {
        long latestVersion = latestArchive.getVersion();
        long downloadedVersion = downloadedArchive.getVersion();
        if (downloadedVersion < latestVersion) {
            return installedCanDownload();
        }
        else {
            return installedCanUpdate();
        }
    }

    public Archive getInstalledArchive() {
        return installedArchive;
    }

    public InstallState getState() {
        return state;
    }

    public Archive getDownloadedArchive() {
        return downloadedArchive;
    }

    public Archive getLatestArchive() {
        return latestArchive;
    }

}
