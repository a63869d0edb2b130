/*
 * Downloads the archive that a freshly obtained DataInstallConfig names into a temporary zip in
 * the install context's cache directory. It extracts each listed content of that archive under the
 * install directory, then saves the config to dataConfigPath. downloadAndExtract drives this
 * sequence and reports progress through ProgressListener. Before anything is written,
 * ensureFreeSpace checks both target locations, and isWithinDirectory rejects contents that would
 * land outside the install directory. Failures leave as a ClientException carrying an UpdateError
 * code, and a temporary zip that was created is deleted on the way out.
 */
package com.draratro.csx.sagent.client.install.download;

import android.content.Context;

import com.draratro.csx.sagent.client.install.Archive;
import com.draratro.csx.sagent.client.install.ArchiveContent;
import com.draratro.csx.sagent.client.install.DataInstallConfig;
import com.draratro.csx.sagent.client.install.InstallConfigException;
import com.draratro.csx.sagent.client.error.ClientException;
import com.draratro.csx.sagent.client.api.update.UpdateError;
import com.draratro.csx.sagent.client.fetch.LoadException;
import com.draratro.csx.sagent.client.fetch.LoadTimeoutException;
import com.draratro.csx.sagent.client.fetch.NetworkUnavailableException;
import com.draratro.csx.sagent.client.fetch.ResourceLoader;
import com.draratro.csx.sagent.client.fetch.ResourceLoaderFactory;
import com.draratro.csx.sagent.client.fetch.WriteException;
import com.draratro.csx.sagent.client.zip.ExtractionException;
import com.draratro.csx.sagent.client.zip.ZipExtractionException;
import com.draratro.csx.sagent.client.zip.ZipExtractor;
import com.draratro.csx.sagent.client.storage.FreeSpaceCalculator;
import com.draratro.csx.sagent.client.storage.PathNotFoundException;

