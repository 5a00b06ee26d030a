/* Stand-in for Tencent UGCKit's UGCKitVideoCut: a plain view (title bar and the video path); it neither plays nor cuts. Not the vendor's code. */
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.cut.IVideoCutKit;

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
