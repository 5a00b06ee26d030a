/*
 * Drives the overlay drawn over one video item. The constructor inflates
 * view_item_video_view_controller and binds its views and click handlers through ButterKnife.
 * setViewShow fills those views from a WorksEntity and installs gestures on the LoveView: single
 * tap toggles playback, double tap likes, and long press pauses and then asks for sharing. The
 * inherited playback hooks (onPlayBegin, onLoading, onPlayResult, onFirstFrame) switch the cover,
 * loading indicator and play button. Playback goes through the inherited playManager. Share
 * actions go to a ShareCallback that the owner supplies. initView dismisses the comment dialog and
 * drops the loading view.
 */
package com.prilelio.learner.view.video.circle;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.WorksEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.ui.activity.SchoolDetailsActivity;
import com.prilelio.learner.view.LoveView;
import com.prilelio.learner.view.UserHeaderView;
import com.prilelio.learner.view.VideoCollectionView;
import com.prilelio.learner.view.VideoZanView;
import com.prilelio.learner.view.video.VideoLoadingView;

import image.ImageLoader;
import app.activity2.CrashLogger;
import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import app.video.player.BaseVideoView;
import app.works.comment.WorksCommentDialog;

public class ItemVideoViewController extends BaseVideoView {
    public static final String TAG = ItemVideoViewController.class.getSimpleName();

    @BindView(R.id.iv_item_video_cover_image)
    public ImageView mCoverImageIv;
    @BindView(R.id.iv_item_video_play_btn)
    public ImageView mPlayBtnIv;
    @BindView(R.id.iv_item_play_video_loading)
    public VideoLoadingView mLoadingIv;

    @BindView(R.id.rl_item_video_school_info)
    public RelativeLayout mSchoolInfoLayout;
    @BindView(R.id.iv_item_video_school_image)
    public ImageView mSchoolImageIv;
    @BindView(R.id.iv_item_video_school_name)
    public TextView mSchoolNameTv;
    @BindView(R.id.iv_item_video_school_publisher)
    public TextView mSchoolPublisherTv;
    @BindView(R.id.iv_item_video_introduce)
    public TextView mIntroduceTv;

    @BindView(R.id.iv_item_video_author_image)
    public UserHeaderView mAuthorHeadIv;

    @BindView(R.id.tv_item_video_zan)
    public VideoZanView mVideoZanView;
    @BindView(R.id.tv_item_video_collection)
    public VideoCollectionView mVideoCollectionView;
    @BindView(R.id.tv_item_video_comment)
    public TextView mCommentTv;

    @BindView(R.id.view_item_double_click)
    public LoveView mDoubleClickView;

    @BindView(R.id.item_video_icons)
    public LinearLayout mIcons;

    @BindView(R.id.rl_item_video_info)
    public RelativeLayout mLayouts;

    public WorksCommentDialog commentDialog;
    /**
     * May be null; the share click and the long-press share then do nothing beyond pausing.
     */
    public ShareCallback callback;

    /**
     * Set by setViewShow. clickSchoolHead and clickCommentBtn return early while it is null.
     */
    public WorksEntity worksEntity;

    public interface ShareCallback {
        void onShare(WorksEntity works, View shareBtn);
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Needs a non-null entity and views that are already bound, since it dereferences both without
     * checks.
     */
    public void setViewShow(WorksEntity entity) {
        worksEntity = entity;

        ImageLoader.loadWithPlaceholder(context, entity.getCoverImage(), mCoverImageIv, R.color.color_black);

        mAuthorHeadIv.setUserImage(entity.getAuthorHeadUrl(), entity.getStudentId()); //头像

        mVideoZanView.setViewShow(entity); //点赞
        mVideoCollectionView.setViewShow(entity); //分享
        mCommentTv.setText(entity.getShowCommentCount()); //评论

        ImageLoader.load(context, entity.getSchoolUrl(), mSchoolImageIv);
        mSchoolNameTv.setText(StringUtils.nullToEmpty(entity.getSchoolName()));

        // A studentId of 0 counts as an unknown student; see isUnknownStudent.
        int studentId = entity.getStudentId();
        String studentName = entity.getStudentName();
        mIntroduceTv.setText(StringUtils.nullToEmpty(entity.getIntroduce()));

        //根据是否个人视频判断学员/班级展示信息内容
        if (entity.isPersonVideo()) {
            //展示个人的头像
            mAuthorHeadIv.setVisibility(VISIBLE);
            mSchoolInfoLayout.setVisibility(GONE);
        } else {
            //展示班级的信息和发布者
            mSchoolInfoLayout.setVisibility(VISIBLE);
            // For a class video, studentId 0 hides both the avatar and the publisher line while
            // the school info stays visible. Any non-zero id, for example 42, shows both.
            mAuthorHeadIv.setVisibility(isUnknownStudent(studentId) ? GONE : VISIBLE);
            // The publisher text is set even when the line is then hidden.
            mSchoolPublisherTv.setText("发布者：" + studentName);
            mSchoolPublisherTv.setVisibility(isUnknownStudent(studentId) ? GONE : VISIBLE);
        }

        // Each call installs a new callback. The callbacks read the worksEntity field at tap time,
        // so they act on the entity from the latest setViewShow.
        mDoubleClickView.setCallBack(new LoveView.GestureCallback() {
            @Override
            public void onSingleTap() {

                CrashLogger.infoLog(TAG, "点击页面暂停/播放");
                if (playManager != null) {
                    playManager.togglePlayPause();
                }
            }

            @Override
            public void onDoubleTap() {

                // A like request is sent only when the work is not yet liked and its hindDouble
                // flag is false, so repeated double taps on a liked item send nothing.
                if (!worksEntity.isZan() && !worksEntity.hindDouble) {
                    CrashLogger.infoLog(TAG, "双击点赞");
                    mVideoZanView.sendZanRequest(ApiClient.MEDIA_PRAISE_URL, worksEntity);
                }
            }

            @Override
            public void onLongPress() {
                CrashLogger.infoLog(TAG, "长按暂停");
                // Playback is paused first. The collection view is then passed to the callback as
                // the share view, the same view that clickShareBtn passes.
                if (playManager != null) {
                    playManager.pausePlaying();
                }

                if (callback != null) {
                    callback.onShare(worksEntity, mVideoCollectionView);
                }
            }
        });
    }

