/*
 * Collects one HTTP request's url, parameters, headers, body and mode through chained setters,
 * then sends it through a shared HttpClient. sendRequest first checks connectivity and, unless the
 * static skip flag is set, signs of a proxy or hijack. Any failure is reported to the listener and
 * the method returns. Otherwise it calls onStart, passes the owner page class to the client, and
 * dispatches to the client method for the current mode. executeSync runs the same connectivity
 * check but returns the response string, and covers only GET and POST. The HttpClient and the skip
 * flag are static, so changing either affects every builder.
 */
package app.http;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prilelio.learner.baselibrary.utils.StringUtils;

import app.base.lib.core.http.callback.ActivityTracker;
import app.base.lib.core.http.callback.ProgressListener;
import app.base.lib.core.http.client.HttpClient;
import app.base.lib.core.http.client.HttpClientImpl;
import app.activity2.NetworkUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求构建
 * 用来设置网络访问url和参数，并执行请求
 *
 * 这下面是使用方式：
 *     RequestBuilder.create(context)
 *                 .setUrl(URL.FINDPWD)
 *                 .addParams("loginName",phone)
 *                 .addParams("dynamicPassword",code)
 *                 .addParams("loginPassword", pwd)
 *                 .addParams("confirmPassword",re_pwd)
 *                 .post()
 *                 .send();
 */
public class RequestBuilder {

    public static final String TAG = "a";
    /**
     * Modes are compared only for equality; whichever mode setter runs last before sending decides
     * which client call is made.
     */
    public static final int MODE_GET = 0x11;
    public static final int MODE_POST = 0x22;
    public static final int MODE_JSON = 0x33;
    public static final int MODE_UPLOAD = 0x44;
    public static final int MODE_PUT = 0x55;
    public static final int MODE_DOWNLOAD = 0x66;


    /**
     * Read only by the upload and download branches, together with fileName.
     */
    public String filePath;
    //文件名
    public String fileName;

    // Context
    public Context context;

    // url
    public String url;

    // 链网络访问参数 hashmap
    public Map<String, Object> params;
    // 请求头 hashmap
    public Map<String, String> headers;

    /**
     * Built with serializeNulls, so params entries whose value is null appear as null in the JSON
     * body instead of being dropped.
     */
    public Gson gson;

    public String jsonBody;
    public boolean showLoading = true;

    // http客户端实现，默认使用 HttpClientImpl类实现的链接网络
    public static HttpClient httpClient = new HttpClientImpl();

    // 请求方式  0x11 ... 0x66
    public int mode = MODE_GET;
    // 是否跳过网络劫持检测
    public static boolean skipHijackCheck=false;



    /**
     * Class of the page the request belongs to. It is handed to the client before each
     * asynchronous send, and the same class can be passed to notifyPageClass to cancel.
     */
    public Class<?> owner;

