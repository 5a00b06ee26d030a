/*
 * Uploads a local file to Qiniu storage in two asynchronous steps: ApiClient fetches an upload
 * token from the backend, and the UploadManager then puts the file with that token. One static
 * instance is shared. Each uploadFile call stores its context and callback in instance fields,
 * replacing those of any earlier call. A loading dialog is shown while the file transfers, and
 * results are announced with toasts. The callback hears of success with the stored key, and hears
 * of failure only when Qiniu answers OK without a usable key.
 */
package app.evdarix;

import android.app.Activity;
import android.content.Context;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.prilelio.learner.baselibrary.utils.StringUtils;

import app.activity2.ToastUtils;
import app.http.LoadingDialogHelper;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * 七牛上传助手
 */

public class UploadHelper {

    public UploadManager uploadManager;
    public UploadCallback callback;
    public Context context;
    /**
     * Built eagerly when the class loads, so the constructor's manager exists before getInstance
     * is first called.
     */
    public static UploadHelper instance=new UploadHelper();

    /**
     * A connect timeout of 30 is set here and in obtainUploadManager, but not in the rebuild
     * inside uploadFile.
     */
    public UploadHelper() {
        Configuration config = configBuilder()
                .connectTimeout(30)
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * Qiniu's upload hosts by default; the system property learner.qiniu.host ("host:port") points
     * the uploads at another host, e.g. the backend stand-in on this machine.
     */
    public static Configuration.Builder configBuilder() {
        Configuration.Builder builder = new Configuration.Builder();
        String host = System.getProperty("learner.qiniu.host");
        // A set property pins every upload to that single host and switches to plain HTTP.
        if (host != null) {
            builder.zone(new FixedZone(new String[]{host})).useHttps(false);
        }
        return builder;
    }

    public static UploadHelper getInstance() {
        return instance;
    }

    /**
     * Recreates the manager only if the field was cleared; otherwise it returns the one built by
     * the constructor.
     */
    public UploadManager obtainUploadManager(){
        if(uploadManager==null){
            Configuration config = configBuilder()
                    .connectTimeout(30)
                    .build();
            uploadManager = new UploadManager(config);
        }
        return uploadManager;
    }


    /**
     * 上传文件
     * @param file
     * @param callback
     */
    public void uploadFile(final Context context, final File file, UploadCallback callback) {
        this.callback=callback;
        this.context=context;
        ApiClient.getQiniuUploadToken(context, new ApiCallback<Object>() {

            @Override
            public void onMapSuccess(Map<String,Object> data) {
                super.onMapSuccess(data);
                // Reads the token from the uploadToken entry of the map returned by the token
                // request.
                String token=String.valueOf(data.get("uploadToken"));
                // Stops with a toast, before the dialog is shown, when the token is empty or no
                // context is stored; the callback is not told.
                if(StringUtils.isEmpty(token)|| UploadHelper.this.context ==null){
                    ToastUtil.toastShortMessage("信息为空，请稍后再试");
                    return;
                }
                LoadingDialogHelper.getInstance().show(UploadHelper.this.context);
                if(uploadManager ==null){
                    Configuration config = configBuilder()
                            .build();
                    uploadManager = new UploadManager(config);
                }
                try {
                    // With a null key the server decides the stored name, which is read back from
                    // the response's key field.
                    uploadManager.put(file, null, token,
                            new UpCompletionHandler() {
                                public void complete(String key, ResponseInfo info, JSONObject response) {

                                    // onSuccess needs both an OK response and a non-empty key. An
                                    // OK response without a key, or with unreadable JSON, goes to
                                    // onFailure; a non-OK response only shows a toast.
                                    if (info.isOK()) {
                                        String mKey = null;
                                        try {
                                            mKey = String.valueOf(response.getString("key"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastUtils.showToast(UploadHelper.this.context, "七牛上传失败");
                                        }
                                        if (!StringUtils.isEmpty(mKey)) {
                                            ToastUtils.showToast(UploadHelper.this.context, "上传成功");
                                            if (UploadHelper.this.callback != null) {
                                                callback.onSuccess(mKey);
                                            }
                                        } else {
                                            if (UploadHelper.this.callback != null) {
                                                callback.onFailure();
                                            }
                                            ToastUtils.showToast(UploadHelper.this.context, "七牛上传失败");
                                        }
                                    } else {
                                        //上传失败
                                        ToastUtils.showToast(UploadHelper.this.context, "七牛上传失败:"+info.toString());
                                    }
                                    // The stored context is cast to Activity here, so uploadFile
                                    // must be given an Activity.
                                    LoadingDialogHelper.getInstance().dismiss((Activity)UploadHelper.this.context);
                                }
                            }, null);

                } catch (Exception e) {
                    ToastUtils.showToast(UploadHelper.this.context, "七牛上传失败");
                }

            }
        });
    }

    /**
     * onSuccess receives the key under which Qiniu stored the file; onFailure carries no details.
     */
    public interface UploadCallback {

        void onSuccess(String resKey);

        void onFailure();
    }

}
