/*
 * loadCities builds the list URL from the level, numbers the request and sends it with an
 * ApiCallback<Object>, so the result arrives as read from JSON rather than as entities. Success
 * and both failure paths compare the request's number with requestSeq before reaching the shared
 * Callback, which drops answers a newer call has overtaken. toEntities turns each map in the
 * answer's list into an AddressEntity tagged with the parent id.
 */
package app.shared.core.address;

import android.content.Context;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.AddressEntity;

import app.http.RequestBuilder;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 省市区数据: loads the provinces (level 0), the cities of a province (level 1) or the counties of a
 * city (level 2) and hands them to the callback on the main thread. Only the answer to the latest
 * request is delivered, so a late answer for a level already left does not replace the list.
 */
public class CityPresenter {

    public static final int LEVEL_PROVINCE = 0;
    public static final int LEVEL_CITY = 1;
    public static final int LEVEL_COUNTY = 2;

    public Context context;
    public Callback callback;
    /**
     * Raised on each loadCities call; only the request holding the current value reaches the
     * Callback.
     */
    private int requestSeq;

    public CityPresenter(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadCities(final String parentId, final int level) {
        String url;
        // A negative level also loads provinces and any level above 1 loads counties; loadLevel is
        // clamped the same way, so -1 reports 0 and 5 reports 2.
        if (level <= LEVEL_PROVINCE) {
            url = ApiClient.PROVINCE_LIST_URL;
        } else if (level == LEVEL_CITY) {
            url = String.format(ApiClient.CITY_LIST_URL, parentId);
        } else {
            url = String.format(ApiClient.COUNTY_LIST_URL, parentId);
        }
        // Example: a call for one province's cities gets seq 1, a second call gets seq 2; if the
        // first answer comes last, 1 != 2 and it is dropped.
        final int seq = ++requestSeq;
        final int loadLevel = Math.max(LEVEL_PROVINCE, Math.min(level, LEVEL_COUNTY));
        RequestBuilder.create(context).json().setUrl(url).sendRequest(new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (seq == requestSeq && callback != null) {
                    callback.onCityLoaded(loadLevel, toEntities(result, parentId));
                }
            }

            @Override
            public void onError(Context context, String code, String message) {
                // super still shows the toast for a stale answer; only the Callback is skipped.
                super.onError(context, code, message);
                fail(seq, code, message);
            }

            @Override
            public void onFailure(Context context, String code, String message) {
                super.onFailure(context, code, message);
                fail(seq, code, message);
            }
        });
    }

    private void fail(int seq, String code, String message) {
        if (seq == requestSeq && callback != null) {
            callback.onFailure(code, message);
        }
    }

    /** Each entry of the answer's list: "id" (or "code") and "name". */
    private static List<AddressEntity> toEntities(Object result, String parentId) {
        List<AddressEntity> list = new ArrayList<>();
        // Anything but a JSON array, null included, gives an empty list rather than an error.
        if (!(result instanceof List)) {
            return list;
        }
        for (Object item : (List<?>) result) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<?, ?> map = (Map<?, ?>) item;
            // "id" wins when present, "code" is the fallback, and an entry with neither gets an
            // empty id.
            Object id = map.get("id") != null ? map.get("id") : map.get("code");
            AddressEntity entity = new AddressEntity();
            entity.setId(id == null ? "" : String.valueOf(id));
            entity.setParentId(StringUtils.nullToEmpty(parentId));
            entity.setName(map.get("name") == null ? "" : String.valueOf(map.get("name")));
            entity.setItemType(AddressEntity.ITEM_TYPE_ITEM);
            list.add(entity);
        }
        return list;
    }

    public interface Callback {
        void onFailure(String code, String message);

        void onCityLoaded(int level, List<AddressEntity> list);
    }
}