import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class DataArchiveInstaller {

    /**
     * Progress runs from 10 before any work, to 60 during download, to 90 or less during
     * extraction, then 100; 10 + 50 + 40 make up the full 100.
     */
    private static final int PROGRESS_START = 10;

    private static final int DOWNLOAD_PROGRESS_SPAN = 50;

    private static final int EXTRACT_PROGRESS_SPAN = 40;

    private static final int PROGRESS_COMPLETE = 100;

    /**
     * Each readRange call requests this many bytes (102,400), including the last one, which may
     * reach past the archive's end.
     */
    private static final long CHUNK_SIZE = 1024 * 100;

    /**
     * progressListener is called before anything else, so it must not be null;
     * InterruptedException is not caught here and leaves after the finally block has run.
     */
    public static void downloadAndExtract(Context context, Context installContext,
            DataInstallConfig downloadedConfig, String archiveId,
            String keyConfigPath, String dataConfigPath, String installDirPath,
            ProgressListener progressListener) throws ClientException, InterruptedException {

        // Stays null until createTempFile succeeds, so the finally block deletes only a file that
        // this call created.
        File tempFile = null;
        try {
            progressListener.onProgress(PROGRESS_START);
            // Config
            Archive downloadedArchive = downloadedConfig.findArchive(archiveId);
            if (downloadedArchive == null) {
                // Config ファイルに Archive が書き込まれていない
                throw new ClientException(UpdateError.DOWNLOADED_CONFIG_ARCHIVE_NOT_SPECIFIED);
            }
            // Ceiling division: a length of 250,000 gives 2 full chunks plus 1 for the 45,200-byte
            // remainder, so 3 chunks; a length of zero gives 0 chunks and no download.
            long chunkCount = downloadedArchive.getLength() / CHUNK_SIZE
                    + (downloadedArchive.getLength() % CHUNK_SIZE == 0 ? 0 : 1);

            // ストレージチェック
            File cacheDirectory = installContext.getCacheDir();
            ensureFreeSpace(downloadedArchive, cacheDirectory.getAbsolutePath(), installDirPath);

            // Created in the cache directory whose free space was just checked; it is deleted in
            // finally even on success, since only the extracted files are kept.
            tempFile = File.createTempFile("data-install-", ".zip", cacheDirectory);

            // Download
            long offset = 0;
            ResourceLoader resourceLoader = ResourceLoaderFactory.create(
                    context, downloadedArchive.getUri());
            // Chunk k starts at byte k*102,400, and progress is reported before each read; with 3
            // chunks the values are 26, 43 and 60, from (k+1)*50/3 + 10 with integer division.
            for (long loop = 0; loop < chunkCount; loop++, offset += CHUNK_SIZE) {
                progressListener.onProgress((int) ((loop + 1) * DOWNLOAD_PROGRESS_SPAN
                        / chunkCount + PROGRESS_START));
                resourceLoader.readRange(tempFile.getAbsolutePath(), offset, CHUNK_SIZE);
            }

            // 過去の Config ファイルを先に削除
            File downloadedConfigFile = new File(dataConfigPath);
            // The old config goes before extraction, and the new one is written only after every
            // content is extracted. A failure in between therefore leaves no config at
            // dataConfigPath describing the half-replaced files.
            if (downloadedConfigFile.exists()) {
                if (!downloadedConfigFile.delete()) {
                    // 古い Config ファイルを削除できなかった
                    throw new ClientException(UpdateError.OLD_DOWNLOADED_CONFIG_FILE_NOT_DELETED);
                }
            }

            List<ArchiveContent> archiveContentList = downloadedArchive.getContents();
            int contentListSize = archiveContentList.size();
            for (int i = 0; i < contentListSize; ++i) {
                // Dividing by count + 1 keeps extraction below 100: with 3 contents it reports 70,
                // 80 and 90, and PROGRESS_COMPLETE follows the loop.
                progressListener.onProgress((i + 1) * EXTRACT_PROGRESS_SPAN
                        / (contentListSize + 1) + PROGRESS_START + DOWNLOAD_PROGRESS_SPAN);
                // Archive 展開
                ArchiveContent archiveContent = archiveContentList.get(i);
                // 内部展開パス指定
                StringBuilder desDirPathBuilder = new StringBuilder(installDirPath);
                String location = archiveContent.getLocation();
                if (location.length() > 0) {
                    desDirPathBuilder.append('/');
                    desDirPathBuilder.append(location);
                }
                String desDirPath = desDirPathBuilder.toString();
                // Canonical paths are checked for both the target directory and the file named by
                // the content. A location or name with ".." segments leading out of installDirPath
                // aborts the install before that content is extracted. An IOException from this
                // check is reported as ARCHIVE_NOT_DOWNLOADED.
                if (!isWithinDirectory(installDirPath, desDirPath)
                        || !isWithinDirectory(installDirPath,
                                desDirPath + '/' + archiveContent.getName())) {
                    // 展開先がインストール先ディレクトリの外を指している
                    throw new ClientException(UpdateError.DOWNLOADED_ARCHIVE_CONTENTS_NOT_EXTRACTED);
                }
                ZipExtractor.extract(tempFile.getAbsolutePath(), archiveContent.getName(),
                        desDirPath, keyConfigPath);
            }
            progressListener.onProgress(PROGRESS_COMPLETE);

            // Config 保存
            downloadedConfig.install(dataConfigPath);

        } catch (ClientException e) {
            // Rethrown as is, so the UpdateError chosen above is kept.
            throw e;
        } catch (NetworkUnavailableException e) {
            throw new ClientException(e, UpdateError.NETWORK_DISCONNECTED);
        } catch (LoadTimeoutException e) {
            throw new ClientException(e, UpdateError.NETWORK_ACCESS_TIMEOUT);
        } catch (WriteException e) {
            // ダウンロード中のストレージ枯渇発生
            throw new ClientException(e, UpdateError.FILE_SPACE_FULL);
        } catch (LoadException e) {
            throw new ClientException(e, UpdateError.ARCHIVE_NOT_DOWNLOADED);
        } catch (ZipExtractionException e) {
            // 展開中のストレージ枯渇発生
            throw new ClientException(e, UpdateError.FILE_SPACE_FULL);
        } catch (ExtractionException e) {
            // 展開したデータに異常あり
            throw new ClientException(e, UpdateError.DOWNLOADED_ARCHIVE_CONTENTS_NOT_EXTRACTED);
        } catch (InstallConfigException e) {
            // DataInstallConfig の保存に失敗
            throw new ClientException(e, UpdateError.NEW_DOWNLOADED_CONFIG_FILE_NOT_SAVED);
        } catch (IOException e) {
            // 一時ファイル作成などにおける IOException
            throw new ClientException(e, UpdateError.ARCHIVE_NOT_DOWNLOADED);
        } finally {
            if (tempFile != null) {
                tempFile.delete();
            }
        }
    }

    /**
     * The separator appended to base stops a sibling such as /data/app2 from matching base
     * /data/app, while the base itself counts as inside.
     */
    private static boolean isWithinDirectory(String baseDirPath, String path) throws IOException {
        String base = new File(baseDirPath).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(basePrefix);
    }

    /**
     * The temporary directory must hold the archive's length, and the install directory must hold
     * its contents' total length. The two are checked separately, never summed, even if both paths
     * share one volume. A PathNotFoundException is also reported as FILE_SPACE_FULL.
     */
    private static void ensureFreeSpace(Archive downloadedArchive, String archiveTempDirPath,
            String archiveDirPath) throws ClientException {
        try {
            long downloadedArchiveLength = downloadedArchive.getLength();
            long downloadedContentTotalLength = downloadedArchive.getTotalLength();
            long archiveTempFreeSpace = FreeSpaceCalculator
                    .freeSpace(archiveTempDirPath);
            long archiveFreeSpace = FreeSpaceCalculator
                    .freeSpace(archiveDirPath);
            if (archiveTempFreeSpace < downloadedArchiveLength
                    || archiveFreeSpace < downloadedContentTotalLength) {
                // 空き容量不足
                throw new ClientException(UpdateError.FILE_SPACE_FULL);
            }
        } catch (ClientException e) {
            throw e;
        } catch (PathNotFoundException e) {
            throw new ClientException(e, UpdateError.FILE_SPACE_FULL);
        }
    }

    /**
     * Called synchronously on the caller's thread; within one download the percentages never
     * decrease.
     */
    public interface ProgressListener {
        void onProgress(int percentage);
    }

}
