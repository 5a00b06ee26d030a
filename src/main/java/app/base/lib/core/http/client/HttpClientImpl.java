/*
 * Sends requests through one OkHttp client with 15 s connect and 30 s read timeouts, and passes
 * each outcome to a ProgressListener on the main thread. Every request method builds its URL with
 * withQuery, which rewrites it through resolveUrl. request() then adds the headers and the current
 * owner as tag, and send() or download() enqueues the call. The owner set by onPageChanged is
 * shared state read when a request is built, so cancel(owner) reaches only requests built after
 * that owner was set. getSync and postSync block the caller instead of calling back.
 */
package app.base.lib.core.http.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.base.lib.core.http.callback.ProgressListener;
import app.lib.base.common.net.load.body.ProgressRequestBody;
import app.lib.base.common.net.load.body.ProgressResponseBody;
import app.network.api.ApiClient;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * OkHttp 实现的 HttpClient.
 * Answers reach the listener on the main thread: a 2xx body via onResponse, an HTTP error status
 * via onError, a connection failure via onFailure; cancelled requests report nothing.
 * When the system property {@value #API_BASE_PROPERTY} is set (e.g. http://127.0.0.1:8123), it
 * replaces the prefix ApiClient.API_BASE_URL of every request URL; {@value #WHITEBOARD_BASE_PROPERTY}
 * does the same for the whiteboard room service.
 */
public class HttpClientImpl implements HttpClient {

    /**
     * Read with System.getProperty on every request, so setting it at run time redirects later
     * requests without rebuilding the client.
     */
    public static final String API_BASE_PROPERTY = "learner.api.base";
    public static final String WHITEBOARD_BASE_PROPERTY = "learner.whiteboard.base";
    public static final String WHITEBOARD_API_URL = "https://cloudcapiv4.herewhite.com";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Single client for all calls; its dispatcher holds the queued and running calls that cancel()
     * walks through.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Created on first delivery and bound to the main looper, so listener hooks run on the UI
     * thread whichever OkHttp thread answers.
     */
    private Handler handler;

    // 当前页面, the tag of the requests sent until the next onPageChanged
    private Class<?> owner;

    /**
     * The URL the request really goes to: API_BASE_URL swapped for the learner.api.base setting.
     */
    public static String resolveUrl(String url) {
        String base = System.getProperty(API_BASE_PROPERTY);
        // Example: with the property set to B and url = API_BASE_URL + "/user/info", the result is
        // B + "/user/info". An unset or empty property, or another prefix, falls through
        // unchanged.
        if (base != null && !base.isEmpty() && url != null && url.startsWith(ApiClient.API_BASE_URL)) {
            return base + url.substring(ApiClient.API_BASE_URL.length());
        }
        // The whiteboard room service (WhiteBroadActivity) likewise, under learner.whiteboard.base.
        String board = System.getProperty(WHITEBOARD_BASE_PROPERTY);
        // Checked only when the API rule did not match, so a URL is rewritten at most once.
        if (board != null && !board.isEmpty() && url != null && url.startsWith(WHITEBOARD_API_URL)) {
            return board + url.substring(WHITEBOARD_API_URL.length());
        }
        return url;
    }

    private static HttpUrl withQuery(String url, Map<String, Object> params) {
        // HttpUrl.get throws IllegalArgumentException when the resolved URL is not a valid http or
        // https URL, so a bad URL fails on the calling thread before anything is enqueued.
        HttpUrl.Builder builder = HttpUrl.get(resolveUrl(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Values go through String.valueOf, so a null value is sent as the text "null".
                // The order follows the map's iteration order.
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    private static FormBody form(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    private Request.Builder request(HttpUrl url, Map<String, String> headers) {
        // The tag is the owner at build time; a later onPageChanged does not retag requests
        // already built.
        Request.Builder builder = new Request.Builder().url(url).tag(owner);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Headers with a null value are skipped, and header() replaces any earlier value
                // of the same name.
                if (entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    private void deliver(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    private void send(final Context context, Request request, final ProgressListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A call stopped through cancel() ends here with an IOException; this check keeps
                // such calls from reaching the listener.
                if (!call.isCanceled()) {
                    deliver(() -> listener.onFailure(context, e.getClass().getSimpleName(), "网络连接失败"));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final int status = response.code();
                    // The body is read completely on the OkHttp thread, because the response is
                    // closed in finally before the posted runnable runs.
                    final String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        deliver(() -> listener.onResponse(context, body));
                    } else {
                        deliver(() -> listener.onError(context, String.valueOf(status), "服务器异常(" + status + ")"));
                    }
                } catch (IOException e) {
                    // A body that cannot be read is reported like a connection failure.
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    @Override
    public void get(Context context, String url, Map<String, Object> params, Map<String, String> headers, ProgressListener listener) {
        // For GET the params go into the query string; post and put send them as a form body and
        // pass null here only to resolve the URL.
        send(context, request(withQuery(url, params), headers).get().build(), listener);
    }

    @Override
    public void post(Context context, String url, Map<String, Object> params, Map<String, String> headers, ProgressListener listener) {
        send(context, request(withQuery(url, null), headers).post(form(params)).build(), listener);
    }

    @Override
    public void put(Context context, String url, Map<String, Object> params, Map<String, String> headers, ProgressListener listener) {
        send(context, request(withQuery(url, null), headers).put(form(params)).build(), listener);
    }

    @Override
    public void json(Context context, String url, String jsonBody, Map<String, String> headers, ProgressListener listener) {
        // A null body is sent as an empty JSON object.
        RequestBody body = RequestBody.create(jsonBody == null ? "{}" : jsonBody, JSON);
        send(context, request(withQuery(url, null), headers).post(body).build(), listener);
    }

    @Override
    public void upload(Context context, String url, String filePath, String fileName, ProgressListener listener) {
        File file = new File(filePath);
        // Example: filePath "/x/a.jpg" with fileName null or "" is sent as "a.jpg"; the form field
        // is named file in every case.
        String name = fileName == null || fileName.isEmpty() ? file.getName() : fileName;
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        // No extra headers are sent, and the multipart body is wrapped in ProgressRequestBody
        // together with the listener.
        Request request = request(withQuery(url, null), null)
                .post(new ProgressRequestBody(context, body, listener)).build();
        send(context, request, listener);
    }

    @Override
    public void download(final Context context, String url, Map<String, Object> params, String filePath, String fileName,
                         final ProgressListener listener) {
        // The target is fileName inside the directory filePath; Okio.sink overwrites an existing
        // file.
        final File file = new File(filePath, fileName);
        client.newCall(request(withQuery(url, params), null).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliver(() -> listener.onFailure(context, e.getClass().getSimpleName(), "下载失败"));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int status = response.code();
                // An error status writes nothing to the file, and the response is closed here
                // because the try block below is never reached.
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(() -> listener.onError(context, String.valueOf(status), "服务器异常(" + status + ")"));
                    return;
                }
                File parent = file.getParentFile();
                if (parent != null) {
                    // When the directory cannot be made, opening the sink throws an IOException
                    // and the failure path below runs.
                    parent.mkdirs();
                }
                // try-with-resources closes the sink and the wrapped body whether or not writeAll
                // succeeds.
                try (ResponseBody body = new ProgressResponseBody(context, response, listener);
                     BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(body.source());
                } catch (IOException e) {
                    onFailure(call, e);
                    // Returning here keeps onFinish and onSuccess from firing for a partly written
                    // file.
                    return;
                }
                deliver(() -> {
                    // Both hooks run in one main-thread task with onFinish first, so onSuccess
                    // directly follows onFinish.
                    listener.onFinish();
                    listener.onSuccess();
                });
            }
        });
    }

    private String execute(Request request) {
        // Runs on the calling thread and blocks until the answer arrives or a timeout hits, so
        // Android forbids calling it from the main thread.
        try (Response response = client.newCall(request).execute()) {
            // Null stands for an error status, a missing body or any IOException, and callers
            // cannot tell these apart.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getSync(Context context, String url, Map<String, Object> params) {
        // No headers are sent, but the request still carries the current owner tag, so
        // cancel(owner) can stop it and the call then returns null.
        return execute(request(withQuery(url, params), null).get().build());
    }

    @Override
    public String postSync(Context context, String url, Map<String, Object> params) {
        return execute(request(withQuery(url, null), null).post(form(params)).build());
    }

    @Override
    public void cancel(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            // The tag is compared with equals against each call's page class, and a null tag
            // matches every call, so cancel(null) stops all queued and running calls.
            if (tag == null || tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag == null || tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    @Override
    public void onPageChanged(Class<?> owner) {
        // Only requests built after this call get the new owner as their tag.
        this.owner = owner;
    }

    /**
     * The client shows no loading of its own (ApiCallback(activity, true) does), so there is
     * nothing to dismiss.
     */
    @Override
    public void dismissLoading() {
    }
}
