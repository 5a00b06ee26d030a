/*
 * Shows a bottom sheet that previews an image and offers sharing a link to WX or WX_CIRCLE, saving
 * the image to the gallery, or cancelling. Callers set the share fields and listener, then call
 * showWithImage(url), which builds the dialog once, remembers the URL, loads it into the preview
 * and shows the sheet. Each button tap dismisses the sheet first. Sharing packs the current fields
 * into a ShareBean for a lazily created UmengFacade, whose callbacks come back to this object and
 * go on to the listener. Saving downloads the remembered URL to share.png in the camera directory;
 * DownloadCallback then inserts that file into MediaStore and asks the media scanner to index it.
 */
package app.classroom.create;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilelio.learner.R;
import com.prilelio.learner.thirdsupport.umeng.share.bean.ShareBean;

import java.io.File;
import java.io.FileNotFoundException;

import app.dialog.AppDialog;
import app.http.RequestBuilder;
import image.ImageLoader;
import app.activity2.CrashLogger;
import app.activity2.StorageUtils;
import app.activity2.ToastUtils;
import app.network.callback.ApiCallback;
import share.umeng.UmengFacade;
import app.learner.common.thirdsupport.umeng.share.provider.ShareCallback;
import app.learner.common.thirdsupport.umeng.share.provider.ShareChannel;
import app.learner.common.thirdsupport.umeng.share.provider.ShareType;

public class ShareStudyDialog implements View.OnClickListener, ShareCallback {

    public static final String TAG = ShareStudyDialog.class.getSimpleName();
    public Context context;
    public AppDialog dialog;
    public UmengFacade shareManager;

    public ShareType shareType;

    public Object thumb;
    public String title;
    public String shareUrl;
    public String description;
    /**
     * Set by showWithImage and read later by downloadImage. It is not shared through the
     * ShareBean, which carries shareUrl instead.
     */
    public String imageUrl;

    public ShareStudyListener listener;

    public TextView titleView;
    public String dialogTitle;

    public ShareStudyDialog(Context context) {
        this.context = context;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setThumb(Object thumb) {
        this.thumb = thumb;
    }

    public void showWithImage(String imageUrl) {
        // Built only on the first call; later calls reuse the dialog and the cached titleView but
        // still reload the preview and the title.
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_share_study)
                    .setOnClickListener(R.id.tv_dialog_share_we_chat, this)
                    .setOnClickListener(R.id.tv_dialog_share_we_chat_circle, this)
                    .setOnClickListener(R.id.tv_dialog_share_download, this)
                    .setOnClickListener(R.id.tv_dialog_share_cancel, this)
                    .setFullWidth()
                    .setFromBottom(true)
                    .setCancelable(false)
                    .create();

            titleView = (TextView)dialog.findViewById(R.id.tv_dialog_share_title);
        }

        this.imageUrl = imageUrl;

        // Reloaded on every call, so both the preview and the saved file follow the latest URL.
        ImageLoader.load(context, imageUrl, (ImageView)dialog.findView(R.id.dialog_share_study_image));

        titleView.setText(dialogTitle);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.tv_dialog_share_we_chat:
                shareTo(ShareChannel.WX);
                break;
            case R.id.tv_dialog_share_we_chat_circle:
                shareTo(ShareChannel.WX_CIRCLE);
                break;
            case R.id.tv_dialog_share_download:
                downloadImage();
                break;
            // Unlike the share buttons, cancel reports to the listener directly here; onCancel can
            // also arrive later through onShareCancel.
            case R.id.tv_dialog_share_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    private void downloadImage() {
        // The file name is fixed, so every save targets the same path, share.png in this
        // directory. DownloadCallback rebuilds this path and must match it.
        String saveDir = StorageUtils.getCameraDirectory();
        RequestBuilder.create(context)
                .setUrl(imageUrl)
                .download()
                .setFilePath(saveDir)
                .setFileName("share.png")
                .sendRequest(new DownloadCallback());
    }

    public class DownloadCallback extends ApiCallback<Object> {
        @Override
        public void onSuccess() {
            super.onSuccess();
            try {
                //保存到本地相册
                String saveDir = StorageUtils.getCameraDirectory();
                // Copies the downloaded file into the media store under the title shareCodeImage.
                // If the file is missing, this throws FileNotFoundException, which is caught
                // below, so neither the scan broadcast nor the success toast happens.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), saveDir + "/share.png", "shareCodeImage", "description");
                //刷新图库
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(saveDir + "/share.png"))));
                ToastUtils.showToast(context, "保存成功");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Context context, String errorCode, String errorMsg) {
            super.onFailure(context, errorCode, errorMsg);
            // Download failures are only logged; no toast is shown and the listener is not
            // notified.
            CrashLogger.infoLog(TAG, "=====下载失败====>" + "||errorCode:" + errorCode + "||errorMsg:" + errorMsg);
        }

        @Override
        public void onProgress(Context context, int progress) {
            // Progress goes to the base class only and is not shown in the dialog.
            super.onProgress(context, progress);
        }
    }

    private void shareTo(ShareChannel channel) {
        // Created on the first share and reused until cancelShare releases it.
        if (shareManager == null) {
            shareManager = UmengFacade.fromContext(context);
        }

        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(title);
        shareBean.setDesc(description);
        shareBean.setThumb(thumb);
        shareBean.setUrl(shareUrl);

        // Uses the channel chosen by the button, the stored shareType, which may be null if never
        // set, and this object as the callback.
        shareManager.withMediaType(channel)
                .withShareType(shareType)
                .withShareBean(shareBean)
                .withCallback(this)
                .share();
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setListener(ShareStudyListener listener) {
        this.listener = listener;
    }

    public void cancelShare() {
        if (shareManager != null) {
            shareManager.release();
            // Clearing the reference makes the next share create a new facade.
            shareManager = null;
        }
    }

    @Override
    public void onStartShare(ShareChannel channel) {
        CrashLogger.infoLog(TAG, "============onStartShare============>" + channel);
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onShareResult(ShareChannel channel) {
        CrashLogger.infoLog(TAG, "============onShareResult============>" + channel);
        if (listener != null) {
            listener.onResult();
        }
    }

    @Override
    public void onShareError(ShareChannel channel, Throwable throwable) {
        // Each of these four callbacks logs the channel and forwards the event only when a
        // listener has been set.
        CrashLogger.infoLog(TAG, "============onShareError============>" + channel + "||Message:" + throwable.getMessage());
        if (listener != null) {
            listener.onError(throwable);
        }
    }

    @Override
    public void onShareCancel(ShareChannel channel) {
        CrashLogger.infoLog(TAG, "============onShareCancel============>" + channel);
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface ShareStudyListener {
        void onStart();
        void onResult();
        void onError(Throwable throwable);
        void onCancel();
    }
}
