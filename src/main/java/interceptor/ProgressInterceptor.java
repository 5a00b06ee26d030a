/*
 * Adds download progress reporting to an OkHttp client and wraps request bodies for upload
 * progress. addProgressInterceptor derives a new client through newBuilder, so the client passed
 * in is left unchanged. The new client replaces each response body with a ProgressResponseBody
 * tied to the listener. Request bodies are not wrapped by the interceptor: callers must pass them
 * through createProgressRequestBody themselves when building the request.
 */
package interceptor;

import android.content.Context;

import app.base.lib.core.http.callback.ProgressListener;
import app.lib.base.common.net.load.body.ProgressRequestBody;
import app.lib.base.common.net.load.body.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Description : 通过OkHttpClient对象的newBuilder方法获得Builder，为其添加Interceptor
 */
public class ProgressInterceptor {

    /**
     * Description：添加下载进度
     */
    public static OkHttpClient addProgressInterceptor(final Context
                                                              context, OkHttpClient client, final ProgressListener progressListener) {
        Interceptor interceptor = new Interceptor() {
            // Registered as an application interceptor, so it runs once per call and sees the
            // final response after redirects.
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Response originalResponse = chain.proceed(originalRequest);
                // Only the body is swapped; status, headers and the rest of the response come from
                // the original.
                Response responseBuild = originalResponse.newBuilder()
                        .body(new ProgressResponseBody(context, originalResponse, progressListener))
                        .build();
                return responseBuild;
            }
        };
        // The returned client shares the source client's connection pool and dispatcher, but only
        // the returned one carries the interceptor.
        return client.newBuilder()
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * Description：获取包装后的数据
     */
    public static ProgressRequestBody createProgressRequestBody(final Context
                                                                        context, RequestBody body, final ProgressListener progressListener) {
        // The wrapped body must be the one set on the Request for its progress to be reported.
        return new ProgressRequestBody(context, body, progressListener);
    }
}
