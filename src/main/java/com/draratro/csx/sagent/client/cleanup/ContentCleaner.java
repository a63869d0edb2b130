/*
 * Removes files left by an earlier install or download. For the installed side and then the
 * downloaded side, it reads the config, deletes the config file, then deletes each content file
 * that the config's named archive lists under that side's contents directory. A failure to read or
 * delete a config file is ignored. A failure while deleting content files is reported with an
 * error code that names the side and stops the run.
 */
package com.draratro.csx.sagent.client.cleanup;

import android.content.Context;

import com.draratro.csx.sagent.client.api.update.UpdateError;
import com.draratro.csx.sagent.client.install.DataInstallConfig;
import com.draratro.csx.sagent.client.install.InstallConfigException;
import com.draratro.csx.sagent.client.install.ArchiveContent;
import com.draratro.csx.sagent.client.install.Archive;
import com.draratro.csx.sagent.client.error.ClientException;

import java.io.File;

public abstract class ContentCleaner
{
    public static void removeStaleFiles(Context context,
            String downloadedConfigFileName,
            String installedConfigFileName,
            String installedConfigArchiveName,
            String downloadedContentsDir,
            String installedContentsDir) throws ClientException, InterruptedException {
        
        // delete stale files
        DataInstallConfig installedConfig = null;
        // The config has to be read before its file is deleted below, since the content list comes
        // from it. A config that cannot be read leaves installedConfig null, so its content files
        // are not touched.
        try {
            installedConfig = DataInstallConfig.loadFromAssets(context, installedConfigFileName);
        } catch (final InstallConfigException ingored) {
            // config file could not be loaded
        }
        try {
            deleteFile(installedConfigFileName);
        } catch (final ClientException ignored) {
            // failed to delete
        }
        if (installedConfig != null) {
            try {
                deleteContentFiles(
                        installedConfig,
                        installedConfigArchiveName,
                        installedContentsDir);
            } catch (final ClientException ingored) {
                // The downloaded side is not processed once this is thrown.
                throw new ClientException(UpdateError.INSTALLED_CONTENT_FILES_NOT_DELETED);
            }
        }
        
        DataInstallConfig downloadedConfig = null;
        try {
            downloadedConfig = DataInstallConfig.loadFromAssets(context, downloadedConfigFileName);
        } catch (final InstallConfigException ingored) {
            // config file could not be loaded
        }
        try {
            deleteFile(downloadedConfigFileName);
        } catch (final ClientException ignored) {
            // failed to delete
        }
        if (downloadedConfig != null) {
            try {
                deleteContentFiles(
                        downloadedConfig,
                        installedConfigArchiveName,
                        downloadedContentsDir);
            } catch (final ClientException ingored) {
                throw new ClientException(UpdateError.DOWNLOADED_CONTENT_FILES_NOT_DELETED);
            }
        }
    }



    /**
     * Builds each path as baseDir, then location if non-empty, then name. baseDir "/d", location
     * "img" and name "a.png" give "/d/img/a.png", while an empty location gives "/d/a.png".
     * Entries whose relative path climbs above the base are skipped. The result of delete is not
     * checked, so a file that is missing or cannot be removed is passed over.
     */
    private static void deleteContentFiles(final DataInstallConfig config, final String contentArchive, final String baseDir) throws ClientException {
        final Archive archive = config.findArchive(contentArchive);
        if (archive != null) {
            for (final ArchiveContent content : archive.getContents()) {
                final StringBuilder sb = new StringBuilder(baseDir);
                final String location = content.getLocation();
                if (!isWithinBase(location + '/' + content.getName())) {
                    continue;
                }
                if (location.length() > 0) {
                    sb.append('/');
                    sb.append(location);
                }
                sb.append('/').append(content.getName());
                new File(sb.toString()).delete();
            }
        }
    }
    
    private static void deleteFile(final String fileName) throws ClientException {
        final File f = new File(fileName);
        // A file that does not exist counts as deleted. Only an existing file that cannot be
        // removed raises an exception, and that exception carries no error code.
        if (f.exists() && !f.delete()) {
            throw new ClientException(null);
        }
    }

    /**
     * Splits on either slash and counts depth segment by segment. "a/../b" goes 1, 0, 1 and
     * passes. "a/../../x" reaches -1 at the second ".." and fails. Empty and "." segments leave
     * the depth unchanged.
     */
    private static boolean isWithinBase(final String relativePath) {
        int depth = 0;
        for (final String segment : relativePath.split("[/\\\\]")) {
            if (segment.equals("..")) {
                if (--depth < 0) {
                    return false;
                }
            } else if (segment.length() > 0 && !segment.equals(".")) {
                depth++;
            }
        }
        return true;
    }

}