    /**
     * Map请求、文件上传、分段下载的生命周期绑定的对象
     * 通常为Activity或Fragment
     *
     * @param owner Activity or Fragment
     * @return 当前对象
     */
    public RequestBuilder setOwner(Object owner) {
        // Only an Activity, Fragment or Application sets the class. Any other object, including a
        // plain Context, leaves the previous value, which starts as null.
        if (owner instanceof Activity) {
            this.owner = ((Activity) owner).getClass();
        }

        if (owner instanceof Fragment) {
            this.owner = ((Fragment) owner).getClass();
        }

        if (owner instanceof Application) {
            this.owner = ((Application) owner).getClass();
        }

        return this;
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder(Context context) {
        this.context = context;
        // Binds automatically when the context is an Activity or Application; a Fragment must be
        // passed through setOwner explicitly.
        setOwner(context);
        this.params = new HashMap<>();
        this.headers = new HashMap<>();
        gson = new GsonBuilder().serializeNulls().create();
    }

    /**
     * 初始化
     *
     * @param application Application
     * @param httpClient  自己实现的HttpClient
     */
    public static void init(Application application, HttpClient httpClient) {
        // Replaces the client for all builders and registers a new ActivityTracker on each call,
        // so calling init twice registers two trackers.
        RequestBuilder.httpClient = httpClient;
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public static void setSkipHijackCheck(boolean skipHijackCheck) {
        RequestBuilder.skipHijackCheck = skipHijackCheck;
    }


    //============加载============
    public RequestBuilder setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }


    /**
     * 加入请求头信息
     *
     * @param headers Map<String, String>
     * @return 当前对象
     */
    public RequestBuilder addHeaders(Map<String, String> headers) {
        if (headers != null) {
            // Merged into the existing headers; a key that is already present takes the new value.
            this.headers.putAll(headers);
        }
        return this;
    }

    /**
     * 添加请求头
     *
     * @param key   key
     * @param value value
     * @return 当前对象
     */
    public RequestBuilder addHeader(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    /**
     * 设置是否走缓存
     *
     * @param skipCache 是否走缓存
     * @return 当前对象
     */
    public RequestBuilder setSkipCache(boolean skipCache) {
        this.skipCache = skipCache;
        return this;
    }

    /**
     * 设置文件上传
     * @param filePath url filepath
     * @return 当前对象
     */
    public RequestBuilder setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * 设置文件上传
     *
     * @param fileName fileName
     * @return 当前对象
     */
    public RequestBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * 添加Map请求体
     *
     * @param params Map<String, Object>
     * @return 当前对象
     */
    public RequestBuilder addParams(Map<String, Object> params) {
        if (params != null) {
            // Merged like headers; a key that is already present is overwritten, and a null map is
            // ignored.
            this.params.putAll(params);
        }
        return this;
    }

    /**
     * 添加单个请求参数
     *
     * @param key   key
     * @param value value
     * @return 当前对象
     */
    public RequestBuilder addParams(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    public RequestBuilder addParam(String key, Object value) {
        return addParams(key, value);
    }

    /**
     * 设置Body-JSON参数
     * @param jsonBody json字符串
     * @return 当前对象
     */
    public RequestBuilder setJsonBody(String jsonBody) {
        // When non-empty, json mode sends this string as it is and ignores params.
        this.jsonBody = jsonBody;
        return this;
    }


    public RequestBuilder get() {
        this.mode = MODE_GET;
        return this;
    }

    /**
     * 设置post请求
     *  使用示例：RequestBuilder.create(context).setUrl(URL.UPDATEUSERINFO).addParams("headImgUrl",businessLicenseUrl).post().send();
     *
     * @return 当前对象
     */
    public RequestBuilder post() {
        this.mode = MODE_POST;
        return this;
    }

    /**
     * 设置Body-JSON请求
     *
     * @return 当前对象
     */
    public RequestBuilder json() {
        this.mode = MODE_JSON;
        return this;
    }

    public RequestBuilder upload() {
        this.mode = MODE_UPLOAD;
        return this;
    }

    public RequestBuilder put() {
        this.mode = MODE_PUT;
        return this;
    }

    public RequestBuilder download() {
        this.mode = MODE_DOWNLOAD;
        return this;
    }


    public boolean skipCache = false;

    // 是否进行网络检测
    public boolean checkNetwork = true;
    public RequestBuilder setCheckNetwork(boolean checkNetwork){
        this.checkNetwork=checkNetwork;
        return this;
    }

    // 当前网络不可用的提示信息
    public String networkErrorMessage = "";
    public RequestBuilder setNetworkErrorMessage(String networkErrorMessage){
        this.networkErrorMessage = networkErrorMessage;
        return this;
    }

    /**
     * 设置 HttpClient 实现类
     *
     * @param httpClient HttpClient
     * @return 当前对象
     */
    public RequestBuilder setHttpClient(HttpClient httpClient) {
        // Static: this changes the client for every builder, not only this one.
        RequestBuilder.httpClient = httpClient;
        return this;
    }

    /**
     * 发送请求
     *
     * @param listener ProgressListener
     */
    public void sendRequest(ProgressListener listener) {

        if (listener == null) {
            // A null listener is replaced by the default, so the callbacks below need no null
            // checks.
            listener = ProgressListener.DEFAULT;
        }

        //先检查网络
        if (checkNetwork) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                // Without a custom message, "unConnect" is the first string argument and the
                // second is empty. With a custom message, the first string is empty and the second
                // is the custom text.
                if (StringUtils.isEmpty(networkErrorMessage)) {
                    listener.onFailure(context, "unConnect", "");
                } else {
                    listener.onFailure(context, "", networkErrorMessage);
                }
                return;
            }
        }

        //判断网络是否正常
        if (!skipHijackCheck) {
            // Runs even when checkNetwork is false; only the static skipHijackCheck turns it off,
            // and it does so for every builder.
            if (NetworkUtils.isProxyEnabled() || NetworkUtils.isHijacked(context)) {
                listener.onFailure(context, "", "当前网络可能存在网络劫持");
                return;
            }
        }

        // 通知开始请求
        listener.onStart(context, params, headers);

        //设置是否加载进度条
        if (showLoading) {
            httpClient.dismissLoading();
        }

        // 必要步骤！给HttpClient设置页面生命周期，方便绑定
        httpClient.onPageChanged(owner);

        // The mode checks are separate ifs, but mode holds one value, so at most one branch runs.
        // Before any branch, the client is given owner, which may be null. A mode outside the six
        // constants sends nothing after onStart.
        if (mode == MODE_GET) {
            httpClient.get(context, url, params, headers, listener);
        }

        if (mode == MODE_POST) {
            httpClient.post(context, url, params, headers, listener);
        }

        if (mode == MODE_DOWNLOAD){
            // Download passes params, filePath and fileName, but no headers.
            httpClient.download(context,url,params,filePath,fileName,listener);
        }

        if (mode == MODE_JSON) {
            if (StringUtils.isEmpty(jsonBody)) {
                // Builds the body from params only when no body was set. The result stays in
                // jsonBody, so a later send on this builder reuses it even if params have changed.
                jsonBody = gson.toJson(params);
            }
            httpClient.json(context, url, jsonBody, headers, listener);
        }

        // Upload passes only filePath and fileName; params and headers are not sent.
        if (mode == MODE_UPLOAD) {
            // 文件上传
            httpClient.upload(context, url, filePath, fileName, listener);
        }

        if (mode == MODE_PUT) {
            httpClient.put(context, url, params, headers, listener);
        }
    }

    public void send() {
        sendRequest(null);
    }

    /**
     * 同步请求
     * @param listener 监听
     * @return 网络请求返回结果
     */
    public String executeSync(ProgressListener listener){
        if (listener == null) {
            listener = ProgressListener.DEFAULT;
        }

        //先检查网络
        if (checkNetwork) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                if (StringUtils.isEmpty(networkErrorMessage)) {
                    listener.onFailure(context, "unConnect", "");
                } else {
                    listener.onFailure(context, "", networkErrorMessage);
                }
                return null;
            }
        }

