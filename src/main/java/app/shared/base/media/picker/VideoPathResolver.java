/*
 * resolvePath tries three sources in order: the Uri's own path for file or scheme-less Uris, the
 * DATA column queried through the ContentResolver, and last a byte copy of the stream into the
 * cache folder. The query and the copy log their failures through CrashLogger and answer null
 * instead of throwing, so a caller only checks for null. Each copy is a new file named by the
 * current time, and a returned copy is not removed here.
 */
package app.shared.base.media.picker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.activity2.CrashLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 视频路径: the file path of the video a picker returned. A file Uri gives its path; a content Uri
 * gives the file MediaStore names for it, or, when there is none to read, a copy in the cache folder.
 * Null when the result holds no readable video.
 */
public class VideoPathResolver {

    public static final String TAG = VideoPathResolver.class.getSimpleName();

    public String resolvePath(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is taken as a bare path, so "/sdcard/a.mp4" parsed as a Uri comes
        // back unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Any other scheme, such as http, is not read at all.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = queryDataColumn(context, uri);
        // The DATA column may be absent or may name a file this app cannot open, so that path is
        // used only when it can be read; otherwise the stream is copied.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex answers -1 when the provider does not offer the column.
                return column < 0 ? null : cursor.getString(column);
            }
        } catch (RuntimeException e) {
            CrashLogger.infoLog(TAG, "查询视频路径失败：" + e.getMessage());
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        File out = new File(context.getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // A null stream gives null without copying anything.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            int n;
            // read answers -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            CrashLogger.infoLog(TAG, "复制视频失败：" + e.getMessage());
            // A half-written copy is deleted so that a failure leaves no partial video in the
            // cache.
            out.delete();
            return null;
        }
    }
}
