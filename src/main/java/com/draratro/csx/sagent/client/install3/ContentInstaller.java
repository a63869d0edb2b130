/*
 * Installs downloaded content. It reads the downloaded config and checks free space in the install
 * directory. It then deletes the old installed config, copies each file listed by the named
 * archive from the download directory to the install directory, and writes the downloaded config
 * as the new installed config. Finally it deletes the downloaded config and the downloaded files.
 * Each step's failure becomes its own UpdateError and ends the run, so later steps never happen;
 * helpers throw code-less exceptions that installContent replaces.
 */
package com.draratro.csx.sagent.client.install3;

import android.content.Context;

import com.draratro.csx.sagent.client.api.update.UpdateError;
import com.draratro.csx.sagent.client.install.DataInstallConfig;
import com.draratro.csx.sagent.client.install.InstallConfigException;
import com.draratro.csx.sagent.client.install.ArchiveContent;
import com.draratro.csx.sagent.client.install.Archive;
import com.draratro.csx.sagent.client.error.ClientException;
import com.draratro.csx.sagent.client.storage.FreeSpaceCalculator;
import com.draratro.csx.sagent.client.storage.PathNotFoundException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * This abstract class manages to install a new content.
 */
public abstract class ContentInstaller
{
    public static void installContent(final Context context,
            final String downloadedConfigFileName,
            final String installedConfigFileName,
            final String installedConfigArchiveName,
            final String downloadedContentsDir,
            final String installedContentsDir) throws ClientException, InterruptedException {
        // load downloaded config file
        DataInstallConfig downloadedConfig = null;
        try {
            downloadedConfig = DataInstallConfig.loadFromAssets(context, downloadedConfigFileName);
        } catch (final InstallConfigException e) {
            throw new ClientException(UpdateError.DOWNLOADED_CONFIG_FILE_NOT_LOADED);
        }
        
        // check free space
        try {
            checkFreeSpace(downloadedConfig, installedConfigArchiveName, installedContentsDir);
        } catch (final ClientException e) {
            throw new ClientException(UpdateError.FILE_SPACE_FULL);
        }
        
        // step 1. delete old installed config file
        try {
            // The old installed config is removed before copying, and the new one is written only
            // after every file has copied. So if the copy fails, no installed config is left in
            // place, though files copied so far remain.
            deleteFile(installedConfigFileName);
        } catch (final ClientException e) {
            throw new ClientException(UpdateError.OLD_INSTALLED_CONFIG_FILE_NOT_DELETED);
        }
        
        // step 2. copy new contents from the downloaded directory
        try {
            copyContentFiles(
                    downloadedConfig,
                    installedConfigArchiveName,
                    downloadedContentsDir,
                    installedContentsDir);
        } catch (final ClientException e) {
            throw new ClientException(UpdateError.INSTALL_CONTENT_FILES_NOT_COPIED);
        }
        
        // step 3. write a new installed config file
        try {
            downloadedConfig.install(installedConfigFileName);
        } catch (final InstallConfigException e) {
            throw new ClientException(UpdateError.NEW_INSTALLED_CONFIG_FILE_NOT_SAVED);
        }
        
        // step 4. delete the downloaded config file.
        try {
            // Deleting the downloaded config file first is fine, because downloadedConfig is
            // already in memory and step 5 still uses its content list.
            deleteFile(downloadedConfigFileName);
        } catch (final ClientException e) {
            throw new ClientException(UpdateError.OLD_DOWNLOADED_CONFIG_FILE_NOT_DELETED);
        }
        
        // step 5. delete the downloaded contents.
        try {
            deleteContentFiles(downloadedConfig, installedConfigArchiveName, downloadedContentsDir);
        } catch (final ClientException e) {
            throw new ClientException(UpdateError.DOWNLOADED_CONTENT_FILES_NOT_DELETED);
        }
    }

    /**
     * Compares the free space of baseDir with the archive's total length: 10 MB free against a 12
     * MB archive throws. If the named archive is absent, the check is skipped. A base directory
     * that cannot be found also fails, and the caller reports it as FILE_SPACE_FULL too.
     */
    private static void checkFreeSpace(final DataInstallConfig config, final String contentArchive, final String baseDir) throws ClientException {
        final Archive archive = config.findArchive(contentArchive);
        if (archive != null) {
            try {
                final long avail = FreeSpaceCalculator.freeSpace(baseDir);
                if (avail < archive.getTotalLength()) {
                    throw new ClientException(null);
                }
            } catch (final ClientException e) {
                throw e;
            } catch (final PathNotFoundException e) {
                throw new ClientException(null);
            }
        }
    }

