/*
 * Offers a bottom sheet of actions for a video work: share, download, report, collect or
 * uncollect, and close. show stores the work and refreshes the collection label, and onClick runs
 * each button's action against that stored work. Share and download first ask the server for a
 * watermarked video URL through requestWatermarkedUrl, then continue in a MediaActionListener.
 * That listener opens a ShareDialog or starts a MediaDownloadDialog with the URL, or only closes
 * the sheet on error. Child dialogs are created on first use and kept for reuse until dismissAll
 * releases them along with the sheet.
 */
package app.classroom.create;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.dialog.AppDialog;
import app.network.callback.ApiCallback;
import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import app.learner.common.thirdsupport.umeng.share.provider.ShareType;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.ResultEntity;
import com.prilelio.learner.entity.WorksEntity;
import com.prilelio.learner.entity.event.CollectionEvent;
import com.prilelio.learner.framelibrary.entity.User;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * MediaLongClickDialog
 * 视频长按弹窗
 *
 */
public class MediaLongClickDialog implements View.OnClickListener {
    private static final String TAG = MediaLongClickDialog.class.getSimpleName();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 弹窗
     */
    private AppDialog dialog;

    /**
     * 分享弹窗
     */
    private ShareDialog shareDialog;

    /**
     * 下载弹窗
     */
    private MediaDownloadDialog downloadDialog;

    /**
     * 举报弹窗
     */
    private MediaReportDialog reportDialog;

    /**
     * 作品
     */
    private WorksEntity works;

    public MediaLongClickDialog(Context context) {
        this.context = context;
    }

