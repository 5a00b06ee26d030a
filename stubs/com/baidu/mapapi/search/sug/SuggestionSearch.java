/*
 * Stand-in for the Baidu search SDK's SuggestionSearch: no network. It answers from the places it is given with
 * setPlaces (none by default, so the result is empty): those in the requested city whose name or address contains
 * the keyword. The result reaches the listener on the main thread. Not the vendor's code.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuggestionSearch {

    private static final List<SuggestionResult.SuggestionInfo> places = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    /** The places every search answers from (for example, addresses a test or the start harness supplies). */
    public static synchronized void setPlaces(List<SuggestionResult.SuggestionInfo> list) {
        places.clear();
        if (list != null) {
            places.addAll(list);
        }
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null || option.keyword.trim().length() == 0) {
            return false;
        }
        final SuggestionResult result = new SuggestionResult(match(option.city, option.keyword.trim()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    /** Releases the search: a result still on its way reaches no listener. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static synchronized List<SuggestionResult.SuggestionInfo> match(String city, String keyword) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : places) {
            boolean inCity = city == null || city.length() == 0 || info.getCity() == null || info.getCity().contains(city) || city.contains(info.getCity());
            boolean named = contains(info.getKey(), keyword) || contains(info.getAddress(), keyword);
            if (inCity && named) {
                found.add(info);
            }
        }
        return Collections.unmodifiableList(found);
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }
}
