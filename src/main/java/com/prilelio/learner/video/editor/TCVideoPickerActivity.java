/*
 * Builds a newest-first list of video files and passes the chosen one on to the cutting screen.
 * onCreate first fills the videos field by walking the Movies and DCIM folders recursively through
 * scan, then sorts it and only after that builds the view, so each row position matches an index
 * into the sorted list. A tap hands that file to pick, which starts TCVideoCutActivity and closes
 * this activity.
 */
package com.prilelio.learner.video.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.activity2.CrashLogger;
import app.ui.title.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择视频: lists the video files in the device's Movies and DCIM folders, newest first. The tapped
 * video goes to TCVideoCutActivity (as a path and as a Uri) and this screen closes.
 */
public class TCVideoPickerActivity extends AppCompatActivity {

    public static final String TAG = TCVideoPickerActivity.class.getSimpleName();

    public static final String KEY_VIDEO_PATH = "key_video_editer_path";
    public static final String KEY_VIDEO_URI = "key_video_editer_uri_path";

    /**
     * Filled by scan before buildContent runs; the list rows are built in this order, so a row
     * position is an index here.
     */
    public final List<File> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExternalStoragePublicDirectory can return null, which scan treats as an empty folder.
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Arguments are swapped (b before a) so a later modification time sorts first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        setContentView(buildContent());
        new TitleBar.Builder(this).setTitle("选择视频").build();
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        if (videos.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有找到视频");
            empty.setGravity(Gravity.CENTER);
            // Zero height with weight 1 makes the view fill the remaining height of the vertical
            // root.
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            return root;
        }

        List<String> rows = new ArrayList<>();
        for (File video : videos) {
            // Each row shows the file name and its size on a second line, for example "clip.mp4"
            // over "1.2 MB".
            rows.add(video.getName() + "\n" + Formatter.formatShortFileSize(this, video.length()));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(videos.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    public void pick(File video) {
        CrashLogger.infoLog(TAG, "选择视频：" + video);
        Intent intent = new Intent(this, TCVideoCutActivity.class);
        intent.putExtra(KEY_VIDEO_PATH, video.getAbsolutePath());
        intent.putExtra(KEY_VIDEO_URI, Uri.fromFile(video).toString());
        startActivity(intent);
        // Closing here means Back from the cutting screen does not return to this list.
        finish();
    }

    /**
     * Recurses into every subfolder; listFiles returns null for an unreadable path or a
     * non-folder, and such a folder adds nothing.
     */
    private void scan(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                scan(f);
            } else if (isVideo(f.getName())) {
                videos.add(f);
            }
        }
    }

    private static boolean isVideo(String name) {
        // Lower-casing first makes the extension check case-insensitive, so "CLIP.MP4" counts as a
        // video.
        String n = name.toLowerCase();
        return n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".mov") || n.endsWith(".mkv") || n.endsWith(".webm");
    }
}