    /**
     * The sheet is built once and reused, while the work is replaced on each call.
     */
    public void show(WorksEntity works) {
        this.works = works;
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_media_long_click)
                    .setFullWidth()
                    .setFromBottom(true)
                    .setOnClickListener(R.id.tv_dialog_circle_media_share, this)
                    .setOnClickListener(R.id.tv_dialog_circle_media_report, this)
                    .setOnClickListener(R.id.tv_dialog_circle_media_download, this)
                    .setOnClickListener(R.id.iv_dialog_circle_media_close, this)
                    .setOnClickListener(R.id.tv_dialog_circle_media_collection, this)
                    .create();
        }
        // The label is set on every show because the reused sheet may now hold a different work: a
        // collected work offers 取消收藏, otherwise 收藏视频.
        dialog.setText(R.id.tv_dialog_circle_media_collection,
                works.isCollection() ? "取消收藏" : "收藏视频");

        dialog.show();
    }

    /**
     * 请求有水印的视频地址
     */
    private void requestWatermarkedUrl(MediaActionListener listener) {
        // The context is cast to Activity for the callback, so this dialog must be created with an
        // Activity context. The work's id, media source and original URL identify the video to the
        // server.
        ApiClient.getVideoUrl(context, works.getId(), works.getMediaSource(), works.getMediaUrl(), new ApiCallback<Object>((Activity) context, true) {
            @Override
            public void onMapSuccess(Map<String, Object> map) {
                // The watermarked URL is read from the response map under the key
                // watermarkedMediaUrl.
                String url = String.valueOf(map.get("watermarkedMediaUrl"));
                if (listener != null) {
                    listener.onSuccess(url);
                }
            }

            @Override
            public void onError(Context context, String code, String msg) {
                super.onError(context, code, msg);
                // Errors and failures both end in onCancel, after the base callback has handled
                // them, so the caller can close the sheet.
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onFailure(Context context, String code, String msg) {
                super.onFailure(context, code, msg);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Login is checked before the work, so a signed-out user is sent to login even if show has not
     * run yet.
     */
    public void toggleCollection() {
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }

        if (works == null) {
            return;
        }

        // The current state picks the request: a collected work is uncollected, otherwise it is
        // collected.
        String url = works.isCollection() ?
                ApiClient.CANCEL_MEDIA_COLLECT_URL : ApiClient.MEDIA_COLLECT_URL;

        ApiClient.requestMediaByUrl(context, url, works.getId(), works.getMediaType(), new ApiCallback<ResultEntity>() {
            @Override
            public void onSuccess(ResultEntity entity) {
                // The flag changes locally only after the server accepts the request: a work not
                // yet collected gets 1, and a collected one gets 0.
                works.setCollectionFlag(!works.isCollection() ? 1 : 0);

                // A total from the server takes priority. Without a response body the count is
                // adjusted locally from the new state, which is why this step comes after the flag
                // flip.
                if (entity != null) {
                    works.setCollectionCount(entity.getCollectionTotal());
                } else {
                    works.changeCollectionCount(works.isCollection());
                }

                // 通知刷新列表
                EventBus.getDefault().post(new CollectionEvent(works.getShowCollectionCount()));
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            // On error or failure the work is left unchanged and the sheet only closes.
            @Override
            public void onError(Context context, String code, String msg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Context context, String code, String msg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks before show has supplied a work are ignored.
        if (works == null) {
            return;
        }
        if (id == R.id.tv_dialog_circle_media_share) {  // 分享
            // The sheet stays open until the URL request ends and closes on either outcome.
            requestWatermarkedUrl(new MediaActionListener() {
                @Override
                public void onSuccess(String url) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(context);
                    }
                    shareDialog.setDialogTitle("分享视频到:");
                    // The share title holds at most 15 characters of the work's introduction.
                    shareDialog.setTitle(getShortIntroduce());
                    shareDialog.setDescription("点击观看完整视频");
                    shareDialog.setShareType(ShareType.VIDEO);
                    shareDialog.setShareUrl(url);
                    shareDialog.setThumb(works.getCoverImage());
                    shareDialog.show();
                }

                @Override
                public void onCancel() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else if (id == R.id.tv_dialog_circle_media_report) {  // 举报
            // The report dialog is created on first use and reused for later reports.
            if (reportDialog == null) {
                reportDialog = new MediaReportDialog(context);
            }
            // The id and media source must be decimal strings, because parseInt throws
            // NumberFormatException on anything else, including the empty string that a null
            // becomes.
            reportDialog.show(
                    Integer.parseInt(StringUtils.nullToEmpty(works.getId())),
                    Integer.parseInt(StringUtils.nullToEmpty(works.getMediaSource()))
            );
            dialog.dismiss();
        } else if (id == R.id.tv_dialog_circle_media_download) {  // 下载
            requestWatermarkedUrl(new MediaActionListener() {
                @Override
                public void onSuccess(String url) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (downloadDialog == null) {
                        downloadDialog = new MediaDownloadDialog(context);
                    }
                    // The name is the current time in milliseconds plus .mp4, so downloads started
                    // in different milliseconds get different names.
                    downloadDialog.downloadVideo(url, System.currentTimeMillis() + ".mp4");
                }

                @Override
                public void onCancel() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else if (id == R.id.iv_dialog_circle_media_close) {
            dialog.dismiss();
        } else if (id == R.id.tv_dialog_circle_media_collection) {  // 收藏视频
            toggleCollection();
        }
    }

    /**
     * 获取作品简介的简短描述(最大显示15个字)
     */
    private String getShortIntroduce() {
        // A null or empty introduction, or one of 15 characters or fewer, is returned unchanged; a
        // 20-character one is cut to its first 15 UTF-16 units.
        String introduce = works.getIntroduce();
        if (!StringUtils.isEmpty(introduce) && introduce.length() > 15) {
            introduce = introduce.substring(0, 15);
        }
        return introduce;
    }

    /**
     * Dismisses the sheet, releases every child dialog and nulls each of them, so the next use
     * creates them again.
     */
    public void dismissAll() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (reportDialog != null) {
            reportDialog.release();
            reportDialog = null;
        }
        if (downloadDialog != null) {
            downloadDialog.release();
            downloadDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.cancelShare();
            shareDialog = null;
        }
    }

    /**
     * Receives the outcome of requestWatermarkedUrl: onSuccess carries the URL, and onCancel
     * follows an error or failure.
     */
    public interface MediaActionListener {
        /**
         * onSuccess
         * 确定
         */
        void onSuccess(String url);

        /**
         * onCancel
         * 取消
         */
        void onCancel();
    }
}
