/*
 * Runs the app-style live lesson screen: it supplies the base live activity with its message list,
 * input view, top bar and video container, and fills in the parts specific to this screen. The
 * lesson title is shown once data is initialised, school details arrive through showLiveInfo, and
 * the participant count is pushed through onMemberCountUpdated from any thread. Every chat message
 * uses one row layout, with the sender label coloured to tell the user's own messages from
 * others'. A report dialog is built on the first report tap, reused afterwards and released when
 * the activity is destroyed.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseLiveActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LiveInfoEntity;
import com.prilelio.learner.live.entity.LiveMessage;
import com.prilelio.learner.view.CollectionSchoolView;
import com.prilelio.learner.view.live.LiveAppInputView;
import com.prilelio.learner.view.live.LivePCInputView;

import image.ImageRequest;
import app.activity2.CrashLogger;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.holder.ViewCacheHolder;
import app.classroom.create.ReportDialog;

import java.util.HashMap;

/**
 * App端直播Activity
 *
 */
public class LiveLessonAppActivity extends AppBaseLiveActivity {

    public static final String LIVE_LESSON_APP_TAG = LiveLessonAppActivity.class.getSimpleName();

    @BindView(R.id.view_live_lesson_app_top)
    public View mTopView;

    @BindView(R.id.tv_live_lesson_app_title)
    public TextView mLessonNameTv;

    @BindView(R.id.fl_live_container_app)
    public RelativeLayout mContainerLayout;

    @BindView(R.id.iv_live_lesson_app_school_head)
    public ImageView mSchoolHeadIv;

    @BindView(R.id.iv_live_lesson_app_school_name)
    public TextView mSchoolNameTv;

    @BindView(R.id.iv_live_lesson_app_member_count)
    public TextView mMemberCountTv;

    @BindView(R.id.iv_live_lesson_app_school_follow)
    public CollectionSchoolView mFollowBtnTv;

    @BindView(R.id.iv_live_lesson_app_report)
    public ImageView mReportIv;

    @BindView(R.id.recycler_live_message_app)
    public RecyclerView mRecyclerView;

    @BindView(R.id.view_live_message_input_app)
    public LiveAppInputView mInputView;

    /**
     * Created lazily by clickReportLive and released and cleared in onDestroy; it is null until a
     * report is first opened.
     */
    public ReportDialog reportHelper;

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public LivePCInputView getInputView() {
        // This compiles only because LiveAppInputView is a subtype of LivePCInputView, so the base
        // sees the app input through the same type as the PC screen.
        return mInputView;
    }

    @Override
    public View getTopView() {
        return mTopView;
    }

    @Override
    public ViewGroup getLiveContainer(int viewType) {
        // Ignores viewType: every stream goes into the same container layout.
        return mContainerLayout;
    }

    @Override
    public void onLiveStateChanged(int code, boolean isStart) {}

    @Override
    public int getLayoutResId() {
        // Asking for the layout also flags the window to keep the screen on while it is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_live_lesson_app;
    }

    @OnClick(R.id.iv_live_app_back)
    public void clickBack(View view) {
        finish();
    }

    @OnClick(R.id.iv_live_lesson_app_report)
    public void clickReportLive(View view) {
        CrashLogger.infoLog(LIVE_LESSON_APP_TAG, "点击举报直播");
        // Without lesson info there is no lesson id to report, so the tap is only logged.
        if (lessonInfo == null) {
            return;
        }
        if (reportHelper == null) {
            reportHelper = new ReportDialog(context);
        }
        reportHelper.show(lessonInfo.getLessonId());
    }

    @Override
    public void initData() {
        super.initData();
        if (lessonInfo != null) {
            // Selected state is needed for a TextView set to marquee to scroll a long title;
            // nullToEmpty keeps a missing title from showing as text.
            mLessonNameTv.setSelected(true);
            mLessonNameTv.setText(StringUtils.nullToEmpty(lessonInfo.getLessonTitle()));
        }
    }

    @Override
    public void showLiveInfo(LiveInfoEntity entity) {
        ImageRequest.with(context)
                .setModel(entity.getSchoolImage())
                .into(mSchoolHeadIv);
        mSchoolNameTv.setText(StringUtils.nullToEmpty(entity.getSchoolName()));
        mFollowBtnTv.setSchoolState(entity.getSchoolId(), entity.isCollectionSchool(), true);
    }

    @Override
    public void onDestroy() {
        // The dialog is released and dropped before the base teardown runs; clearing the field
        // means a later tap would build a fresh one.
        if (reportHelper != null) {
            reportHelper.release();
            reportHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isSelfMuted() {
        return false;
    }

    @Override
    public ItemViewTypeProvider<LiveMessage> getMessageItemProvider() {
        // All messages share one row layout, so both the message and its position are ignored.
        return new ItemViewTypeProvider<LiveMessage>() {

            @Override
            public int getViewType(LiveMessage entity, int position) {
                return R.layout.layout_item_live_app_msg;
            }
        };
    }

    @Override
    public void bindMessageItem(ViewCacheHolder holder, int position, LiveMessage msg) {
        TextView msgNameTv = holder.findView(R.id.tv_item_live_app_message_name);
        // Own messages get the fixed label and a distinct colour; others show the sender, e.g. a
        // message from "X" gives "X：" in the theme colour.
        if (msg.isSelfSendMessage()) {
            msgNameTv.setText("我：");
            msgNameTv.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_ff9181));
        } else {
            msgNameTv.setText(msg.getFrom() + "：");
            msgNameTv.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_theme));
        }
        holder.setText(R.id.tv_item_live_app_message_content, msg.getMessageContent());
    }

    @Override
    public void onMemberCountUpdated(final int onlineMemberCount) {
        // Posted to the main thread so callers on other threads can report counts, e.g. 12 shows
        // "参与学员：12"; the null check skips the update when the view field is not bound.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMemberCountTv != null) {
                    mMemberCountTv.setText("参与学员：" + onlineMemberCount);
                }
            }
        });
    }

    @Override
    public HashMap<String, String> getReportParams() {
        return null;
    }
}
