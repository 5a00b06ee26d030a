/*
 * Lets the user pick a local video, previews it with a cover frame taken from the clip, and
 * uploads it, keeping the returned key in videoData for the host to read through getVideoData. The
 * picker is started on the host activity, so that activity must forward its results to
 * handleActivityResult. A pick goes through a duration check, frame extraction to a JPEG beside
 * the video, local preview in setVideo, then a token request and the upload, whose callback writes
 * videoData. The context is cast to FragmentActivity and Activity, so this view must be inflated
 * with an activity context.
 */
package com.prilelio.learner.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.view.lessonDetails.DetailsVideoController;
import com.prilelio.learner.view.video.CustomVideoView;

import app.http.LoadingDialogHelper;
import app.permission.PermissionRequester;
import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;
import app.evdarix.UploadHelper;
import app.shared.base.media.picker.VideoPathResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发布页的视频选择与上传
 */
public class PublishCoverVideo extends RelativeLayout {

    public static final String TAG = PublishCoverVideo.class.getSimpleName();
    /**
     * Request code that handleActivityResult matches on; results carrying any other code are
     * ignored.
     */
    public static final int REQUEST_CODE_PICK_VIDEO = 58;
    //上传后得到的视频key
    public String videoData = "";
    public String coverPath = "";
    /**
     * Created lazily by setVideo on first use and reused for every later video.
     */
    public DetailsVideoController detailsController;
    /**
     * Kept so the permission and picker calls can cast it to FragmentActivity and Activity.
     */
    public Context context;
    @BindView(R.id.publish_select_cover_video)
    public TextView selectCoverVideo;//选择视频按钮
    @BindView(R.id.view_publish_cover_video)
    public CustomVideoView mDetailsVideoView;//视频播放控件
    @BindView(R.id.publish_select_cover_video_delete)
    public ImageView mVideoDelete;//删除视频按钮

    public PublishCoverVideo(Context context) {
        this(context, null);
    }

    public PublishCoverVideo(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishCoverVideo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With attachToRoot true the layout's children are added directly into this
        // RelativeLayout, so ButterKnife finds the bound ids under it.
        View view = LayoutInflater.from(context).inflate(R.layout.publish_cover_video, this, true);
        ButterKnife.bind(this, view);
        initViews();
    }

    private void initViews() {

    }

    @OnClick(R.id.publish_select_cover_video)
    public void clickCoverImage() {
        requestVideoPermission();
    }

