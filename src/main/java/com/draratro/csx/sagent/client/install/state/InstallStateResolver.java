/*
 * Builds an InstallPlan from the installed and downloaded configs, both read through
 * DataInstallConfig.loadFromAssets with installContext. When fetchLatestConfig is set, it also
 * uses the latest config loaded from updateConfigUri with context. The installed and downloaded
 * entries for archiveId count only if isArchiveIntact finds every listed content inside its
 * directory with the expected size and, optionally, MD5 digest. Otherwise they become null, as
 * does the entry from any config that cannot be read. Only network failures while fetching the
 * latest config end the call with an exception.
 */
package com.draratro.csx.sagent.client.install.state;

import android.content.Context;

import com.draratro.csx.sagent.client.install.Archive;
import com.draratro.csx.sagent.client.install.ArchiveContent;
import com.draratro.csx.sagent.client.install.DataInstallConfig;
import com.draratro.csx.sagent.client.install.InstallConfigException;
import com.draratro.csx.sagent.client.install.InstallConfigReadException;
import com.draratro.csx.sagent.client.install.InstallConfigSourceException;
import com.draratro.csx.sagent.client.error.ClientException;
import com.draratro.csx.sagent.client.api.update.UpdateError;
import com.draratro.csx.sagent.client.checksum.Md5Calculator;
import com.draratro.csx.sagent.client.checksum.Md5Exception;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 今インストールされている Data に対して、どのような状態の変化が適用できるかを判断する
 */
public abstract class InstallStateResolver {

    /**
     * With fetchLatestConfig false, latestArchive stays null, so the plan can never be
     * INSTALLED_CAN_DOWNLOAD, INSTALLED_MUST_DOWNLOAD or NOT_INSTALLED_MUST_DOWNLOAD.
     */
    public static InstallPlan resolve(Context context,
            Context installContext, String archiveId,
            String updateConfigUri,
            String installedConfigPath,
            String downloadedConfigPath,
            String installedArchivePath,
            String downloadedArchivePath,
            boolean checkMd5Hash,
            boolean fetchLatestConfig) throws ClientException, InterruptedException {
        // インストール状態確認
        // インストール済み Config
        Archive installedArchive = null;
        try {
            DataInstallConfig installedConfig = DataInstallConfig.loadFromAssets(
                    installContext, installedConfigPath);
            installedArchive = installedConfig.findArchive(archiveId);
            // Also covers findArchive returning null, since isArchiveIntact treats a null archive
            // as not intact.
            if (!isArchiveIntact(installedArchive, installedArchivePath, checkMd5Hash)) {
                // ダウンロード状態が不完全なので nullにする
                installedArchive = null;
            }
        } catch (InstallConfigException e) {
            // 読み込めない場合は null のまま
        }

        // ダウンロード済み Config
        Archive downloadedArchive = null;
        try {
            DataInstallConfig downloadedConfig = DataInstallConfig.loadFromAssets(
                    installContext, downloadedConfigPath);
            downloadedArchive = downloadedConfig.findArchive(archiveId);
            if (!isArchiveIntact(downloadedArchive, downloadedArchivePath, checkMd5Hash)) {
                // ダウンロード状態が不完全なので nullにする
                downloadedArchive = null;
            }
        } catch (InstallConfigException e) {
            // 読み込めない場合は null のまま
        }

        // 更新状態確認
        Archive latestArchive = null;
        if (fetchLatestConfig) {
            try {
                // 最新 Config を取得のための通信
                DataInstallConfig latestConfig = DataInstallConfig.load(
                        context, updateConfigUri);
                latestArchive = latestConfig.findArchive(archiveId);
            } catch (InstallConfigSourceException e) {
                // ネットに繋がっていない
                throw new ClientException(e, UpdateError.NETWORK_DISCONNECTED);
            } catch (InstallConfigReadException e) {
                // ネットに繋がっているは繋がっているが read で失敗した
                throw new ClientException(e, UpdateError.NETWORK_ACCESS_TIMEOUT);
            } catch (InstallConfigException e) {
                // その Config を読み込むのに失敗した
            }
        }

        return new InstallPlan(installedArchive, downloadedArchive, latestArchive);
    }

    /**
     * Contents are checked in list order, stopping at the first failure; an archive with an empty
     * content list counts as intact. The digest comparison uses String.equals, so it is
     * case-sensitive.
     */
    private static boolean isArchiveIntact(Archive archive, String archivePath,
            boolean checkMd5Hash) throws InterruptedException {
        if (archive != null) {
            List<ArchiveContent> contentList = archive.getContents();
            for (ArchiveContent archiveContent : contentList) {

                StringBuilder dirPathBuilder = new StringBuilder(archivePath);
                String location = archiveContent.getLocation();
                if (location.length() > 0) {
                    dirPathBuilder.append('/');
                    dirPathBuilder.append(location);
                }

                // Builds archivePath[/location]/name, the same layout that DataArchiveInstaller
                // extracts into.
                dirPathBuilder.append('/').append(archiveContent.getName());
                File file = new File(dirPathBuilder.toString());
                if (!isWithinDirectory(archivePath, file)) {
                    // ディレクトリの外を指している
                    return false;
                }
                if (!file.exists()) {
                    // ファイルがない
                    return false;
                }

                // ファイルサイズを確認
                long length = archiveContent.getLength();
                // Size is checked before the digest, so a file of the wrong size is rejected
                // without hashing it.
                if (file.length() != length) {
                    // ファイルサイズが違う
                    return false;
                }

                // メッセージダイジェストを確認
                if (checkMd5Hash) {
                    String expectedDigest = archiveContent.getHash();
                    try {
                        String digest = Md5Calculator.computeMd5(file.getAbsolutePath());
                        if (!digest.equals(expectedDigest)) {
                            // メッセージダイジェストが違う
                            return false;
                        }
                    } catch (Md5Exception e) {
                        // ID は中途半端な状態
                        return false;
                    }
                }
            }

            // 中途半端じゃない
            return true;
        }

        // ID 取得できていないため、状態がわからない
        // とりあえず、中途半端な状態にしておく
        return false;
    }

    /**
     * Same canonical prefix test as in DataArchiveInstaller, except that a path which cannot be
     * canonicalized counts as outside instead of throwing.
     */
    private static boolean isWithinDirectory(String baseDirPath, File file) {
        try {
            String base = new File(baseDirPath).getCanonicalPath();
            String target = file.getCanonicalPath();
            String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(basePrefix);
        } catch (IOException e) {
            return false;
        }
    }

}
