/*
 * Lets the user pick interest lessons from a three-column grid and submit them as one
 * comma-separated id string. initData fetches all lessons into the lessons list. When the screen
 * is opened from registration, it then fetches the user's saved choices, marks them and sets
 * loaded. Tapping a cell flips that entity's selected flag. The bottom button gathers the selected
 * ids and either submits them or, when none are chosen, blocks registration or goes straight to
 * MainActivity. fromType, read in parseArguments, decides the button label, whether saved choices
 * are loaded, and whether a successful submit finishes the screen or opens MainActivity.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LessonItemEntity;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.network.callback.ListCallback;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.recycler.holder.ViewCacheHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣课程选择
 */

public class InterestLessonsActivity extends AppBaseActivity
{
    public static final String TAG=InterestLessonsActivity.class.getSimpleName();

    /**
     * These are the values carried under FROM_TYPE_KEY. Bundle.getInt yields 0 for a missing key,
     * so a caller that passes nothing is treated as FROM_MAIN.
     */
    public static final int FROM_MAIN=0;
    public static final int FROM_REGISTER=1;

    //判断是从注册页面还是从首页跳转进来的
    public static final String FROM_TYPE_KEY="fromTypeKey";

    @BindView(R.id.view_interest_lesson_top)public View mTopView;

    @BindView(R.id.recycler_interest_lesson)public RecyclerView mRecyclerView;

    @BindView(R.id.btn_interest_lesson)public Button mButtonView;

    /**
     * Backing list for the grid. It is cleared and refilled in place rather than replaced, and
     * each entity's selected flag is the state read on submit.
     */
    public List<LessonItemEntity> lessons=new ArrayList<>();
    public LessonAdapter adapter;
    public int fromType;

    /**
     * 是否已加载过已选课程，如果未加载且是在注册环节，那么暂不放行
     */
    public boolean loaded=false;

    @Override
    public int getLayoutId() { return R.layout.activity_interest_lesson; }

    @Override
    public View getTopView() { return mTopView; }

    @Override
    public void parseArguments(Bundle bundle) { fromType=bundle.getInt(FROM_TYPE_KEY); }

    @OnClick(R.id.iv_interest_lesson_back)
    public void clickBack(View view) { finish(); }

    @OnClick(R.id.btn_interest_lesson)
    public void clickToMainPage(View view)
    {
        // In the registration flow the click is refused with an error toast until the saved-choice
        // request has succeeded and set loaded. If that request never succeeds, the button stays
        // blocked.
        if(!loaded && fromType==FROM_REGISTER)
        {
            ToastUtils.showToast(mContext,"发生未知错误，请返回重试");
            return;
        }
        // Builds the ids with a trailing comma; for example, selected ids 3 and 7 give "3,7,".
        // submitSelection strips the last comma before sending.
        StringBuilder sb=new StringBuilder();
        for(LessonItemEntity itemEntity:lessons)
        {
            if(itemEntity.isSelected())
            {
                sb.append(itemEntity.getId());
                sb.append(",");
            }
        }
        // No selection: registration requires at least one subject, while the main-page flow moves
        // on to MainActivity without sending any request.
        if(sb.length() == 0)
        {
            if(fromType==FROM_REGISTER)
            {
                ToastUtils.showToast(mContext,"请至少选择一个兴趣科目");
            }
            else
            {
                openActivity(MainActivity.class);
            }
            return;
        }

        submitSelection(sb.toString());

    }

    /**
     * 加载课程列表
     */
    @Override
    public void initData()
    {
        ApiClient.getLessonsClassList(mContext, new ApiCallback<LessonItemEntity>()
        {
            @Override
            public void onSuccess(LessonItemEntity lessonItemEntity)
            {
                // A null response leaves the current list and the adapter untouched.
                if(lessonItemEntity == null)
                    return;

                lessons.clear();
                List<LessonItemEntity> items=lessonItemEntity.getLessonList();
                if(items != null)
                    lessons.addAll(items);
                adapter.notifyDataSetChanged();

                // The saved-choice request is chained here so it runs only after the full list has
                // been filled; selectLessons returns early if lessons is still empty.
                if(fromType==FROM_REGISTER)
                {
                    //从注册环节进入的，需要加载已经保存过的选择项数据并标记到列表上
                    ApiClient.getUserLessonsClassList(mContext,new ListCallback<LessonItemEntity>()
                    {
                        @Override
                        public void onSuccess(List<LessonItemEntity> list)
                        {
                            // loaded is set even when the saved list is empty, so a user with no
                            // prior choices can still submit.
                            loaded=true;
                            selectLessons(list);
                        }
                    });
                }
            }
        });
    }

    /**
     * 标记上次选中的科目
     */
    private void selectLessons(List<LessonItemEntity> list)
    {
        if(list==null || list.size()<=0)
            return;

        if (lessons==null || lessons.size()<=0)
            return;

        // Saved ids are matched with List.contains, that is, with equals on whatever getId
        // returns. Every lesson not in the saved set is explicitly unselected; for example, saved
        // {2} over lessons {1,2,3} leaves only 2 selected.
        List<Object> ids=new ArrayList<>();
        for(LessonItemEntity itemEntity:list)
        {
            ids.add(itemEntity.getId());
        }

        for(LessonItemEntity itemEntity:lessons)
        {
            itemEntity.setSelected(ids.contains(itemEntity.getId()));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews()
    {
        // Three cells per row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter=new LessonAdapter(mContext, lessons, R.layout.layout_item_interest_lesson);
        mRecyclerView.setAdapter(adapter);

        // The label matches where the button leads: saving in registration, entering the home page
        // otherwise.
        if(fromType==FROM_REGISTER)
            mButtonView.setText("保存");
        else
            mButtonView.setText("进入首页");
    }

    private void submitSelection(String lessonIds)
    {
        // Removes the single trailing comma added by clickToMainPage, so "3,7," is sent as "3,7".
        if(lessonIds.endsWith(","))
        {
            lessonIds=lessonIds.substring(0,lessonIds.length()-1);
        }

        CrashLogger.infoLog(TAG,"选择的课程是："+lessonIds);

        ApiClient.selectInterestClass(mContext, lessonIds, new ApiCallback<Object>(this, true)
        {
            @Override
            public void onSuccess(Object o)
            {
                // On success, registration finishes back to its caller, while the main-page flow
                // opens MainActivity.
                if(fromType==FROM_REGISTER)
                {
                    InterestLessonsActivity.this.finish();
                }
                else
                {
                    InterestLessonsActivity.this.openActivity(MainActivity.class);
                }
            }
        });
    }

    public class LessonAdapter extends BaseRecyclerAdapter<LessonItemEntity>
    {
        public LessonAdapter(Context ctx,List<LessonItemEntity> items,int itemLayoutId)
        {
            super(ctx,items,itemLayoutId);
        }

        /**
         * Draws the lesson name (null shown as empty) and the selected highlight from the entity,
         * so a recycled cell shows the state of its current item.
         */
        @Override
        public void bindItem(ViewCacheHolder holder, int position, final LessonItemEntity item)
        {
            TextView textView=(TextView)holder.findView(R.id.tv_item_interest_lesson);
            textView.setText(StringUtils.nullToEmpty(item.getName()));
            textView.setSelected(item.isSelected());

            // The tap reads the item view's current selected state and writes the same flipped
            // value to both the entity and the view. This keeps the data read on submit in step
            // with what is shown.
            holder.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //标记在状态列表上
                    item.setSelected(!holder.itemView.isSelected());
                    //标记在视图上
                    holder.itemView.setSelected(!holder.itemView.isSelected());
                }
            });
        }

    }
}
