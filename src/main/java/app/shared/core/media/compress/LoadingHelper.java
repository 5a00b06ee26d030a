/*
 * compressImage takes the cache folder, runs compress on a new thread named image-compress, and
 * posts the outcome back through a Handler on the main Looper. compress reads the bounds first to
 * pick a power-of-two sample size, decodes, scales the longer side down to MAX_SIDE when still
 * larger, and writes a JPEG at JPEG_QUALITY. Every failure path returns null, which the callback
 * receives as success false.
 */
package app.shared.core.media.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.activity2.CrashLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩: compressImage decodes a picture at most MAX_SIDE pixels on its longer side and writes it as a
 * JPEG to the cache folder, off the main thread. The callback runs on the main thread with the new
 * file, or with false and null when the picture cannot be read or written.
 */
public class LoadingHelper {

    public static final String TAG = LoadingHelper.class.getSimpleName();

    public static final int MAX_SIDE = 1280;
    public static final int JPEG_QUALITY = 80;

    public Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LoadingHelper(Context context) {
        // The application context is kept so the helper holds no Activity; the passed context is
        // the fallback when none is returned.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void compressImage(final String path, final CompressCallback callback) {
        // Read on the calling thread; the worker thread only uses the folder.
        final File cacheDir = context.getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String output = compress(path, cacheDir);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCompressed(output != null, output);
                        }
                    }
                });
            }
        }, "image-compress").start();
    }

    private static String compress(String path, File cacheDir) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read and no pixels are allocated.
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            CrashLogger.infoLog(TAG, "无法读取图片" + path);
            return null;
        }
        // The largest power of two that keeps the longer side at or above MAX_SIDE.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        // Example: 4000x3000 gives longer 4000; 4000/2 = 2000 >= 1280 so the size becomes 2, then
        // 4000/4 = 1000 < 1280 stops, decoding at 2000x1500. A 1000-pixel picture keeps size 1.
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Halving alone usually leaves the bitmap above MAX_SIDE; 2000x1500 scales by 0.64 to
        // 1280x960.
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can hand back the same bitmap, and recycling it then would free
            // the one still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(cacheDir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream)) {
                return null;
            }
        } catch (IOException e) {
            CrashLogger.infoLog(TAG, "压缩图片写入失败：" + e.getMessage());
            return null;
        } finally {
            // The bitmap is recycled once the write has been tried, whether it succeeded or not.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    public interface CompressCallback {
        void onCompressed(boolean success, String path);
    }
}
