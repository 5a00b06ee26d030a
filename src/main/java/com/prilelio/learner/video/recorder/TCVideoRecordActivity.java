/*
 * Lets the user record a clip in an external camera app and forwards the result to the editor. The
 * screen is a single tap target; startRecord launches the system video-capture intent with a
 * duration limit and waits for the result under REQUEST_CODE_RECORD. onActivityResult accepts only
 * that request with RESULT_OK and a non-null Uri, stores the Uri as a string in the shared
 * VideoEditerSDK instance, then opens TCVideoEditorActivity and finishes.
 */
package com.prilelio.learner.video.recorder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.prilelio.learner.video.editor.TCVideoEditorActivity;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.ui.title.TitleBar;

/**
 * 录制视频: records with the device's camera app (up to MAX_DURATION_SECONDS) and hands the recorded
 * video to TCVideoEditorActivity; this screen then closes.
 */
public class TCVideoRecordActivity extends AppCompatActivity {

    public static final String TAG = TCVideoRecordActivity.class.getSimpleName();

    /**
     * Matched in onActivityResult to pick out the result of the capture intent from any other
     * result.
     */
    public static final int REQUEST_CODE_RECORD = 0x7B01;
    /**
     * Sent as MediaStore.EXTRA_DURATION_LIMIT, which is in seconds, and also shown in the button
     * text.
     */
    public static final int MAX_DURATION_SECONDS = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContent());
        new TitleBar.Builder(this).setTitle("录制视频").build();
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView record = new TextView(this);
        record.setText("开始录制\n(最长" + MAX_DURATION_SECONDS + "秒)");
        record.setGravity(Gravity.CENTER);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecord();
            }
        });
        root.addView(record, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    public void startRecord() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_DURATION_SECONDS);
        try {
            startActivityForResult(intent, REQUEST_CODE_RECORD);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(this, "没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording or another request code is ignored silently; only a successful
        // capture gets past here.
        if (requestCode != REQUEST_CODE_RECORD || resultCode != RESULT_OK) {
            return;
        }
        // The camera app returns the recorded video as the data Uri; a missing intent or Uri is
        // reported as a failed recording.
        Uri video = data == null ? null : data.getData();
        if (video == null) {
            ToastUtils.showToast(this, "录制失败");
            return;
        }
        CrashLogger.infoLog(TAG, "录制完成：" + video);
        // The editor intent carries no extras, so the video reaches the editor only through this
        // shared VideoEditerSDK instance, set before the editor starts.
        VideoEditerSDK.getInstance().setVideoPath(video.toString());
        startActivity(new Intent(this, TCVideoEditorActivity.class));
        finish();
    }
}