        // 开始通知开始请求
        listener.onStart(context, params, headers);

        // Stays null for every mode other than GET and POST. Unlike sendRequest, this path runs no
        // hijack check, does not bind an owner, and passes no headers.
        String response = null;

        if (mode == MODE_GET) {
            response = httpClient.getSync(context, url, params);
        }

        if (mode == MODE_POST) {
            response = httpClient.postSync(context, url, params);
        }
        return response;
    }

    /**
     * 完善的构建url
     *
     * @param url url
     * @param params Map<String, Object>
     * @return url
     */
    public static String buildUrl(String url, Map<String, Object> params) {
        // Null or empty params return url unchanged.
        if (params == null || params.size() <= 0) {
            return url;
        }

        StringBuffer stringBuffer = new StringBuffer(url);
        // 判断是否含有？号
        if (!url.contains("?")) {
            stringBuffer.append("?");
        } else if (!url.endsWith("?")) {
            stringBuffer.append("&");
        }

        //遍历参数，生成url
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Keys and values are joined in their toString forms, in the map's iteration order,
            // each pair followed by "&".
            stringBuffer.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        // Removes the trailing "&" left by the last pair; params is non-empty here, so there is
        // always one to remove.
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        return stringBuffer.toString();
    }

    /**
     * 主动通知取消请求
     *
     * @param owner  请求发起者
     */
    public static void notifyPageClass(Class<?> owner) {
        // A null owner does nothing.
        if (owner == null) {
            return;
        }
        RequestBuilder.httpClient.cancel((Object) owner);
    }

    // 取消网络访问
    public void cancelPending() {
        // Passes null, not this builder's owner, to the client's cancel.
        httpClient.cancel((Object) null);
    }

    public static RequestBuilder create(Context context){
        return new RequestBuilder(context);
    }

    // =======================================

    /**
     * 解析父类的第一个泛型参数类型
     */
    public static Class<?> resolveTypeArgument(Object object) {
        // Example: for a class extending Base<User> this returns User.class. For Base<List<User>>
        // the argument is a ParameterizedType, not a Class, so Object.class is returned. A class
        // whose direct superclass is not generic also gets Object.class.
        Type superclass = object.getClass().getGenericSuperclass();

        if (!(superclass instanceof ParameterizedType)) {
            return Object.class;
        }

        // Only the first type argument of the direct superclass is read; deeper ancestors are not
        // examined.
        Type typeArgument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        if (typeArgument instanceof Class) {
            return (Class<?>) typeArgument;
        }

        return Object.class;
    }
}
