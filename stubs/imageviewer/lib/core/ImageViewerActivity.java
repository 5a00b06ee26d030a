/*
 * Part of the image-viewer stand-in: a black screen showing one image full size (loaded with Glide); a tap closes
 * it, and "下载" (when enabled) saves the image with FileDownloader. Not the vendor's code.
 */
package imageviewer.lib.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import imageviewer.lib.core.tool.util.file.FileDownloader;

public class ImageViewerActivity extends Activity {

    static final String EXTRA_URLS = "imageviewer.urls";
    static final String EXTRA_INDEX = "imageviewer.index";
    static final String EXTRA_DOWNLOAD = "imageviewer.download";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        final String url = urls.get(Math.max(0, Math.min(index, urls.size() - 1)));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getIntent().getBooleanExtra(EXTRA_DOWNLOAD, true)) {
            TextView download = new TextView(this);
            download.setText("下载");
            download.setTextColor(Color.WHITE);
            download.setPadding(32, 24, 32, 24);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileDownloader.download(ImageViewerActivity.this, url);
                }
            });
            root.addView(download, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
        Glide.with(this).load(url).into(image);
    }
}
