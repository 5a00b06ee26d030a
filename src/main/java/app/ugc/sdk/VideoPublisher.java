/*
 * Publishes a video and its cover by chaining three asynchronous steps, each started from the
 * callback of the one before: a backend token request, the video upload, then the cover upload.
 * The publishing flag blocks overlapping runs from the token request until finish() clears it. The
 * volatile cancelled flag is set by release(), polled by the uploader's cancellation signal and
 * checked at each callback, so a run cut short ends on the cancel path. The loading dialog is
 * shown once the token arrives and is dismissed by finish() or release().
 */
package app.ugc.sdk;

import android.app.Activity;
import android.content.Context;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;
import com.prilelio.learner.baselibrary.utils.StringUtils;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.evdarix.UploadHelper;
import app.http.LoadingDialogHelper;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * 作品发布上传: uploads a video and then its cover through Qiniu, with a token from the backend, and
 * reports the video's key and the URLs of both files. release() cancels an upload under way, which
 * is reported as onPublishCancel. A second startPublish while one runs is ignored.
 */
public class VideoPublisher {

    /**
     * Log tag for the upload failure line written in upload().
     */
    public static final String TAG = VideoPublisher.class.getSimpleName();

    public Context context;
    public PublishCallback callback;
    /**
     * Set before the token request and cleared only in finish(); while true, startPublish returns
     * at once and release() keeps the callback so the cancel can still be reported.
     */
    public boolean publishing;
    /**
     * Volatile so a value written by release() is seen by the cancellation signal and the
     * completion handlers, whichever thread runs them.
     */
    public volatile boolean cancelled;

    public VideoPublisher(Context context) {
        this.context = context;
    }

    public void setCallback(PublishCallback callback) {
        this.callback = callback;
    }

    public void startPublish(final String videoPath, final String coverPath) {
        // release() sets context to null, so a released publisher never starts another run.
        if (publishing || context == null) {
            return;
        }
        // File.isFile is false for a missing path or a directory; this error path leaves
        // publishing false, so the caller can retry at once.
        if (StringUtils.isEmpty(videoPath) || !new File(videoPath).isFile()
                || StringUtils.isEmpty(coverPath) || !new File(coverPath).isFile()) {
            ToastUtils.showToast(context, "视频或封面文件不存在");
            reportError();
            return;
        }
        publishing = true;
        cancelled = false;
        ApiClient.getQiniuUploadToken(context, new ApiCallback<Object>() {
            @Override
            public void onMapSuccess(Map<String, Object> data) {
                // A release() during the token request lands here before any upload begins.
                if (cancelled) {
                    reportCancel();
                    return;
                }
                // String.valueOf turns a missing key into "null", which StringUtils.isEmpty counts
                // as empty, so a missing token or domain takes the error branch below.
                String token = String.valueOf(data.get("uploadToken"));
                String uriDomain = String.valueOf(data.get("uriDomain"));
                if (StringUtils.isEmpty(token) || StringUtils.isEmpty(uriDomain)) {
                    ToastUtils.showToast(context, "信息为空，请稍后再试");
                    finish();
                    reportError();
                    return;
                }
                if (context != null) {
                    LoadingDialogHelper.getInstance().show(context);
                }
                uploadVideo(videoPath, coverPath, token, uriDomain);
            }

            @Override
            public void onError(Context context, String code, String message) {
                super.onError(context, code, message);
                // finish() runs before reportError so publishing is already false when the
                // callback hears of the error.
                finish();
                reportError();
            }

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                finish();
                reportError();
            }
        });
    }

    /**
     * The cover upload starts only once the video has its key, and reuses the same token; with
     * domain "A", video key "v" and cover key "c" the callback gets "v", "A/v" and "A/c".
     */
    private void uploadVideo(final String videoPath, final String coverPath, final String token, final String uriDomain) {
        upload(videoPath, token, new KeyHandler() {
            @Override
            public void onKey(final String videoKey) {
                upload(coverPath, token, new KeyHandler() {
                    @Override
                    public void onKey(String coverKey) {
                        PublishCallback target = callback;
                        // Clears publishing before the callback runs, so the callback may start
                        // another publish.
                        finish();
                        if (target != null) {
                            target.onPublishSuccess(videoKey, uriDomain + "/" + videoKey, uriDomain + "/" + coverKey);
                        }
                    }
                });
            }
        });
    }

    /** Puts one file with no key of its own; the stored key is read back from the answer. */
    private void upload(String path, String token, final KeyHandler handler) {
        // Empty params, no mime type, no CRC check and no progress handler; the cancellation
        // signal reads the shared flag, so release() can stop a transfer already in flight.
        UploadOptions options = new UploadOptions(new java.util.HashMap<String, String>(), null, false, null, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        });
        // A null key lets the storage service name the file; the stored name is read back from the
        // response.
        UploadHelper.getInstance().obtainUploadManager().put(new File(path), null, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Checked before success, so a cancelled upload never shows the failure toast or
                // reaches the error callback.
                if (cancelled || info.isCancelled()) {
                    reportCancel();
                    return;
                }
                // A key counts only when the reply is OK and carries "key"; an OK reply without
                // one is treated as a failure.
                String fileKey = info.isOK() && response != null ? response.optString("key", null) : null;
                if (StringUtils.isEmpty(fileKey)) {
                    CrashLogger.infoLog(TAG, "七牛上传失败:" + info);
                    if (context != null) {
                        ToastUtils.showToast(context, "上传失败，请稍后再试");
                    }
                    finish();
                    reportError();
                    return;
                }
                // Continues the chain: after the video this starts the cover upload, after the
                // cover it reports success.
                handler.onKey(fileKey);
            }
        }, options);
    }

    /**
     * Ends a run: clears publishing and dismisses the dialog; the error and cancel paths call this
     * before notifying.
     */
    private void finish() {
        publishing = false;
        if (context instanceof Activity) {
            LoadingDialogHelper.getInstance().dismiss((Activity) context);
        }
    }

    /** The callback hears of the cancel once and is then let go, as release() asked. */
    private void reportCancel() {
        PublishCallback target = callback;
        finish();
        // Cleared so nothing after the cancel reaches the old callback.
        callback = null;
        if (target != null) {
            target.onPublishCancel();
        }
    }

    /**
     * Leaves both the callback and publishing as they are; callers that started a run call
     * finish() first.
     */
    private void reportError() {
        if (callback != null) {
            callback.onPublishError();
        }
    }

    /** Cancels an upload under way; its end is reported as onPublishCancel. */
    public void release() {
        // Set first so the callbacks of a run in progress take the cancel path.
        cancelled = true;
        if (context instanceof Activity) {
            LoadingDialogHelper.getInstance().dismiss((Activity) context);
        }
        context = null;
        // With a run in progress the callback is kept until reportCancel tells it of the cancel;
        // otherwise it is dropped now.
        if (!publishing) {
            callback = null;
        }
    }

    /**
     * Receives the stored key of a finished upload; called only on success.
     */
    private interface KeyHandler {
        void onKey(String key);
    }

    public interface PublishCallback {
        /**
         * fileId is the video's stored key, and both URLs are the domain, "/" and the key.
         */
        void onPublishSuccess(String fileId, String videoUrl, String coverUrl);

        void onPublishError();

        void onPublishCancel();
    }
}
