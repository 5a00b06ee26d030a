/*
 * Shows the video of the current VideoEditerSDK session together with its first frame, which a
 * background thread loads into cover. The 完成 button starts a second thread that copies the video
 * into the cache folder and writes a JPEG cover beside it. Back on the UI thread it either deletes
 * both files and restores the button, or clears the session, posts both paths as a VideoEvent and
 * finishes. working keeps two completions from running at once.
 */
package com.prilelio.learner.video.editor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.ugckit.entity.VideoEvent;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.ui.title.TitleBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频编辑: shows the video of the editing session (from the cut or the recorder) with its first
 * frame. "完成" writes the video and its cover into the cache folder, the files the publish screen
 * sends and deletes afterwards, and posts them as a VideoEvent, which opens the publish screen.
 */
public class TCVideoEditorActivity extends AppCompatActivity {

    public static final String TAG = TCVideoEditorActivity.class.getSimpleName();

    /**
     * A path or a content/file URI; the same string feeds both the copy and the frame reader.
     */
    public String sourcePath;
    public ImageView coverView;
    public TextView doneView;
    /**
     * Set on the UI thread once the frame thread ends; it stays null when no frame could be read.
     */
    public Bitmap cover;
    /**
     * True from a tap on 完成 until that run's result is back on the UI thread.
     */
    public boolean working;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourcePath = VideoEditerSDK.getInstance().getVideoPath();
        if (sourcePath == null || sourcePath.length() == 0) {
            ToastUtils.showToast(this, "没有可编辑的视频");
            finish();
            return;
        }
        setContentView(buildContent());
        doneView = new TitleBar.Builder(this)
                .setTitle("编辑视频")
                .setRightText("完成")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        complete();
                    }
                })
                .build()
                .getRightTextView();
        // The frame is read off the UI thread, and only the finished bitmap is handed back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap frame = firstFrame(sourcePath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cover = frame;
                        if (frame != null && coverView != null) {
                            coverView.setImageBitmap(frame);
                        }
                    }
                });
            }
        }, "video-cover").start();
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        coverView = new ImageView(this);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        coverView.setBackgroundColor(Color.BLACK);
        root.addView(coverView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView name = new TextView(this);
        name.setText(Uri.parse(sourcePath).getLastPathSegment());
        name.setPadding(32, 24, 32, 24);
        root.addView(name);
        return root;
    }

    public void complete() {
        if (working) {
            return;
        }
        working = true;
        doneView.setText("处理中...");
        // Read now on the UI thread; if the frame thread has not finished yet, the worker reads
        // the frame itself.
        final Bitmap frame = cover;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Falls back to the internal cache when no external cache folder is available.
                File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
                long now = System.currentTimeMillis();
                // Both names share one timestamp, TXUGC_<ms>.mp4 and TXUGC_<ms>_cover.jpg, so the
                // two files form a pair.
                final File video = new File(dir, "TXUGC_" + now + ".mp4");
                final File coverFile = new File(dir, "TXUGC_" + now + "_cover.jpg");
                // The && stops after a failed copy, so no cover is written for a video that was
                // not copied.
                final boolean ok = copyVideo(sourcePath, video)
                        && writeCover(frame != null ? frame : firstFrame(sourcePath), coverFile);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        working = false;
                        if (!ok) {
                            // Either file may be partly written or absent; both are deleted so
                            // nothing half done is left behind.
                            video.delete();
                            coverFile.delete();
                            if (doneView != null) {
                                doneView.setText("完成");
                            }
                            ToastUtils.showToast(TCVideoEditorActivity.this, "视频处理失败");
                            return;
                        }
                        // The session is cleared only once both files exist, and before the event
                        // is posted.
                        VideoEditerSDK.getInstance().clear();
                        EventBus.getDefault().post(new VideoEvent(video.getAbsolutePath(), coverFile.getAbsolutePath()));
                        finish();
                    }
                });
            }
        }, "video-output").start();
    }

    private InputStream open(String source) throws IOException {
        if (source.startsWith("content://") || source.startsWith("file://")) {
            InputStream in = getContentResolver().openInputStream(Uri.parse(source));
            if (in == null) {
                throw new IOException("cannot open " + source);
            }
            return in;
        }
        return new FileInputStream(source);
    }

    private boolean copyVideo(String source, File target) {
        try (InputStream in = open(source); OutputStream out = new FileOutputStream(target)) {
            // Copies in 64 KiB chunks; the loop ends when read returns -1 at the end of the
            // stream.
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // An empty copy counts as failure, so a zero-length source never reaches the
            // VideoEvent.
            return target.length() > 0;
        } catch (IOException | SecurityException e) {
            CrashLogger.infoLog(TAG, "复制视频失败：" + e.getMessage());
            return false;
        }
    }

    /** The first frame, or a plain dark picture when the video gives none. */
    private static boolean writeCover(Bitmap frame, File target) {
        // With no frame, a 360 by 640 dark gray bitmap is drawn instead, so a successful call
        // always leaves a cover file.
        Bitmap bitmap = frame;
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            // Writes JPEG at quality 85; compress returns false when it cannot write, and that
            // fails the whole output.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            CrashLogger.infoLog(TAG, "保存封面失败：" + e.getMessage());
            return false;
        }
    }

    private Bitmap firstFrame(String source) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A string containing :// is read as a URI through this context; any other string is
            // read as a file path.
            if (source.contains("://")) {
                retriever.setDataSource(this, Uri.parse(source));
            } else {
                retriever.setDataSource(source);
            }
            // Takes the frame at time 0 microseconds; the result is null when the video gives none
            // there.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            CrashLogger.infoLog(TAG, "读取视频帧失败：" + e.getMessage());
            return null;
        } finally {
            // Release is always attempted, and its own errors are ignored so they cannot replace
            // the frame result.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }
}
