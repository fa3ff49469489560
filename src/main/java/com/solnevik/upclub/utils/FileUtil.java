/*
 * Turns a picked-image string into a file path, choosing the approach by URI scheme.
 */
package com.solnevik.upclub.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtil {

    /**
     * 选图结果可能是路径、file:// 或 content:// 地址，统一转成文件路径
     */
    public static String getFilePath(String path) {
        Uri uri = Uri.parse(path);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            // Asks the content provider for the DATA column; finally closes the cursor even when
            // the row is returned.
            Cursor cursor = UtilContext.getContext().getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
            // With no cursor or no row, falls back to the URI's own path, which need not point to
            // a real file.
            return uri.getPath();
        }
        // Other schemes, including plain paths with no scheme, come back unchanged.
        return path;
    }
}
