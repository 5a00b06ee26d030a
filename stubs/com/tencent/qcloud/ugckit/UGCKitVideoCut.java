/*
 * Stand-in for Tencent UGCKit's UGCKitVideoCut: a plain view (title bar, the video path and "下一步"); it neither plays
 * nor trims: "下一步" hands the whole video to VideoEditerSDK and reports a finished cut (error code 0). Not the vendor's code.
 */
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

/**
 * Stacks a title bar titled "裁剪", the path text and a "下一步" text; clicking reports completion only
 * after setVideoPath gave a non-empty path and setOnCutListener a listener, and release drops the
 * listener, silencing later clicks.
 */
public class UGCKitVideoCut extends LinearLayout {

    private final TitleBarLayout titleBar;
    private final TextView pathView;
    private String videoPath;
    private boolean playing;
    private IVideoCutKit.OnCutListener cutListener;

    public UGCKitVideoCut(Context context) {
        this(context, null);
    }

    public UGCKitVideoCut(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        titleBar.setTitle("裁剪");
        addView(titleBar);
        pathView = new TextView(context);
        addView(pathView);
        TextView nextView = new TextView(context);
        nextView.setText("下一步");
        nextView.setPadding(24, 24, 24, 24);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeCut();
            }
        });
        addView(nextView);
    }

    private void completeCut() {
        if (videoPath == null || videoPath.length() == 0 || cutListener == null) {
            return;
        }
        VideoEditerSDK.getInstance().setVideoPath(videoPath);
        UGCKitResult result = new UGCKitResult();
        result.errorCode = 0;
        result.descMsg = "ok";
        cutListener.onCutterCompleted(result);
    }

    public void setVideoPath(String path) {
        videoPath = path;
        pathView.setText(path == null ? "" : path);
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public void setOnCutListener(IVideoCutKit.OnCutListener listener) {
        cutListener = listener;
    }

    public void startPlay() {
        playing = true;
    }

    public void stopPlay() {
        playing = false;
    }

    public void release() {
        playing = false;
        cutListener = null;
    }
}
