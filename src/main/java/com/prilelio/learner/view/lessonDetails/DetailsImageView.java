/*
 * Shows a lesson's cover images, and optionally its video, as a swipeable banner with a
 * current/total counter. setViewShow takes the URL list from the entity, puts the media URL in
 * front when there is one, builds a new video player for it and hands the list to an inner
 * adapter. That adapter and the click listener both read the outer fields mHasVideo, mVideoView
 * and mImageUrls. Tapping an image opens a full-screen viewer, but the video slot does not. The
 * host forwards pause, resume and release calls so the player follows the screen's lifecycle.
 */
package com.prilelio.learner.view.lessonDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.banner.BannerView;
import com.prilelio.learner.entity.LessonDetailsEntity;
import com.prilelio.learner.view.video.CustomVideoView;

import imageviewer.lib.core.ImageViewer;

import image.ImageLoader;
import app.activity2.CrashLogger;
import core.support.ui.common.widget.banner.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 详情界面Banner视图
 */
public class DetailsImageView extends RelativeLayout {

    public static final String TAG = DetailsImageView.class.getSimpleName();
    
    public Context mHostContext;

    public BannerView mBannerView;
    public TextView mIndicatorTv;

    // 图片数量
    public int mImageCount = 0;
    // 是否包含视频
    public boolean mHasVideo = false;
    // 图片、视频都存在这里
    public List<String> mImageUrls = new ArrayList<>();

    // 视频视图与控制器
    public CustomVideoView mVideoView;
    public DetailsVideoController mVideoController;
    
    public LessonDetailsEntity mDetailsEntity;

    public DetailsImageView(Context context) {
        this(context, null);
    }

    public DetailsImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHostContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_details_image, this, true);
        mIndicatorTv = view.findViewById(R.id.view_details_banner_indicator);

        mBannerView = view.findViewById(R.id.view_details_banner);
        mBannerView.setAutoScroll(false);
        mBannerView.setMaxScroll(false);
        mBannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Returning on an empty list keeps the modulo below from dividing by zero and
                // stops the text from reading 1/0.
                if (mImageCount == 0) {
                    return;
                }
                // Positions at or past the count are folded back into range and then shown
                // counting from one. With 3 items, position 4 gives 4 % 3 = 1 and the text 2/3.
                if (mImageCount > 0 && i >= mImageCount) {
                    i %= mImageCount;
                }
                mIndicatorTv.setText((i + 1) + "/" + mImageCount);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    
    /**
     * 设置展示样式
     */
    public void setViewShow(LessonDetailsEntity detailsEntity) {
        if (detailsEntity == null) {
            return;
        }

        mDetailsEntity = detailsEntity;
        mImageUrls = detailsEntity.getCoverImage();

        if (!StringUtils.isEmpty(detailsEntity.getMediaUrl())) {
            mHasVideo = true;
            // Any player from an earlier call is released before a new one is made, so a repeated
            // setViewShow does not keep the previous player.
            releaseVideo();
            mVideoView = new CustomVideoView(mHostContext);
            mVideoController = new DetailsVideoController(mHostContext);
            
            mVideoView.setViewController(mVideoController);
            mVideoView.setVideoPath(detailsEntity.getMediaUrl());
            
            // 首位放置视频
            mImageUrls.add(0, detailsEntity.getMediaUrl());
        }
        // The count includes the video slot, so one video plus two images gives 3 and the counter
        // goes up to 3/3.
        mImageCount = mImageUrls.size();

        
        CrashLogger.fatalLog(TAG, "size = " + mImageCount);
        mBannerView.setAdapter(new ImageBannerAdapter(mImageUrls));

        mBannerView.setOnItemClickListener(new BannerView.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // When mHasVideo is set, position 0 is the video. Image positions index mImageUrls
                // directly, so with a video, position 2 opens the second cover image.
                if (mHasVideo && i == 0 && mVideoView != null) {
                    // 视频项不打开图片预览
                    return;
                }
                ImageViewer.getInstance()
                        .setContext(mHostContext)
                        .setIndex(0)
                        .setDownloadEnabled(false)
                        .setImageUrl(mImageUrls.get(i))
                        .start();
            }
        });
    }

    /**
     * The field is set to null after release, so the adapter falls back to an image for slot 0 and
     * the lifecycle methods do nothing.
     */
    public void releaseVideo() {
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView = null;
        }
    }

    /**
     * 如果正在全屏播放，则退出全屏
     * @return 之前是否全屏
     */
    public boolean pauseVideoIfPlaying() {
        // Only leaves full screen and never calls pausePlay. It returns true when full screen was
        // active.
        if (mVideoView != null && mVideoView.isFullScreen()) {
            mVideoView.exitFullScreen();
            return true;
        }
        return false;
    }

    public void pauseVideo() {
        if (mVideoView != null) {
            mVideoView.pausePlay();
        }
    }
    
    public void resumeVideo() {
        if (mVideoView != null) {
            mVideoView.resumePlay();
        }
    }

    /**
     * Supplies one page per URL. A null list becomes empty, so getCount returns 0.
     */
    public class ImageBannerAdapter extends BannerAdapter {

        public List<String> imageUrls;

        public ImageBannerAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            if (this.imageUrls == null) {
                this.imageUrls = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public View getView(int i, ViewGroup viewGroup, View view) {

            // Slot 0 always gets the shared player and never a recycled view.
            if (mHasVideo && i == 0) { 
                // 就一个视频，如果有，放在index=0的位置
                if (mVideoView != null) {
                    return mVideoView;
                }
            }

            ImageView imageView;
            // A recycled ImageView is reused. Any other recycled view, such as the player, is
            // replaced by a new ImageView.
            if (view instanceof ImageView) {
                imageView = (ImageView) view;
            } else {
                imageView = new ImageView(mHostContext);
            }
            // FIT_XY stretches each image to fill the page and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.loadWithPlaceholder(mHostContext, imageUrls.get(i), imageView, R.drawable.icon_banner_default);
            return imageView;
        }
    }

}
