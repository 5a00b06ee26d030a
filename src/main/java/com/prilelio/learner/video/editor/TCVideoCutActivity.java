/*
 * Hosts a video-cut screen: initView reads a file path and a content URI from the launching
 * intent, picks one by Android version, and hands it to the UGCKit cutter view. The cut listener
 * is attached and playback started in onResume, and both are undone in onPause, so cut callbacks
 * arrive only while the screen is in the foreground. A cut finishing with error code 0 opens the
 * editor screen and closes this one; other results are only logged.
 */
package com.prilelio.learner.video.editor;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.tencent.qcloud.ugckit.UGCKitVideoCut;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutKit;
import com.prilelio.learner.video.R;
import com.prilelio.learner.video.base.BaseVideoActivity;

import app.activity2.CrashLogger;

public class TCVideoCutActivity extends BaseVideoActivity {
    public static final String TAG = TCVideoCutActivity.class.getSimpleName();

    /**
     * Filled from intent extras in initView; either stays null if its extra is absent.
     */
    public String videoPath;
    public String videoUri;
    public UGCKitVideoCut cutter;

    /**
     * The editor is started with no extras, and finishing here keeps this screen out of the back
     * stack.
     */
    private void startEditor() {
        Intent startEditor = new Intent(this, TCVideoEditorActivity.class);
        startActivity(startEditor);
        finish();
    }

    public IVideoCutKit.OnCutListener cutListener = new IVideoCutKit.OnCutListener(){
        @Override
        public void onCutterCompleted(UGCKitResult result) {
            CrashLogger.infoLog(TAG, "=============裁剪完成==============》" + result.errorCode + "\n" +
                    "||" + result.descMsg);
            // Only error code 0 counts as success; any other code leaves the user on the cut
            // screen.
            if (result.errorCode == 0) {
                startEditor();
            }
        }

        @Override
        public void onCutterCanceled() {
            // Nothing to do when cutting is cancelled.
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_cut;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public View getTopView() {
        return findViewById(R.id.view_video_cut_top);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // onResume, onPause and onDestroy use cutter without a null check, so this assignment must
        // run before them.
        cutter = (UGCKitVideoCut) findViewById(R.id.video_cutter_layout);
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        videoUri = getIntent().getStringExtra("key_video_editer_uri_path");
        CrashLogger.infoLog(TAG, "=============mVideoPath=============>" + videoPath);
        CrashLogger.infoLog(TAG, "=============mVideoUri=============>" + videoUri);
        // Android 10 and later use the content URI instead of the file path.
        String actvivePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? videoUri : videoPath;
        cutter.setVideoPath(actvivePath);
        cutter.getTitleBar().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cutter already dropped this listener in onPause, so clearing the field only releases
        // the reference.
        cutListener = null;
        cutter.release();
        cutter.getTitleBar().setOnBackClickListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so a finished cut cannot call startEditor while the screen is
        // paused.
        cutter.stopPlay();
        cutter.setOnCutListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        cutter.setOnCutListener(cutListener);
        cutter.startPlay();
    }

}
