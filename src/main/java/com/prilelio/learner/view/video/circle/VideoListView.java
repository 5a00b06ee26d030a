/*
 * Shows a list of WorksEntity rows on top of VideoListView2, using its inherited worksList,
 * playManager, adapter, recyclerView and context. getItemType picks the row layout. onItemBind
 * builds a fresh ItemVideoViewController for each video row and installs it in that row's
 * ItemVideoView. onItemPlay moves the shared player onto the row being played, starts the media
 * and reports a play count. refreshCurrentItem pushes the current comment count into the selected
 * row. The share callback must be set before rows bind to take effect.
 */
package com.prilelio.learner.view.video.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.WorksEntity;

import app.activity2.CrashLogger;
import app.ui.recycler.holder.ViewCacheHolder;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.video.player.VideoListView2;

public class VideoListView extends VideoListView2 {
    public static final String TAG = VideoListView.class.getSimpleName();

    public ItemVideoViewController.ShareCallback mediaCallback;

    public VideoListView(Context context) {
        this(context, null);
    }

    public VideoListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getItemType(WorksEntity entity, int position) {
        // itemType 0 gives the video row layout; any other value, for example 1, gives the no-data
        // placeholder.
        return entity.getItemType() == 0? R.layout.item_video_list_view : R.layout.layout_item_circle_no_data;
    }

    @Override
    public void onItemBind(ViewCacheHolder holder, int position, WorksEntity entity) {
        if (entity.getItemType() == 0) {
            ItemVideoView itemVideoView = (ItemVideoView) holder.findView(R.id.view_item_video);

            // A new controller is built on every bind. setViewController removes the old one, so a
            // recycled row does not stack overlays.
            ItemVideoViewController viewController = new ItemVideoViewController(context);
            // The callback is read at bind time, so setCircleMediaCallback affects only rows bound
            // afterwards.
            viewController.setCallback(mediaCallback);
            viewController.setIconsVisible(entity.isHindIcon());
            viewController.setViewShow(entity);

            itemVideoView.setViewController(viewController);
        }
    }

    @Override
    public void onItemPlay(ViewCacheHolder holder, int playPosition) {
        // A null or empty list plays nothing.
        if (null == worksList || worksList.size() == 0) {
            return;
        }

        // For example, with 3 items, positions 0 to 2 play, while 3 or -1 only log.
        if (playPosition < worksList.size() && playPosition >= 0) {
            WorksEntity entity = worksList.get(playPosition);
            if (entity.getItemType() == 0) {
                CrashLogger.infoLog(TAG, "第" + playPosition + "条播放");
                ItemVideoView itemVideoView =  (ItemVideoView) holder.findView(R.id.view_item_video);
                // The same manager instance is retargeted to this row's surface before play, so
                // only the row last passed here renders.
                itemVideoView.setVideoPlayManager(playManager);
                itemVideoView.play(entity.getMediaUrl());

                //调接口增加视频播放次数
                if(StringUtils.isEmpty(entity.getId()) || StringUtils.isEmpty(entity.getMediaSource())) {
                    return;
                }

                // The play count is reported only when both the id and the media source are
                // non-empty. Failure and error results are ignored, and playback is unaffected.
                ApiClient.addPlayCount(context, entity.getId(), entity.getMediaSource(), new ApiCallback<Object>() {

                    @Override
                    public void onSuccess(Object response) {
                        CrashLogger.infoLog(TAG, "累加播放次数成功：" + response);
                    }

                    @Override
                    public void onFailure(Context context, String code, String message) {

                    }

                    @Override
                    public void onError(Context context, String code, String message) {

                    }
                });

            } else {
                CrashLogger.infoLog(TAG, "为无数据占位布局，不播放");
            }
        } else {
            CrashLogger.infoLog(TAG, "索引不对，不播放");
        }
    }

    public void refreshCurrentItem() {
        if (null != adapter) {
            // The row at the selected position must be laid out and hold an ItemVideoView; a
            // placeholder row has none, so nothing is updated.
            View row = recyclerView.getLayoutManager().findViewByPosition(getSeletedPosition());
            ItemVideoView itemView = null == row ? null : row.findViewById(R.id.view_item_video);
            if (null == itemView) {
                return;
            }
            // The cast relies on onItemBind installing an ItemVideoViewController in every video
            // row.
            ItemVideoViewController controller = (ItemVideoViewController) itemView.getmViewController();
            controller.updateCommentCount();
        }
    }

    /**
     * Stored for use by later onItemBind calls; see mediaCallback.
     */
    public void setCircleMediaCallback(ItemVideoViewController.ShareCallback callback) {
        this.mediaCallback = callback;
    }
}
