/*
 * Shows a paged, pull-to-refresh list of lessons, narrowed by a teacher id from the launch bundle,
 * a keyword typed in the search field and a key chosen from a dropdown filter. Picking a filter or
 * submitting a search stores the new value and calls requestData(true), which restarts at page 1
 * and sends all three values to getLessonList. Results and the page total go to BaseListActivity's
 * onDataLoaded, while failures and null results go to onLoadFailed. Rows of type 1 use a no-data
 * layout, and only type 0 rows are bound to a LessonItemView.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.KeyValueEntity;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.find.LessonItemEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.view.LessonItemView;

import app.activity2.CrashLogger;
import app.activity2.KeyboardUtils;
import app.ui.recycler.holder.ViewCacheHolder;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.dropdown.DropDownPopup;
import app.ui.dropdown.callback.ItemSelectListener;
import app.reserve.menu.FilterTextViewHolder;
import app.reserve.menu.ReserveLessonMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程列表
 */
public class LessonsListActivity extends BaseListActivity<LessonItemEntity, LessonItemEntity> {

    public static final String TAG = LessonsListActivity.class.getSimpleName();
    public static final String TEACHER_ID_KEY = "lessons_list_teacher_id";
    public Map<String, Object> requestParams = new HashMap<>();
    @BindView(R.id.recycler_lessons_list)
    public PullToRefreshRecyclerView mRecyclerView;

    @BindView(R.id.tv_lessons_list_filter_menu)
    public TextView mFilterMenuText;


    @BindView(R.id.tv_lesson_list_search)
    public EditText mSearchEt;

    /**
     * Supplies the dropdown's entries. Its selection is reset whenever a keyword search runs.
     */
    public ReserveLessonMenu filterAdapter;

    // 标题
    public String title = "";
    // 传入的老师 Id
    public String teacherId = "";
    // 查询关键字
    public String searchKeyword = "";
    // 筛选条件
    public String filterKey = "";

    @Override
    public PullToRefreshRecyclerView findRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public Drawable getBackgroundDrawable() {
        // Passing a color resource to ContextCompat.getDrawable yields a ColorDrawable, which is
        // used as the list background.
        return ContextCompat.getDrawable(mContext, R.color.color_f7f7f7);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lessons_list;
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    public void initEvent() {}

    /**
     * The two-argument getString returns the fallback when the key is absent or maps to null, so
     * teacherId is never null when it is sent with a list request.
     */
    @Override
    public void initParams(Bundle bundle) {
        // 老师 Id
        teacherId = bundle.getString(TEACHER_ID_KEY, "");
    }

    @Override
    public void initData() {
        super.initData();


        // The filter text view hosts the dropdown, and its arrow state changes are ignored.
        FilterTextViewHolder filterViewHolder = new FilterTextViewHolder(mFilterMenuText);
        filterViewHolder.setArrowListener(new FilterTextViewHolder.OnArrowStateListener() {
            @Override
            public void onArrowChanged(boolean pullUp) {

            }
        });


        filterAdapter = new ReserveLessonMenu(mContext);

        // The popup anchors to that host and builds its rows from filterAdapter.
        DropDownPopup popupFilterTag = new DropDownPopup.DropDownPopupBuilder<KeyValueEntity>()
                .setHost(filterViewHolder)
                .setViewFactory(filterAdapter)
                .build();

        popupFilterTag.setSelectListener(new ItemSelectListener<KeyValueEntity>() {
            @Override
            public void onItemSelected(KeyValueEntity entity) {
                // Choosing an entry logs its value, stores its key as filterKey, and reloads from
                // page 1 with the current keyword still applied.
                CrashLogger.infoLog(TAG, "\u9009\u62e9\u7684\u6761\u76ee\u662f\uff1a" + entity.getValue());
                filterKey = entity.getKey();
                requestData(true);
            }
        });

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed. Returning false for any
                // other action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 搜索课程
                    String keyword = mSearchEt.getText().toString().trim();
                    // The trimmed text replaces searchKeyword, so surrounding spaces never reach
                    // the request.
                    searchKeyword = keyword;
                    if (filterAdapter != null) {
                        // The dropdown's selection is reset, the list reloads from page 1, and
                        // then the keyboard is hidden.
                        filterAdapter.resetSelection();
                    }
                    requestData(true);
                    KeyboardUtils.hideKeyboard(mSearchEt);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getItemLayoutId(LessonItemEntity bean, int position) {
        // Item type 1 gets the no-data row layout, and any other type gets the normal lesson row.
        if (bean.getItemType() == 1) {
            return R.layout.layout_item_lesson_no_data;
        }
        return R.layout.layout_item_lesson;
    }

    @Override
    public void bindItem(ViewCacheHolder viewCache, int position, LessonItemEntity data) {
        // Only type 0 rows are bound with data. A no-data row keeps its layout as inflated.
        if (data.getItemType() == 0) {
            LessonItemView lessonItemView = viewCache.findView(R.id.view_lesson_item);
            lessonItemView.setViewShow(data);
        }

    }

    @Override
    public void addData(List<LessonItemEntity> content) {
        // Appends the new page to dataList without clearing it first.
        dataList.addAll(content);
    }


    @Override
    public void requestData(final boolean isRefresh) {
        // A refresh restarts at page 1; otherwise the current pageIndex is sent as is. pageIndex,
        // pageSize and dataList come from BaseListActivity.
        if (isRefresh) {
            pageIndex = 1;
        }
        // teacherId, searchKeyword and filterKey are always sent together, so each request
        // reflects the latest value of all three.
        ApiClient.getLessonList(mContext, teacherId, searchKeyword, filterKey, pageIndex, pageSize, new ApiCallback<PageRequestEntity>() {
            @Override
            public void onFail(Context context, String errorCode, String msg) {
                super.onFail(context, errorCode, msg);
                // A fail, an error and a null success all end in onLoadFailed with the same
                // isRefresh flag, which is final so these callbacks can capture it.
                onLoadFailed(isRefresh);
            }

            @Override
            public void onError(Context context, String errorCode, String msg) {
                super.onError(context, errorCode, msg);
                onLoadFailed(isRefresh);
            }

            @Override
            public void onSuccess(PageRequestEntity content) {
                if (content == null) {
                    onLoadFailed(isRefresh);
                    return;
                } else {
                    // The page's lessons and the total page count go to onDataLoaded along with
                    // the same isRefresh flag.
                    onDataLoaded(isRefresh, content.getLessonInfos(), content.getPageTotal());
                }
            }
        });
    }
}
