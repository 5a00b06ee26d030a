package app.base.lib.core.http.client;

import android.content.Context;

import app.base.lib.core.http.callback.ProgressListener;

import java.util.Map;

/**
 * 网络请求客户端, as RequestBuilder drives it. Requests are asynchronous and report to the
 * listener on the main thread, except getSync/postSync which return the body (null on failure).
 */
public interface HttpClient {

    void get(Context context, String url, Map<String, Object> params, Map<String, String> headers, ProgressListener listener);

    /** Form body */
    void post(Context context, String url, Map<String, Object> params, Map<String, String> headers, ProgressListener listener);

    /** Form body */
    void put(Context context, String url, Map<String, Object> params, Map<String, String> headers, ProgressListener listener);

    /** JSON body */
    void json(Context context, String url, String jsonBody, Map<String, String> headers, ProgressListener listener);

    /** Multipart upload of the file at filePath, sent under fileName */
    void upload(Context context, String url, String filePath, String fileName, ProgressListener listener);

    /** GET url?params and write the body to filePath/fileName */
    void download(Context context, String url, Map<String, Object> params, String filePath, String fileName, ProgressListener listener);

    String getSync(Context context, String url, Map<String, Object> params);

    String postSync(Context context, String url, Map<String, Object> params);

    /** Cancels the requests sent for this owner (see onPageChanged); null cancels all */
    void cancel(Object tag);

    /** The owner (page class) that the following requests belong to */
    void onPageChanged(Class<?> owner);

    void dismissLoading();
}
