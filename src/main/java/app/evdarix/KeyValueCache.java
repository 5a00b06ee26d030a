/*
 * Caches key-value option lists for two keys, sex and eduType, which are fetched together from the
 * dictionary endpoint. getOptions answers from the static cache when a non-empty list is stored
 * and otherwise calls loadOptions. loadOptions refills both entries from one response and then
 * reports the list for the requested key. The cache is static and shared by every caller, and each
 * successful load replaces it wholesale.
 */
package app.evdarix;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.KeyValueEntity;

import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe : 性别、学历等键值选项缓存
 */
public class KeyValueCache {

    public static final String TAG = "d";

    public static final String SEX_KEY = "sex";
    public static final String EDU_TYPE_KEY = "eduType";

    public static KeyValueCache INSTANCE = new KeyValueCache();
    /**
     * Static and shared by all callers. After a load, only the SEX_KEY and EDU_TYPE_KEY entries
     * are filled, each with a non-null list.
     */
    public static Map<String, List<KeyValueEntity>> cache = new HashMap<>();

    public static KeyValueCache getInstance() {
        return INSTANCE;
    }

    /**
     * serializeNulls keeps null fields when the raw response part is written back to JSON for
     * re-parsing.
     */
    public Gson gson = new GsonBuilder().serializeNulls().create();

    public void loadOptions(Context context, String key, boolean showErrorHint, OptionsCallback callback) {
        // The context is cast to Activity, so callers must pass an Activity here.
        ApiClient.getDictionaryInfo(context, new ApiCallback<Object>((Activity) context, showErrorHint) {
            @Override
            public void onFail(Context context, String errorCode, String message) {
                // showErrorHint decides whether the default failure handling runs; the caller's
                // callback is told in either case.
                if (showErrorHint) {
                    super.onFail(context, errorCode, message);
                }
                if (callback != null) {
                    callback.onError(errorCode, message);
                }
            }

            @Override
            public void onError(Context context, String errorCode, String message) {
                if (showErrorHint) {
                    super.onError(context, errorCode, message);
                }
                if (callback != null) {
                    callback.onError(errorCode, message);
                }
            }

            @Override
            public void onMapSuccess(Map<String, Object> data) {
                // A null body leaves the cache untouched and calls no callback at all.
                if (data != null) {
                    cache.clear();
                    cache.put(SEX_KEY, parseKeyValues(data.get(SEX_KEY)));
                    cache.put(EDU_TYPE_KEY, parseKeyValues(data.get(EDU_TYPE_KEY)));

                    if (callback != null) {
                        // The cache is refilled even when the key is empty; only the answer is an
                        // error then. Any key other than the two stored ones gets null.
                        if (StringUtils.isEmpty(key)) {
                            callback.onError("-1", "Key为空");
                        } else {
                            callback.onLoaded(cache.get(key));
                        }
                    }
                }
            }
        });
    }

    /**
     * Round-trips the loosely typed map value through JSON to get typed entities. A missing value
     * or a JSON null yields an empty list rather than null.
     */
    private List<KeyValueEntity> parseKeyValues(Object json) {
        List<KeyValueEntity> result = null;
        if (json != null) {
            String jsonString = gson.toJson(json);
            result = gson.fromJson(jsonString, new TypeToken<List<KeyValueEntity>>() {
            }.getType());
        }
        return result == null ? new ArrayList<>() : result;
    }

    public void getOptions(Context context, String key, OptionsCallback callback) {
        if (StringUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onError("-1", "Key为空");
            }
            return;
        }
        List<KeyValueEntity> result = cache.get(key);
        // An empty list counts as missing, so an option set that the server returned empty
        // triggers a new request on every call.
        if (result != null && result.size() != 0) {
            if (callback != null) {
                callback.onLoaded(result);
            }
        } else {
            loadOptions(context, key, true, callback);
        }
    }

    public interface OptionsCallback {
        void onLoaded(List<KeyValueEntity> optionsEntities);
        void onError(String errorCode, String msgDesc);
    }
}
