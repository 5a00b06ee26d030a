/*
 * Top panel of the live lesson page. It holds the video container and the whiteboard, shows the
 * lesson title, member count and school details, and has a tip banner whose dismissal is saved.
 * Full-screen mode moves the whiteboard container into the activity's content view and forces
 * landscape; leaving it puts the container back at index 0 and forces portrait. The fullScreen
 * flag makes repeated enter or exit calls do nothing. releaseWhiteBoard tears down the whiteboard
 * web view and sets the field to null, after which getWhiteBoardView returns null.
 */
package com.prilelio.learner.view.live;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.herewhite.sdk.WhiteboardView;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LiveInfoEntity;
import com.prilelio.learner.view.CollectionSchoolView;

import image.ImageLoader;
import app.activity2.CrashLogger;
import app.activity2.StatusBarUtils;
import app.evdarix.PrivacyPrefs;

public class LivePCTopView extends RelativeLayout {
    public static final String TAG = LivePCTopView.class.getSimpleName();

    @BindView(R.id.fl_live_container)
    public RelativeLayout mLiveContainer;
    @BindView(R.id.rl_white_board_parent)
    public RelativeLayout mWhiteBoardParentLayout;
    @BindView(R.id.rl_white_board_container)
    public RelativeLayout mWhiteBoardContainer;
    @BindView(R.id.view_live_pc_white_board)
    public WhiteboardView mWhiteBoardView;
    @BindView(R.id.tv_live_pc_white_board_full_screen)
    public ImageView mFullScreenIv;

    @BindView(R.id.tv_live_lesson_pc_title)
    public TextView mLessonTitleTv;
    @BindView(R.id.tv_live_lesson_pc_member_count)
    public TextView mMemberCountTv;

    @BindView(R.id.iv_live_lesson_pc_school_image)
    public ImageView mSchoolImageIv;
    @BindView(R.id.tv_live_lesson_pc_school_name)
    public TextView mSchoolNameTv;
    @BindView(R.id.btn_live_lesson_pc_follow)
    public CollectionSchoolView mCollectionSchoolTv;

    @BindView(R.id.layout_live_lesson_tips)
    public RelativeLayout mTipsLayout;

    /**
     * True exactly while the whiteboard container is attached to the activity's content view
     * rather than to mWhiteBoardParentLayout.
     */
    public boolean fullScreen = false;
    public Context context;
    public Activity activity;

    public LivePCTopView(@NonNull Context context) {
        this(context, null);
    }

    public LivePCTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePCTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Throws ClassCastException unless the view is created with an Activity context, such as
        // an application context being passed.
        this.activity = (Activity) context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.view_live_pc_top, this, true);
        ButterKnife.bind(this, rootView);

        //显示直播提示语
        if (!PrivacyPrefs.isTipsDismissed(this.context)) {
            // The banner shows until clickTips saves the dismissed flag; after that every new
            // instance starts with it hidden.
            mTipsLayout.setVisibility(VISIBLE);
        } else {
            mTipsLayout.setVisibility(GONE);
        }
    }


    // <editor-fold desc="直播间内有关白板全屏幕方法">
    public void enterFullScreen() {
        // Guards against a second move, which would try to add the container to the content view
        // twice.
        if (fullScreen)
            return;

        fullScreen = true;
        //半透明状态栏和虚拟键盘
        StatusBarUtils.setImmersiveFullscreen((Activity) context);

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The container must be detached from its old parent before addView, since adding a view
        // that still has a parent throws IllegalStateException.
        mWhiteBoardParentLayout.removeView(mWhiteBoardContainer);

        // The content view is the FrameLayout holding the activity's layout, so FrameLayout params
        // with MATCH_PARENT make the container cover the whole screen on top of it.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentView.addView(mWhiteBoardContainer, params);
    }

    public void exitFullScreen() {
        if (!fullScreen)
            return;
        fullScreen = false;

        StatusBarUtils.setLightStatusBar(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // This reverses enterFullScreen in the opposite order: the container is detached from the
        // content view before it is re-added to its original parent.
        contentView.removeView(mWhiteBoardContainer);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Index 0 makes it the parent's first child again, so it is drawn beneath that parent's
        // other children.
        mWhiteBoardParentLayout.addView(mWhiteBoardContainer, 0, params);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    @OnClick(R.id.tv_live_pc_white_board_full_screen)
    public void clickFullScreen(View view) {
        if (fullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
        // The icon is chosen after the toggle, so full screen shows the exit icon and normal mode
        // shows the enter icon.
        mFullScreenIv.setImageResource(fullScreen ? R.mipmap.icon_exit_full_screen_small : R.mipmap.icon_full_screen_small);
    }
    // </editor-fold>

    // <editor-fold desc="关闭提示语">
    @OnClick(R.id.iv_live_lesson_tips)
    public void clickTips(View view) {
        mTipsLayout.setVisibility(GONE);
        // Saving the flag keeps the banner hidden for later instances, as checked in the
        // constructor.
        PrivacyPrefs.setTipsDismissed(this.context, true);
    }
    // </editor-fold>

    // <editor-fold desc="释放白板资源">
    public void releaseWhiteBoard() {
        try {
            // After the first successful release the field is null, so later calls do nothing.
            if (mWhiteBoardView != null) {
                // The web view is detached from the view tree before being stopped and destroyed.
                ViewParent parent = mWhiteBoardView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWhiteBoardView);
                }
                mWhiteBoardView.stopLoading();
                WebSettings webSettings = mWhiteBoardView.getSettings();
                if (webSettings != null) {
                    webSettings.setJavaScriptEnabled(false);
                }
                mWhiteBoardView.clearHistory();
                // Loading a blank page replaces the whiteboard content before the web view is
                // destroyed.
                mWhiteBoardView.loadUrl("about:blank");
                mWhiteBoardView.removeAllViews();
                // The web view cannot be used after destroy, so this call comes last.
                mWhiteBoardView.destroy();

                // Setting the field to null makes getWhiteBoardView return null; if an exception
                // is thrown earlier, the field keeps its value.
                mWhiteBoardView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are logged and swallowed, so a release error never reaches the caller.
            CrashLogger.infoLog(TAG, "直播页面白板View资源释放异常");
        }

    }
    // </editor-fold>

    public ViewGroup getLiveContainer() {
        return mLiveContainer;
    }

    public WhiteboardView getWhiteBoardView() {
        return mWhiteBoardView;
    }

    public void setMemberCount(int memberCount) {
        // For example, a count of 25 shows the label followed by 25.
        mMemberCountTv.setText("参与学员：" + memberCount);
    }

    public void setViewShow(LiveInfoEntity entity) {
        // A null entity leaves the previously shown lesson and school details in place.
        if (entity == null) {
            return;
        }

        mLessonTitleTv.setText(entity.getLessonTitle());

        ImageLoader.load(context, entity.getSchoolImage(), mSchoolImageIv);

        mSchoolNameTv.setText(StringUtils.nullToEmpty(entity.getSchoolName()));

        mCollectionSchoolTv.setSchoolState(entity.getSchoolId(), entity.isCollectionSchool(), true);
    }
}