    /**
     * 申请选择视频 权限
     */
    private void requestVideoPermission() {
        // The picker is launched only from onGranted; a denial just logs and leaves the current
        // selection unchanged.
        PermissionRequester.requestStorage((FragmentActivity) context, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                //视频选择
                Intent videoPickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                videoPickIntent.setType("video/*");
                ((Activity) context).startActivityForResult(videoPickIntent, REQUEST_CODE_PICK_VIDEO);
            }

            @Override
            public void onDenied(List<String> deniedList) {
                CrashLogger.infoLog(TAG, "选择视频权限拒绝");
            }

            @Override
            public void onPermanentlyDenied(List<String> deniedList) {
                CrashLogger.infoLog(TAG, "选择视频权限拒绝，并勾选不再提示");
            }
        });
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick returns here without touching the current video or videoData.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_PICK_VIDEO:
                String videoPath = new VideoPathResolver().resolvePath(context, data);//本地视频地址
                // DURATION is in milliseconds, and the division truncates to whole seconds: 60,900
                // ms becomes 60 and passes, 61,000 ms becomes 61 and is rejected. A duration that
                // cannot be read gives 0 and also passes.
                int videoDuration = (int) (getVideoDuration(data.getData()) / 1000);//视频时长
                CrashLogger.fatalLog(TAG, "duration = " + videoDuration);
                // The limit is checked before any preview or upload, so a rejected clip leaves the
                // previous selection in place.
                if (videoDuration > 60) {
                    ToastUtils.showToast(context, "视频时间过长");
                    return;
                }
                CrashLogger.fatalLog(TAG, "videoPath = " + videoPath);
                //取视频帧作封面，返回封面地址
                String videoThumb = extractThumbnail(videoPath);
                CrashLogger.fatalLog(TAG, "videoThumb = " + videoThumb);
                // setVideo takes the bare file name as videoData; it is cleared here, so only the
                // key that a successful upload returns is ever handed on.
                setVideo(videoThumb, videoPath);
                videoData = "";
                //上传视频
                uploadCover(videoThumb, videoPath);
                break;
            default:
                break;
        }
    }

    /**
     * 上传视频
     * @param videoThumb 封面地址
     * @param videoPath 原视频地址
     */
    private void uploadCover(String videoThumb, final String videoPath) {
        // Two asynchronous steps: first fetch an upload token, then put the file with it.
        ApiClient.getQiniuUploadToken(context, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                super.onSuccess(data);
                String uploadToken = String.valueOf(data.get("uploadToken"));
                // An empty token ends the flow with a toast before the loading dialog is shown, so
                // there is nothing to dismiss.
                if (StringUtils.isEmpty(uploadToken)) {
                    ToastUtil.toastShortMessage("信息为空，请稍后再试");
                    return;
                }
                LoadingDialogHelper.getInstance().show(context);
                // The video file is uploaded with a null key; the trailing null fills the
                // upload-options argument.
                UploadHelper.getInstance().obtainUploadManager().put(new File(videoPath), null, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Only an OK response whose JSON holds a non-empty "key" updates
                        // videoData; every other outcome leaves it unchanged and shows a failure
                        // toast.
                        if (info.isOK()) {
                            String videoKey = null;
                            try {
                                videoKey = String.valueOf(response.getString("key"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast(context, "七牛上传失败");
                            }
                            if (!StringUtils.isEmpty(videoKey)) {
                                PublishCoverVideo.this.videoData = videoKey;
                                CrashLogger.fatalLog(TAG, "videoKey = " + PublishCoverVideo.this.videoData);
                                ToastUtils.showToast(context, "上传成功");
                            } else {
                                ToastUtils.showToast(context, "七牛上传失败");
                            }
                        } else {
                            ToastUtils.showToast(context, "七牛上传失败:" + info.toString());
                        }
                        // Runs after every branch of the completion, so the dialog shown before
                        // put is dismissed on success and failure alike.
                        LoadingDialogHelper.getInstance().dismiss((Activity) context);
                    }
                }, null);
            }
        });
    }

    /**
     * 本地显示封面
     * @param coverImage 封面地址
     * @param videoPath 源文件地址
     */
    public void setVideo(Object coverImage, String videoPath) {
        //首次设置时创建控制器
        if (detailsController == null) {
            detailsController = new DetailsVideoController(context);
            mDetailsVideoView.setViewController(detailsController);
        }
        detailsController.setCoverImage(coverImage);
        mDetailsVideoView.setVideoPath(videoPath);
        // Hides the pick button and shows the delete button while a video is set; clickDelete
        // reverses both.
        selectCoverVideo.setVisibility(View.GONE);
        mVideoDelete.setVisibility(View.VISIBLE);

        // Keeps only what follows the last slash, e.g. /sdcard/DCIM/a.mp4 gives a.mp4; with no
        // slash lastIndexOf returns -1 and the whole path is kept.
        videoData = videoPath.substring(videoPath.lastIndexOf("/") + 1);
    }

    /**
     * 获取本地视频时长
     */
    private long getVideoDuration(Uri uri) {
        // A null URI, a failed query, a missing DURATION column or an empty cursor all give 0,
        // which the caller treats as within the limit.
        if (uri == null) {
            return 0;
        }
        long duration = 0;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            // moveToFirst is needed because a new cursor sits before its first row; only that
            // first row is read.
            if (durationIndex != -1 && cursor.moveToFirst()) {
                //获取视频时长
                duration = cursor.getLong(durationIndex);
            }
            cursor.close();
        }
        return duration;
    }

    /**
     * getFrameAtTime takes microseconds, so 500000 asks for a frame half a second into the clip.
     */
    public static final long THUMBNAIL_FRAME_TIME_US = 500000;// 500 ms

    /**
     * 获取本地视频封面
     */
    @Nullable
    private String extractThumbnail(@NonNull String videoPath) {
        String videoThumbPath = null;
        try {
            File file = new File(videoPath);
            if (!file.exists()) {
                return null;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap videoFrame;
            try {
                retriever.setDataSource(videoPath);
                // The single-argument form picks a frame near the requested time rather than
                // exactly at it.
                videoFrame = retriever.getFrameAtTime(THUMBNAIL_FRAME_TIME_US);
            } finally {
                // Released in finally so the retriever is freed even when setDataSource throws.
                retriever.release();
            }
            // A clip with no decodable frame gives null, and setVideo then receives that null as
            // the cover.
            if (videoFrame == null) {
                return null;
            }
            videoThumbPath = "";
            // The JPEG sits beside the video with its extension swapped, e.g. /sdcard/a.mp4 gives
            // /sdcard/a.jpg.
            int index = videoPath.lastIndexOf(".");
            if (index != -1) {
                videoThumbPath = videoPath.substring(0, index);
            }
            videoThumbPath = videoThumbPath + ".jpg";
            File thumbFile = new File(videoThumbPath);
            // An earlier thumbnail at that path is removed so each pick writes a fresh cover.
            if (thumbFile.exists()) {
                thumbFile.delete();//每次都覆盖封面
            }
            FileOutputStream output = new FileOutputStream(videoThumbPath);
            try {
                videoFrame.compress(Bitmap.CompressFormat.JPEG, 100, output);
                output.flush();
            } finally {
                output.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoThumbPath;
    }

    public void pauseVideo() {
        // The null checks here and in the next two methods matter after release, which clears
        // mDetailsVideoView; these calls then do nothing.
        if (mDetailsVideoView != null) {
            mDetailsVideoView.pausePlay();
        }
    }

    /**
     * 全屏时退出全屏，返回是否已处理
     */
    public boolean pauseIfPlaying() {
        // Returns true only when the player was full screen and has just been taken out of it, so
        // a caller can treat the back event as consumed.
        if (mDetailsVideoView != null && mDetailsVideoView.isFullScreen()) {
            mDetailsVideoView.exitFullScreen();
            return true;
        }
        return false;
    }

    public void resumeVideo() {
        if (mDetailsVideoView != null) {
            mDetailsVideoView.resumePlay();
        }
    }

    public void release() {
        if (mDetailsVideoView != null) {
            mDetailsVideoView.release();
            // Nulling the field makes later pause, resume and fullscreen checks no-ops.
            mDetailsVideoView = null;
        }
    }

    /**
     * Returns the upload key after success, and the empty string before one or after delete.
     */
    public String getVideoData() {
        return videoData;
    }

    /**
     * 删除事件
     */
    @OnClick(R.id.publish_select_cover_video_delete)
    public void clickDelete(View view) {
        videoData = "";
        // Cover and path are cleared with empty strings rather than null.
        detailsController.setCoverImage("");
        mDetailsVideoView.setVideoPath("");
        selectCoverVideo.setVisibility(View.VISIBLE);
        mVideoDelete.setVisibility(View.GONE);
    }
}
