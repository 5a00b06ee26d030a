/*
 * Shows a list of live lessons in a RecyclerView inside a vertical block that starts hidden. The
 * block is shown only when setViewShow gets a non-empty list. The constructor inflates the layout,
 * binds it with ButterKnife and builds a LiveLessonAdapter over the lessons field. setViewShow
 * later refills that same list and notifies the adapter. Each row's LiveLessonItemView is filled
 * from its LessonEntity, and the "all" button opens LiveLessonListActivity.
 */
package com.prilelio.learner.view.mianPage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.ui.activity.LiveLessonListActivity;
import com.prilelio.learner.view.LiveLessonItemView;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.recycler.holder.ViewCacheHolder;

import java.util.ArrayList;
import java.util.List;

public class MainLiveLessonView extends LinearLayout {
    private static final String TAG = MainLiveLessonView.class.getSimpleName();
    /**
     * 宿主上下文
     */
    private Context context;

    @BindView(R.id.recycler_main_recommend_live_lesson)
    RecyclerView mRecyclerView;

    /**
     * The list instance handed to the adapter at construction. setViewShow only clears and refills
     * it, so this field keeps referring to the object the adapter was given.
     */
    private List<LessonEntity> lessons = new ArrayList<>();

    LiveLessonAdapter adapter;

    public MainLiveLessonView(Context context) {
        this(context, null);
    }

    public MainLiveLessonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainLiveLessonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // 默认隐藏
        setVisibility(GONE);
        // 设置纵向
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_main_live_lesson, this, true);
        ButterKnife.bind(this, view);

        // 列表设置
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LiveLessonAdapter(context, lessons, R.layout.layout_item_live_lesson);
        mRecyclerView.setAdapter(adapter);
        // A fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip relayout of itself on updates.
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, an enclosing scrolling parent moves the page while the list
        // itself does not scroll.
        mRecyclerView.setNestedScrollingEnabled(false); // 禁止滑动
    }

    /**
     * 查看全部课程直播
     */
    @OnClick(R.id.iv_main_live_lesson_all)
    void clickAllLiveLesson(View view) {
        Intent intent = new Intent(context, LiveLessonListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置页面内容
     */
    public void setViewShow(List<LessonEntity> lessons) {
        // Null or empty input hides the whole block and leaves the previous rows in the list.
        if (lessons == null || lessons.size() == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        this.lessons.clear();
        this.lessons.addAll(lessons);
        // Uses a full refresh rather than ranged notifications, since every row may have changed.
        adapter.notifyDataSetChanged();
    }

    private class LiveLessonAdapter extends BaseRecyclerAdapter<LessonEntity> {
        LiveLessonAdapter(Context context, List<LessonEntity> items, int layoutId) {
            super(context, items, layoutId);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int position, LessonEntity item) {
            // The bottom-line flag is true only for the last row: with 3 items, position 2 gets
            // true and positions 0 and 1 get false.
            LiveLessonItemView itemView = (LiveLessonItemView) holder.findView(R.id.view_item_live_lesson);
            // 设置是否显示最后一条数据的下划线
            itemView.setShowBottomLine(position == items.size() - 1);

            itemView.setViewShow(item);
        }
    }
}