    /**
     * A missing archive, or an entry whose path climbs above the base directory, aborts the copy
     * with an exception. Files copied before that entry stay in place. Both paths are built the
     * same way, so "img/a.png" under fromDir maps to "img/a.png" under toDir.
     */
    private static void copyContentFiles(final DataInstallConfig config, final String contentArchive, final String fromDir, final String toDir) throws ClientException {
        final Archive archive = config.findArchive(contentArchive);
        if (archive == null) {
            throw new ClientException(null);
        }
        for (final ArchiveContent content : archive.getContents()) {
            final String name = content.getName();
            final StringBuilder from = new StringBuilder(fromDir);
            final StringBuilder to = new StringBuilder(toDir);
            final String location = content.getLocation();
            if (!isWithinBase(location + '/' + name)) {
                throw new ClientException(null);
            }
            if (location.length() > 0) {
                from.append('/');
                from.append(location);
                to.append('/');
                to.append(location);
            }
            from.append('/').append(name);
            to.append('/').append(name);
            copyFile(from.toString(), to.toString());
        }
    }
    /**
     * Uses the same path building as copyContentFiles. However, an escaping entry or a missing
     * archive is skipped rather than raised, and delete results are not checked.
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

    /**
     * Copies one file through file channels, creating the destination's missing parent directories
     * first. Afterwards it gives the destination the source's last-modified time. All channels and
     * streams are closed even after a failure, and an IOException is rethrown wrapped in a
     * ClientException with no error code.
     */
    private static void copyFile(final String fromFileName, final String toFileName) throws ClientException {
        FileChannel source = null;
        FileChannel dest = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        Exception exception = null;
        try {
            // retrieve the last modified date of source file
            final File sf = new File(fromFileName);
            final long sourceLastModified = sf.lastModified();
            fis = new FileInputStream(sf);

            // open the destination file.
            final File df = new File(toFileName);
            createParentDirectory(df);
            fos = new FileOutputStream(toFileName);

            source = fis.getChannel();
            dest = fos.getChannel();
            // Copies from offset 0 for the full source size, repeating transferTo until done.
            final long size = source.size();
            long position = 0L;
            // transferTo may move fewer bytes than asked, so the loop resumes from the new
            // position. A zero-byte source skips the loop and leaves an empty destination file. A
            // transfer of zero bytes is treated as an error, since the loop would otherwise never
            // end.
            while (position < size) {
                final long transferred = source.transferTo(position, size - position, dest);
                if (transferred <= 0L) {
                    throw new IOException("copy incomplete: " + toFileName);
                }
                position += transferred;
            }

            df.setLastModified(sourceLastModified);
        } catch (final ClientException e) {
            exception = e;
        } catch (final IOException e) {
            exception = e;
        }
        // Each close is tried on its own so one failure does not stop the others. A close failure
        // replaces any exception recorded earlier, so the one thrown is the last recorded.
        if (source != null) {
            try {
                source.close();
            } catch (final IOException e) {
                exception = e;
            }
        }
        if (dest != null) {
            try {
                dest.close();
            } catch (final IOException e) {
                exception = e;
            }
        }
        if (fis != null) {
            try {
                fis.close();
            } catch (final IOException e) {
                exception = e;
            }
        }
        if (fos != null) {
            try {
                fos.close();
            } catch (final IOException e) {
                exception = e;
            }
        }
        if (exception != null) {
            if (exception instanceof ClientException) {
                throw ClientException.class.cast(exception);
            } else {
                throw new ClientException(exception, null);
            }
        }
    }
    /**
     * Creates all missing parent directories. An existing parent is left as is, and a failed
     * mkdirs throws with no error code.
     */
    private static void createParentDirectory(final File file) throws ClientException {
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                throw new ClientException(null);
            }
        }
    }
    /**
     * A missing file counts as deleted. Only an existing file that cannot be removed throws.
     */
    private static void deleteFile(final String fileName) throws ClientException {
        final File f = new File(fileName);
        if (f.exists() && !f.delete()) {
            throw new ClientException(null);
        }
    }
    /**
     * Splits on either slash and counts depth. "a/../b" goes 1, 0, 1 and passes, while "../x"
     * drops to -1 at once and fails. Empty and "." segments leave depth unchanged, so the leading
     * "/" added for an empty location has no effect.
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
