/*
 * Runs the PC-style live lesson screen, where a single top view holds both the whiteboard and the
 * video container, with chat and input below. It hands these views to the base live activity,
 * enables the whiteboard, forwards school info and member counts to the top view, and lays out
 * chat rows left or right by sender. The top view owns full-screen mode, so the back key first
 * leaves full screen before closing the screen, and its whiteboard is released on destroy.
 */
package com.prilelio.learner.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.herewhite.sdk.WhiteboardView;
import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseLiveActivity;
import com.prilelio.learner.entity.LiveInfoEntity;
import com.prilelio.learner.live.entity.LiveMessage;
import com.prilelio.learner.view.live.LiveMessageItemView;
import com.prilelio.learner.view.live.LivePCInputView;
import com.prilelio.learner.view.live.LivePCTopView;

import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.holder.ViewCacheHolder;

import java.util.HashMap;

/**
 * PC端直播Activity
 */
public class LiveLessonPCActivity extends AppBaseLiveActivity {

    public static final String LIVE_LESSON_PC_TAG = LiveLessonPCActivity.class.getSimpleName();

    @BindView(R.id.view_live_lesson_pc_top)
    public View mTopView;

    @BindView(R.id.view_live_pc_top_show)
    public LivePCTopView mLivePCTopView;

    @BindView(R.id.recycler_live_message)
    public RecyclerView mRecyclerView;

    @BindView(R.id.view_live_message_input)
    public LivePCInputView mInputView;

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public LivePCInputView getInputView() {
        return mInputView;
    }

    @Override
    public View getTopView() {
        return mTopView;
    }

    @Override
    public WhiteboardView getWhiteboard() {
        // The whiteboard and the container both come from the top view, so it must be bound before
        // the base asks for them.
        return mLivePCTopView.getWhiteBoardView();
    }

    @Override
    public ViewGroup getLiveContainer(int viewType) {
        // viewType is ignored; all streams share the top view's container.
        return mLivePCTopView.getLiveContainer();
    }

    @Override
    public int getLayoutResId() {
        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_live_lesson_pc;
    }

    @OnClick(R.id.iv_live_pc_back)
    public void clickBack(View view) {
        finish();
    }

    @Override
    public boolean isWhiteboardEnabled() {
        return true;
    }

    @Override
    public void showLiveInfo(LiveInfoEntity entity) {
        // A null entity leaves the top view as it was.
        if (entity != null) {
            mLivePCTopView.setViewShow(entity);
        }
    }

    @Override
    public void onMemberCountUpdated(final int onlineMemberCount) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; the check skips counts arriving after onDestroy has
                // cleared the top view.
                if (mLivePCTopView != null) {
                    mLivePCTopView.setMemberCount(onlineMemberCount);
                }
            }
        });
    }

    @Override
    public void onLiveStateChanged(int code, boolean isStart) {
    }

    @Override
    public boolean isSelfMuted() {
        return false;
    }

    @Override
    public ItemViewTypeProvider<LiveMessage> getMessageItemProvider() {
        return new ItemViewTypeProvider<LiveMessage>() {
            @Override
            public int getViewType(LiveMessage entity, int position) {
                // Own messages use the right-aligned row layout, all others the left one.
                if (entity.isSelfSendMessage()) {
                    return R.layout.layout_item_live_msg_right;
                } else {
                    return R.layout.layout_item_live_msg_left;
                }
            }
        };
    }

    @Override
    public void bindMessageItem(ViewCacheHolder holder, int position, LiveMessage msg) {
        // Both row layouts must hold a LiveMessageItemView under the same id, since binding does
        // not look at which layout was chosen.
        LiveMessageItemView itemView = holder.findView(R.id.view_live_msg);
        itemView.setViewShow(msg);
    }

    @Override
    public HashMap<String, String> getReportParams() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The whiteboard is released after the base teardown; nulling the field makes late
        // member-count updates do nothing.
        if (mLivePCTopView != null) {
            mLivePCTopView.releaseWhiteBoard();
            mLivePCTopView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While in full screen, back only exits full screen and consumes the key, so the activity
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLivePCTopView.isFullScreen()) {
            mLivePCTopView.exitFullScreen();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
