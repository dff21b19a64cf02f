/*
 * Measures a folder's total size as text and empties the app's cache folder, walking the file tree
 * recursively in both cases.
 */
package com.kk.sing.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class DataCleanManager {
    /** The size of the folder's contents as text, e.g. "12.50KB" or "3.20MB". */
    public static String getCacheSize(File dir) {
        // Bytes become KB, and from 1024 KB on the value is shown in MB; e.g. 12800 bytes gives
        // "12.50KB", and 3355443 bytes gives about 3276.8 KB, so "3.20MB".
        double kb = size(dir) / 1024.0;
        return kb < 1024 ? String.format(Locale.US, "%.2fKB", kb) : String.format(Locale.US, "%.2fMB", kb / 1024);
    }

    /** Empties the app's internal cache folder. */
    public static void cleanInternalCache(Context context) {
        delete(context.getCacheDir(), false);
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so its own length is counted.
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /**
     * Children go first and the folder last; with self false the starting folder itself is kept.
     */
    private static void delete(File file, boolean self) {
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self && file != null) {
            file.delete();
        }
    }
}
