/*
 * Reads total and used bytes of internal and external storage through StatFs; type 0 asks for the
 * total, and any other value asks for used bytes.
 */
package com.gn.codebase.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageInfo {
    public static StorageInfo getInstance(Context context) {
        return new StorageInfo();
    }

    public long getInternalStorage(int type) {
        return size(Environment.getDataDirectory(), type);
    }

    public long getExternalStorage(int type) {
        // An unmounted card yields 0 for both types, so callers see 0 of 0.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? size(Environment.getExternalStorageDirectory(), type) : 0;
    }

    private static long size(File path, int type) {
        StatFs stat = new StatFs(path.getPath());
        return type == 0 ? stat.getTotalBytes() : stat.getTotalBytes() - stat.getAvailableBytes();
    }
}
