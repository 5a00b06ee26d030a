/*
 * Stand-in for the big-image viewer library's entry point (ImageViewer, seen shrunk as f.a.a.b_2): a fluent
 * builder whose start() opens ImageViewerActivity with the image. Not the vendor's code.
 */
package imageviewer.lib.core;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class ImageViewer {

    private static final ImageViewer instance = new ImageViewer();

    private Context context;
    private int index;
    private boolean downloadEnabled = true;
    private final ArrayList<String> imageUrls = new ArrayList<>();

    public static ImageViewer getInstance() {
        return instance;
    }

    public ImageViewer setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImageViewer setIndex(int index) {
        this.index = index;
        return this;
    }

    /** Whether the screen offers a download button. */
    public ImageViewer setDownloadEnabled(boolean enabled) {
        this.downloadEnabled = enabled;
        return this;
    }

    /** The one image to show (a URL or a file path). */
    public ImageViewer setImageUrl(String url) {
        imageUrls.clear();
        imageUrls.add(url);
        return this;
    }

    /** Opens the viewer, then forgets the settings so the next use starts afresh. */
    public void start() {
        if (context == null) {
            throw new IllegalStateException("ImageViewer: setContext first");
        }
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putStringArrayListExtra(ImageViewerActivity.EXTRA_URLS, new ArrayList<>(imageUrls));
        intent.putExtra(ImageViewerActivity.EXTRA_INDEX, index);
        intent.putExtra(ImageViewerActivity.EXTRA_DOWNLOAD, downloadEnabled);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        context = null;
        index = 0;
        downloadEnabled = true;
        imageUrls.clear();
    }
}
