/*
 * Shows a paged list of videos in a VideoListView and loads the first page when initData runs.
 * requestVideoList asks the server for the page number and page size that the view reports. An
 * error, an exception, a null result or real data each goes back to the view with the same refresh
 * flag, so the view can leave its loading state. Playback is paused in onPause, resumed if needed
 * in onResume, and the view is released in onDestroy.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.view.video.circle.VideoListView;

import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

public class FullScreenVideoPlayActivity extends AppBaseActivity {

    @BindView(R.id.view_video_list)
    public VideoListView mVideoListView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_full_screen_video_play;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        requestVideoList(true);
    }

    /**
     * isRefresh is captured by the callback so the view can tell a refresh reply from a load-more
     * reply.
     */
    private void requestVideoList(final boolean isRefresh) {
        ApiClient.getSchoolMediaList(this, 215,
                mVideoListView.getCurrentPage(), mVideoListView.getPageCount(),
                new ApiCallback<PageRequestEntity>() {

            // Both failure paths run the base handler first and then end the view's refresh state
            // with the same flag.
            @Override
            public void onError(Context context, String errorCode, String errorMsg) {
                super.onError(context, errorCode, errorMsg);
                mVideoListView.onRefreshFinished(isRefresh);
            }

            @Override
            public void onException(Context context, String errorCode, String errorMsg) {
                super.onException(context, errorCode, errorMsg);
                mVideoListView.onRefreshFinished(isRefresh);
            }

            @Override
            public void onSuccess(PageRequestEntity result) {
                // A null result lets the view undo its refresh or load-more state before returning.
                if (result == null) {
                    mVideoListView.onRefreshFinished(isRefresh);
                    return;
                }
                mVideoListView.onDataLoaded(isRefresh,
                        result.getSchoolWorksList(), result.getPageTotal());
            }
        });
    }

    @Override
    public void onDestroy() {
        // The view is released before super.onDestroy runs.
        mVideoListView.release();
        super.onDestroy();
    }

    /**
     * Playback pauses after the superclass pause and resumes after the superclass resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mVideoListView.pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoListView.resumeIfNeeded(true);
    }
}
