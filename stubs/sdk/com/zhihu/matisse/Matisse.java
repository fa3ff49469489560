// Stand-in for the image picker's Matisse: starts a pick and turns the picked images into file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Matisse {

    private static Context context;
    static int maxSelectable = 1;

    public static SelectionCreator from(Activity activity) {
        context = activity.getApplicationContext();
        return new SelectionCreator(activity);
    }

    /**
     * Null data gives an empty list, and paths come from the result's URIs, with content URIs
     * copied into the cache when needed; Matisse instead reads a path list that its own picker
     * activity put into the result.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            // The limit is kept here by dropping extra picks, whereas Matisse's picker stops the
            // user from selecting past maxSelectable.
            for (int i = 0; i < clipData.getItemCount() && paths.size() < maxSelectable; i++) {
                addPath(paths, clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            addPath(paths, data.getData());
        }
        return paths;
    }

    private static void addPath(List<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            paths.add(uri.getPath());
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String path = contentPath(uri);
            if (path != null) {
                paths.add(path);
            }
        } else {
            paths.add(uri.toString());
        }
    }

    private static String contentPath(Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String name = uri.getLastPathSegment() + ".jpg";
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex("_data");
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int displayName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (displayName >= 0 && cursor.getString(displayName) != null) {
                    name = cursor.getString(displayName);
                }
            }
        } catch (Exception e) {
            // no columns to read: the stream is copied below
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            File dir = new File(context.getCacheDir(), "pick" + System.nanoTime());
            dir.mkdirs();
            File file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
