package app.network.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilelio.learner.framelibrary.entity.HttpResponseEntity;
import com.prilelio.learner.framelibrary.entity.User;

import app.base.lib.core.http.callback.ProgressListener;
import app.http.LoadingDialogHelper;
import app.net.json.GsonFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口回调: reads the {"code", "message", "result"} answer of the API and turns result into T, the
 * type argument the subclass gives (ApiCallback&lt;LessonDetailsEntity&gt;; Object keeps it as read:
 * map, list, string or number).
 * <p>
 * Success (code 200): onRequestSuccess(context, message), then onSuccess(T); a result that is a
 * JSON object also goes to onMapSuccess / onSuccessMap / onSuccess(Map).
 * The server's error (another code, an HTTP error status, a body that is no such answer):
 * onError / onServerError / onNoNetwork. No network or no connection: onFailure / onNetworkError /
 * onFail / onFailed / onException. Each name of a hook calls the next one, and the last shows the
 * message, so a subclass may override any of them and keep the message by calling super.
 * <p>
 * ApiCallback(activity, true) shows a loading dialog over the page while the request runs.
 */
public abstract class ApiCallback<T> extends ProgressListener {

    private static final String HEADER_TOKEN = "x-token";

    private static final Gson GSON = GsonFactory.create();

    private final Activity loadingActivity;
    private final boolean showLoading;
    private Context requestContext;
    private Type dataType;

    public ApiCallback() {
        this((Activity) null, false);
    }

    public ApiCallback(Activity activity, boolean showLoading) {
        this.loadingActivity = activity;
        this.showLoading = showLoading;
    }

    public ApiCallback(Fragment fragment, boolean showLoading) {
        this(fragment.getActivity(), showLoading);
    }

    @Override
    public void onStart(Context context, Map<String, Object> params, Map<String, String> headers) {
        requestContext = context;
        String token = User.getInstance().getToken(context);
        if (headers != null && !TextUtils.isEmpty(token) && !headers.containsKey(HEADER_TOKEN)) {
            headers.put(HEADER_TOKEN, token);
        }
        if (showLoading && loadingActivity != null) {
            LoadingDialogHelper.getInstance().show(loadingActivity);
        }
    }

    @Override
    public void onResponse(Context context, String response) {
        requestContext = context;
        dismissLoading();
        HttpResponseEntity entity;
        try {
            entity = GSON.fromJson(response, HttpResponseEntity.class);
        } catch (RuntimeException e) {
            onError(context, e.getClass().getSimpleName(), "数据解析异常");
            return;
        }
        if (entity == null || entity.getCode() == null) {
            onError(context, "EmptyResponse", "数据解析异常");
            return;
        }
        if (!isSuccess(entity.getCode())) {
            onError(context, entity.getCode(), entity.getMessage());
            return;
        }
        onRequestSuccess(context, entity.getMessage());
        onResponse(entity.getResult());
    }

    /**
     * The result of a successful answer, as read; turned into T here.
     */
    @SuppressWarnings("unchecked")
    public void onResponse(Object result) {
        T data;
        try {
            Type type = getDataType();
            data = result == null || type == Object.class ? (T) result : GSON.fromJson(GSON.toJson(result), type);
        } catch (RuntimeException e) {
            onError(requestContext, e.getClass().getSimpleName(), "数据解析异常");
            return;
        }
        onSuccess(data);
        if (result instanceof Map) {
            onMapSuccess((Map<String, Object>) result);
        }
    }

    /**
     * Protected so that a subclass may narrow it to its own abstract hook (FragmentClassroom).
     */
    protected void onSuccess(T data) {
    }

    public void onRequestSuccess(Context context, String message) {
    }

    public void onMapSuccess(Map<String, Object> result) {
        onSuccessMap(result);
    }

    public void onSuccessMap(Map<String, Object> result) {
        onSuccess(result);
    }

    public void onSuccess(Map<String, Object> result) {
    }

    @Override
    public void onError(Context context, String code, String message) {
        dismissLoading();
        onServerError(context, code, message);
    }

    public void onServerError(Context context, String code, String message) {
        onNoNetwork(context, code, message);
    }

    public void onNoNetwork(Context context, String code, String message) {
        showToast(context, TextUtils.isEmpty(message) ? "服务器异常" : message);
    }

    @Override
    public void onFailure(Context context, String code, String message) {
        dismissLoading();
        onNetworkError(context, code, message);
    }

    public void onNetworkError(Context context, String code, String message) {
        onFail(context, code, message);
    }

    public void onFail(Context context, String code, String message) {
        onFailed(context, code, message);
    }

    public void onFailed(Context context, String code, String message) {
        onException(context, code, message);
    }

    public void onException(Context context, String code, String message) {
        if ("unConnect".equals(code)) {
            showToast(context, "网络不可用，请检查网络设置");
        } else {
            showToast(context, TextUtils.isEmpty(message) ? "网络连接失败" : message);
        }
    }

    private static boolean isSuccess(String code) {
        try {
            return Double.parseDouble(code) == 200;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissLoading() {
        if (showLoading && loadingActivity != null) {
            LoadingDialogHelper.getInstance().dismiss(loadingActivity);
        }
    }

    /**
     * T as the subclass gives it, following type variables down the chain of superclasses
     * (ListCallback&lt;E&gt; gives List&lt;E&gt;); Object where it is not known.
     */
    private Type getDataType() {
        if (dataType == null) {
            Map<TypeVariable<?>, Type> known = new HashMap<>();
            Class<?> cls = getClass();
            while (cls != ApiCallback.class) {
                Type superType = cls.getGenericSuperclass();
                cls = cls.getSuperclass();
                if (superType instanceof ParameterizedType) {
                    Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                    TypeVariable<?>[] vars = cls.getTypeParameters();
                    for (int i = 0; i < vars.length; i++) {
                        known.put(vars[i], resolve(args[i], known));
                    }
                }
            }
            dataType = resolve(ApiCallback.class.getTypeParameters()[0], known);
        }
        return dataType;
    }

    private static Type resolve(Type type, Map<TypeVariable<?>, Type> known) {
        if (type instanceof TypeVariable) {
            Type value = known.get(type);
            return value == null ? Object.class : value;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] args = parameterized.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = resolve(args[i], known);
            }
            return TypeToken.getParameterized(parameterized.getRawType(), args).getType();
        }
        return type;
    }
}
