/*
 * Reports the bytes available on the filesystem holding a path, measured at the directory itself,
 * at a file's parent, or, for a missing path, at its nearest existing ancestor.
 */
package com.draratro.csx.sagent.client.storage;

import android.os.StatFs;

import java.io.File;

public abstract class FreeSpaceCalculator {
    public static long freeSpace(String path) throws PathNotFoundException {
        File dir = new File(path);
        if (dir.exists()) {
            if (dir.isFile()) {
                dir = new File(dir.getParent());
            }
            return availableBytes(dir.getAbsolutePath());
        } else {
            // walk up to the nearest existing ancestor
            do {
                // E.g. a missing "/data/x/y.txt" tries "/data/x", then "/data"; running out of
                // parents ends in PathNotFoundException.
                final String parent = dir.getParent();
                if ( null == parent ) {
                    throw new PathNotFoundException();
                } else {
                    dir = new File(parent);
                }
            } while ( ! dir.exists() );
            return availableBytes(dir.getAbsolutePath());
        }
    }

    private static long availableBytes(final String dirPath) {
        final StatFs stats = new StatFs(dirPath);
        // Widening to long before multiplying keeps large volumes exact: 4096-byte blocks times
        // 1,000,000 already exceeds the int range.
        return (long) stats.getBlockSize() * stats.getAvailableBlocks();
    }
}
