package app.activity2;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads text from the app's assets, and reads/writes small text files (e.g. search histories).
 * Failures give "" (reads) or are ignored (writes).
 */
public class AssetUtils {

    /** Whole asset file as UTF-8 text. */
    public static String readAsset(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return readAll(in);
        } catch (IOException e) {
            return "";
        } finally {
            close(in);
        }
    }

    public static String readText(Context context, String fileName) {
        return readAsset(context, fileName);
    }

    /** Text of the file at path, "" when it does not exist. */
    public static String load(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readAll(in);
        } catch (IOException e) {
            return "";
        } finally {
            close(in);
        }
    }

    /** Replaces the file at path with content, creating its folder when needed. */
    public static void save(String content, String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            out.write((content == null ? "" : content).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
