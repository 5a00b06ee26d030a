/*
 * Provides a reusable search screen with a text box, a cancel button, past keywords shown as
 * tappable labels, and a paged result list. initView wires every input path into search(): the
 * search key, tapping a label, emptying the text, and cancel. search() either shows the history
 * with an emptied list, or records the keyword and requests page 1. initData loads the history
 * stored under getHistoryKey(), and onStop writes it back as a JSON string array.
 */
package app.activity;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.entity.SelectEntity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.LabelLayout.CustomLabelLayout;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.framelibrary.entity.BaseListEntity;

import app.core.main.common.LimitedList;
import app.framework.base.BaseListActivity2;
import app.activity2.AssetUtils;
import app.activity2.KeyboardUtils;
import app.activity2.ToastUtils;
import lib.config.input.filter.EmojiInputFilter;
import lib.config.input.watcher.SimpleTextWatcher;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Subclasses supply the hint text and the history storage key; the type parameters D and RD are
 * passed unchanged to BaseListActivity2.
 */
public abstract class BaseSearchFragment<D extends BaseListEntity, RD> extends BaseListActivity2<D, RD> implements View.OnClickListener {

    public static final String TAG = BaseSearchFragment.class.getSimpleName();

    /**
     * Within this class it is only passed to the history LimitedList constructor.
     */
    public static final int PAGE_SIZE = 20;

    public EditText searchEditText;
    public TextView cancelView;
    public LinearLayout searchHistoryLayout;
    public CustomLabelLayout labelLayout;

    /**
     * Keywords in first-searched order: loaded in initData, appended to by addLabel and saved
     * whole in onStop.
     */
    public LimitedList<String> historyLabels;
    public Gson gson;
    public LayoutInflater inflater;

    /**
     * Holds the last value passed to search(): empty while history is showing, null before any
     * search.
     */
    public String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_search;
    }

    public abstract String getSearchHint();

    public abstract String getHistoryKey();

    /**
     * An empty key, a missing or empty stored string, or an empty JSON array each yield an empty
     * list; otherwise the stored string array is parsed and copied in order. Needs gson set, so it
     * runs after the first line of initData.
     */
    public LimitedList<String> getHistoryLabels() {
        LimitedList<String> result = new LimitedList<>(PAGE_SIZE);
        if (StringUtils.isEmpty(getHistoryKey())) {
            return result;
        }

        String json = AssetUtils.load(getHistoryKey());
        if (!StringUtils.isEmpty(json)) {
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            List<String> historyData = gson.fromJson(json, listType);
            if (historyData != null && historyData.size() > 0) {
                result.addAll(historyData);
            }
        }
        return result;
    }

    @Override
    public void initData() {
        // Created before getHistoryLabels, which parses with it.
        gson = new GsonBuilder().serializeNulls().create();

        historyLabels = getHistoryLabels();
        // Relies on labelLayout having been found in initView.
        labelLayout.setLabelsStr(historyLabels);
    }

    @Override
    public void initView(View rootView) {
        searchEditText = findView(R.id.et_search);
        cancelView = findView(R.id.tv_search_cancel);
        searchHistoryLayout = findView(R.id.ll_search_history);
        labelLayout = findView(R.id.layout_search_label);

        // setFilters replaces the whole filter array, so filters from the layout XML, such as a
        // maxLength, are dropped in favour of this one.
        searchEditText.setFilters(new InputFilter[]{new EmojiInputFilter()});

        cancelView.setOnClickListener(this);

        searchEditText.setHint(getSearchHint());

        recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = new ListAdapter(activity, dataList, new ItemTypeResolver());
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off while load-more stays on, so results for a keyword come from
        // search() or from loading further pages.
        recyclerView.setRefreshEnable(false);

        loadViewCreator = createLoadViewCreator();

        recyclerView.setLoadEnable(true);
        recyclerView.setLoadViewCreator(loadViewCreator);
        recyclerView.initLoadView();

        recyclerView.setOnPullToRefreshListener(new RefreshListener());

        inflater = LayoutInflater.from(activity);
        labelLayout.setChildViewCreator(new CustomLabelLayout.ChildViewCreator() {
            @Override
            public View createLabelView(int index, SelectEntity labelEntity) {
                TextView labelView = (TextView) getInflater(BaseSearchFragment.this)
                        .inflate(R.layout.layout_child_search_history_label, null);
                labelView.setText(labelEntity.getTitle());
                return labelView;
            }

            @Override
            public void onLabelClick(View v, int index, SelectEntity labelEntity) {
                // search runs before setText; the new text is non-empty, so the watcher below does
                // not search again. The cursor goes to the end, e.g. label "java" gives selection
                // 4.
                search(labelEntity.getTitle());
                searchEditText.setText(labelEntity.getTitle());
                String keyword = searchEditText.getText().toString();
                searchEditText.setSelection(StringUtils.isEmpty(keyword) ? 0 : keyword.length());
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当按了搜索按钮时
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input is trimmed, so spaces alone count as empty: a prompt toast appears, no
                    // search runs, and returning true consumes the action.
                    String input = searchEditText.getText().toString().trim();
                    if (StringUtils.isEmpty(input)) {
                        ToastUtils.showToast(getContext(BaseSearchFragment.this), "请输入您想要搜索的内容");
                        return true;
                    }
                    search(input);
                    // The keyboard hides only after a real search; returning false for other
                    // actions leaves them to default handling.
                    KeyboardUtils.hideKeyboard(searchEditText);
                    return true;
                }
                return false;
            }
        });

        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box by any means, backspacing or cancel, returns to the history
                // view through search("").
                if (editable.length() == 0) {
                    search("");
                }
            }
        });
    }

    /**
     * Static accessors let the anonymous listeners reach the inflater and host context through the
     * outer instance.
     */
    public static LayoutInflater getInflater(BaseSearchFragment target) {
        return target.inflater;
    }

    public static Context getContext(BaseSearchFragment target) {
        return target.activity;
    }

    @Override
    public void onClick(View v) {
        // With text present, cancel clears it and returns to history; with the box already empty
        // it finishes the host activity, if attached.
        if (!StringUtils.isEmpty(searchEditText.getText().toString())) {
            searchEditText.setText(null);
            search("");
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Empty: history shown, results hidden and the adapter emptied so stale rows do not reappear.
     * Non-empty: the keyword joins history and pageIndex resets to 1 before requestData(true), so
     * each new keyword starts from the first page.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        // 不是搜索结果
        if (StringUtils.isEmpty(keyword)) {
            searchHistoryLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            dataList.clear();
            adapter.notifyDataSetChanged();
        } else { // 搜索结果
            addLabel(keyword);
            searchHistoryLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            pageIndex = 1;
            requestData(true);
        }
    }

    /**
     * Duplicates are ignored, so a repeated keyword keeps its first position; new ones are
     * appended and all labels redrawn.
     */
    public void addLabel(String label) {
        if (!historyLabels.contains(label)) {
            historyLabels.add(label);
            labelLayout.setLabelsStr(historyLabels);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saved on every stop, so keywords added during the visit are read back by
        // getHistoryLabels under the same key.
        String params = gson.toJson(historyLabels);
        AssetUtils.save(params, getHistoryKey());
    }

    @Override
    public PullToRefreshRecyclerView getRecyclerView() {
        return findView(R.id.recycler_base_search);
    }
}
