/*
 * Pages through the user's published lessons of one type, shows them in a list, and reports the
 * type's total count to an optional listener after each successful load. It registers on the
 * default EventBus in initData and unregisters in onDestroy. A publish event reloads from the
 * first page, and a delete event removes matching items in place. Failed requests go to
 * onLoadEmpty, while null bodies only end the refresh.
 */
package app.lesson.list;

import android.content.Context;
import android.os.Bundle;

import app.framework.base.BaseListActivity2;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.recycler.holder.ViewCacheHolder;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.event.DeleteLessonEvent;
import com.prilelio.learner.entity.event.PublishLessonEvent;
import com.prilelio.learner.entity.find.LessonItemEntity;
import com.prilelio.learner.view.MineLessonItemView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe : 我的课程
 */
public class MyLessonListFragment extends BaseListActivity2<LessonItemEntity, LessonItemEntity> {

    public static final String LESSON_TYPE_KEY = "lessonTypeKey";
    /**
     * Set from the arguments and sent with every request; the value "2" also selects which count
     * is reported.
     */
    public String lessonType;

    public static MyLessonListFragment newInstance(String lessonType) {
        Bundle args = new Bundle();
        args.putString(LESSON_TYPE_KEY, lessonType);
        MyLessonListFragment fragment = new MyLessonListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Paired with unregister in onDestroy; both @Subscribe methods run on the main thread.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectionEvent(PublishLessonEvent event) {
        // Any publish event reloads the list as a refresh.
        requestData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteLessonEvent event) {
        // Walks backwards so that removing index i does not shift entries not yet checked. Every
        // item with that id is removed from both the list and the adapter.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            LessonItemEntity item = (LessonItemEntity) dataList.get(i);
            if (item.getId().equals(event.getLessonId())) {
                dataList.remove(i);
                adapter.removeItemAt(i);
            }
        }
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void requestData(boolean onRefresh) {
        // Uses the base class's pageIndex and pageSize. onRefresh is carried into each callback so
        // the base can tell a refresh from a next-page load.
        ApiClient.getPublishLessonList(activity, lessonType, pageIndex, pageSize, new ApiCallback<PageRequestEntity>() {
            @Override
            public void onFail(Context context, String errorCode, String message) {
                super.onFail(context, errorCode, message);
                onLoadEmpty(onRefresh);
            }

            @Override
            public void onError(Context context, String errorCode, String message) {
                super.onError(context, errorCode, message);
                onLoadEmpty(onRefresh);
            }

            @Override
            public void onSuccess(PageRequestEntity data) {
                // A null body only stops the refresh; the list and the counts stay as they were.
                if (data == null) {
                    finishRefresh(onRefresh);
                    return;
                }
                // 刷新界面上的数字
                if (listener != null) {
                    // Type "2" reports the live lesson count; any other type reports the lesson
                    // count.
                    if ("2".equals(lessonType)) {
                        listener.onCountChanged(lessonType, data.getLiveLessonCount());
                    } else {
                        listener.onCountChanged(lessonType, data.getLessonCount());
                    }
                }
                List dataList = data.getLessonInfos();
                // The raw lesson list goes to the base class together with the page total.
                handleResult(onRefresh, dataList, data.getPageTotal());
            }
        });
    }

    @Override
    public void onReadArguments(Bundle args) {
        lessonType = args.getString(LESSON_TYPE_KEY);
    }

    @Override
    public int getItemType(LessonItemEntity t, int position) {
        // Only item type 0 gets the lesson row. Every other type uses the shared no-data layout,
        // which bindItem leaves unbound.
        if (t.getItemType() == 0) {
            return R.layout.layout_item_mine_lesson;
        }
        return R.layout.layout_item_common_no_data;
    }

    @Override
    public void bindItem(ViewCacheHolder cache, int position, LessonItemEntity t) {
        if (t.getItemType() == 0) {
            ((MineLessonItemView) cache.findView(R.id.view_lesson_item)).setViewShow(t);
        }
    }

    @Override
    public void onDataReceived(List<LessonItemEntity> dataList) {
        // Appends to the existing list instead of replacing it.
        this.dataList.addAll(dataList);
    }

    public CountListener listener;

    /**
     * Optional; with no listener set, the counts are simply not reported.
     */
    public void setListener(CountListener listener) {
        this.listener = listener;
    }

    public interface CountListener {
        void onCountChanged(String lessonType, int count);
    }
}
