/*
 * Part of the image-viewer stand-in: saves an image (a file path, or an http(s) URL on this machine only) into the
 * app's Pictures folder on a worker thread and tells the user where it went. Not the vendor's code.
 */
package imageviewer.lib.core.tool.util.file;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileDownloader {

    public static void download(Context context, final String url) {
        final Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File saved = save(app, url);
                    message = "图片已保存到" + saved.getAbsolutePath();
                } catch (IOException e) {
                    message = "下载失败";
                }
                final String text = message;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, "FileDownloader").start();
    }

    private static File save(Context context, String url) throws IOException {
        if (url == null || url.length() == 0) {
            throw new IOException("no url");
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = Uri.parse(url).getLastPathSegment();
        File target = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "image.jpg" : name));
        try (InputStream in = open(url); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return target;
    }

    private static InputStream open(String url) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            URL u = new URL(url);
            String host = u.getHost();
            // Any other http(s) host gives an IOException, so a remote image ends in the "下载失败"
            // toast, whereas a viewer library's downloader fetches it from the network.
            if (!"localhost".equals(host) && !host.startsWith("127.") && !"[::1]".equals(host) && !"::1".equals(host)) {
                throw new IOException("only this machine is reachable: " + host);
            }
            return u.openStream();
        }
        return new FileInputStream(url.startsWith("file://") ? Uri.parse(url).getPath() : url);
    }
}