    private boolean isUnknownStudent(int studentId) {
        return studentId == 0;
    }

    public ItemVideoViewController(@NonNull Context context) {
        this(context, null);
    }

    public ItemVideoViewController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemVideoViewController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated layout becomes this view's child. bind then fills
        // the @BindView fields and hooks up the @OnClick methods from that hierarchy.
        ButterKnife.bind(this, LayoutInflater.from(this.context).inflate(R.layout.view_item_video_view_controller, this, true));
    }

    @OnClick(R.id.iv_item_video_play_btn)
    public void clickPlayBtn(View view) {
        if (null != playManager) {
            playManager.togglePlayPause();
        }
        // The button is hidden even when no manager is attached.
        mPlayBtnIv.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_item_video_school_image)
    public void clickSchoolHead(View view) {
        if (worksEntity == null) {
            return;
        }
        Intent intent = new Intent(context, SchoolDetailsActivity.class);
        // The school id travels under the extra key "schoolIdKey".
        intent.putExtra("schoolIdKey", worksEntity.getSchoolId());
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_item_video_collection)
    public void clickShareBtn(View view) {
        if (callback != null) {
            callback.onShare(worksEntity, view);
        }
    }

    /**
     * Rereads the display count from worksEntity. VideoListView.refreshCurrentItem calls this for
     * the selected row.
     */
    public void updateCommentCount() {
        mCommentTv.setText(worksEntity.getShowCommentCount());
    }

    @OnClick(R.id.tv_item_video_comment)
    public void clickCommentBtn() {
        // The login check comes before the entity check, so a logged-out user is sent to login
        // even before any entity is shown.
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }
        if (worksEntity == null) {
            return;
        }
        // The dialog is created once and reused. Its listener writes the raw count, for example 5
        // becomes "5", rather than getShowCommentCount's format.
        if (commentDialog == null) {
            commentDialog = new WorksCommentDialog(context);
            commentDialog.setCountListener(new WorksCommentDialog.OnCommentCountListener() {
                @Override
                public void onCountChanged(int count) {
                    mCommentTv.setText(String.valueOf(count));
                }
            });
        }
        commentDialog.showComments(worksEntity);
    }

    @Override
    public void onPlayBegin() {
        mCoverImageIv.setVisibility(View.GONE);
    }

    @Override
    public void onLoading(boolean isLoading) {
        // initView nulls mLoadingIv, so the loading hooks must guard against null.
        if (null == mLoadingIv) {
            return;
        }
        if (isLoading) {
            mLoadingIv.hideLoading();
        } else {
            mLoadingIv.showLoading();
        }
    }

    @Override
    public void onPlayResult(boolean isPlaying) {
        // The play button is visible exactly while playback is not running.
        if (isPlaying) {
            mPlayBtnIv.setVisibility(View.GONE);
        } else {
            mPlayBtnIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFirstFrame() {
        if (null != mLoadingIv) {
            mLoadingIv.hideLoading();
        }
    }

    @Override
    public void initView() {
        // Teardown: the dialog is dismissed and released so that a later click builds a new one.
        // The loading view stops rotating, and later loading callbacks then return early.
        if (null != commentDialog) {
            commentDialog.dismiss();
            commentDialog = null;
        }

        if (null != mLoadingIv) {
            mLoadingIv.stopRotation();
            mLoadingIv = null;
        }
    }

    /**
     * true 时隐藏图标和信息布局
     */
    public void setIconsVisible(boolean isVisible) {
        // For example, isHindIcon true passed from VideoListView gives GONE for both the icon
        // strip and the info layout.
        mIcons.setVisibility(isVisible ? GONE : VISIBLE);
        mLayouts.setVisibility(isVisible ? GONE : VISIBLE);
    }

}
