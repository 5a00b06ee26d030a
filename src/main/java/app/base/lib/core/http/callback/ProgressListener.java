package app.base.lib.core.http.callback;

import android.content.Context;

import java.util.Map;

/**
 * 网络请求监听
 * What an HttpClient reports about one request, on the main thread. Every hook does nothing
 * here; ApiCallback overrides them to parse the response.
 */
public class ProgressListener {

    /**
     * Used by RequestBuilder when no listener is given.
     */
    public static final ProgressListener DEFAULT = new ProgressListener();

    /**
     * 开始请求; params and headers are the maps about to be sent and may still be changed.
     */
    public void onStart(Context context, Map<String, Object> params, Map<String, String> headers) {
    }

    /**
     * 上传/下载进度, 0..100
     */
    public void onProgress(Context context, int progress) {
    }

    /**
     * 请求成功: the body of a 2xx response
     */
    public void onResponse(Context context, String response) {
    }

    /**
     * 服务器返回错误: a response the app cannot use (HTTP error status)
     */
    public void onError(Context context, String code, String message) {
    }

    /**
     * 请求失败: no network, or the server could not be reached
     */
    public void onFailure(Context context, String code, String message) {
    }

    /**
     * 下载完成: the whole file has been written
     */
    public void onFinish() {
    }

    /**
     * 下载成功, called after onFinish
     */
    public void onSuccess() {
    }
}
