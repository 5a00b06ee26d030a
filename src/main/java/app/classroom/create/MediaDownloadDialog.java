/*
 * Downloads a file from a URL into the camera directory while a full-width dialog with a round
 * progress bar is shown, then asks the media scanner to index the saved file. downloadVideo builds
 * the dialog once, resets the progress and starts the request with a DownloadCallback that holds
 * the final file path. The callback moves the bar as progress arrives and closes the dialog when
 * the download finishes or fails. release dismisses and drops the dialog, while hide only
 * dismisses it so it can be shown again.
 */
package app.classroom.create;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.activity2.CrashLogger;
import app.activity2.StorageUtils;
import app.activity2.ToastUtils;
import app.dialog.AppDialog;
import app.network.callback.ApiCallback;
import app.http.RequestBuilder;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.RoundProgressBar;

import java.io.File;

/**
 * MediaDownloadDialog
 * 作品下载弹窗
 *
 */
public class MediaDownloadDialog {
    private static final String TAG = "e";

    /**
     * 上下文
     */
    private Context context;

    /**
     * 弹窗
     */
    private AppDialog dialog;

    /**
     * 进度条
     */
    private RoundProgressBar progressBar;

    public MediaDownloadDialog(Context context) {
        this.context = context;
    }

    public void downloadVideo(String url, String name) {
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_media_down_load)
                    .setOnClickListener(R.id.iv_dialog_media_download_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The page class is passed to RequestBuilder before the dialog closes,
                            // the same step release performs.
                            RequestBuilder.notifyPageClass(context.getClass());
                            dialog.dismiss();
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .setFullWidth()
                    .create();

            progressBar = dialog.findView(R.id.view_dialog_media_download_progress);
            // With a maximum of 100, a progress value of 40 fills 40 percent of the ring.
            progressBar.setMax(100);
        }
        // The bar is reused between downloads, so it is reset to zero on every call.
        progressBar.setProgress(0);
        dialog.show();

        // 未指定文件名时取地址的最后一段
        String fileName = StringUtils.isEmpty(name) ? getFileName(url) : name;
        // The request and the callback's path use the same camera directory, so the file that gets
        // scanned is the one that was written.
        RequestBuilder.create(context)
                .download()
                .setUrl(url)
                .setFilePath(StorageUtils.getCameraDirectory())
                .setFileName(fileName)
                .sendRequest(new DownloadCallback(StorageUtils.getCameraDirectory() + File.separator + fileName));
    }

    /**
     * Unlike hide, this nulls the dialog, so the next downloadVideo rebuilds it and its progress
     * bar.
     */
    public void release() {
        if (dialog != null) {
            RequestBuilder.notifyPageClass(context.getClass());
            dialog.dismiss();
            dialog = null;
        }
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private class DownloadCallback extends ApiCallback<Object> {

        /**
         * 文件路径
         */
        private String filePath;

        DownloadCallback(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ToastUtils.showToast(context, "下载完成");
            if (dialog != null) {
                dialog.dismiss();
            }

            // 通知媒体库扫描下载的文件
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast needs a file URI built from the full path assembled in
            // downloadVideo.
            Uri uri = Uri.fromFile(new File(filePath));
            intent.setData(uri);
            context.sendBroadcast(intent);
        }

        @Override
        public void onProgress(Context context, int progress) {
            super.onProgress(context, progress);
            // Progress is ignored once release has nulled the dialog.
            if (dialog != null) {
                progressBar.setProgress(progress);
            }
        }

        @Override
        public void onError(Context context, String errorCode, String errorMsg) {
            super.onError(context, errorCode, errorMsg);
            CrashLogger.infoLog(TAG, "=====下载失败====>||errorCode:" + errorCode + "||errorMsg:" + errorMsg);

            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 获取文件名
     */
    private String getFileName(String url) {
        // An empty or null URL yields an empty name.
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        // The last piece of the split is the name: a/b/clip.mp4 gives clip.mp4, a/b/ gives b
        // because split drops trailing empty pieces, and a URL without slashes is returned whole.
        String[] array = url.split("/");
        String fNAme = array[array.length - 1];
        return fNAme;
    }
}
