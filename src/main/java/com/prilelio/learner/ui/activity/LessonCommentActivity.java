/*
 * Shows a lesson's score, star rating and comment count from intent extras, above a paged list of
 * comments. Swipe-down refresh resets pageIndex to 1 and requests with isRefresh true. Loading at
 * the bottom of the list requests the next page with isRefresh false. Both routes end in
 * onCommentsLoaded or onLoadEmpty, which update the comments list, the footer state and pageIndex,
 * then call finishRefresh. An empty result is shown by inserting a placeholder entity whose item
 * type selects the no-data layout.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.baselibrary.view.CustomRatingBar;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.LessonCommentEntity;
import com.prilelio.learner.entity.PageRequestEntity;

import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import image.ImageLoader;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import com.prilelio.learner.framelibrary.view.DefaultFooterView;
import app.ui.recycler.holder.ViewCacheHolder;
import app.ui.refresh.PullRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评价页面
 */

public class LessonCommentActivity extends AppBaseActivity
{
    public static final String LESSON_ID_KEY="lessonIdKey";
    public static final String LESSON_SCORE_KEY="lessonScoreKey";
    public static final String LESSON_COMMENT_COUNT_KEY="lessonCommentCountKey";

    public String lessonId;
    public float score;
    public int commentCount;

    @BindView(R.id.view_lesson_comment_refresh)public AutoSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_lesson_score)public TextView mScoreTv;
    @BindView(R.id.view_lesson_star)public CustomRatingBar mStarView;
    @BindView(R.id.tv_lesson_comment_count)public TextView mCommentCountTv;
    @BindView(R.id.recycler_lesson_comment)public PullToRefreshRecyclerView mRecyclerView;

    public List<LessonCommentEntity> comments=new ArrayList<>();
    public CommentAdapter adapter;

    /**
     * pageIndex is the next page to request. It advances only after a page arrives while more
     * pages remain.
     */
    public int pageIndex=1;
    public int pageSize=20;

    /**
     * 上拉加载视图
     */
    public PullRefreshHeader presenter;

    @Override
    public int getLayoutId() { return R.layout.activity_lesson_comment; }

    @Override
    public String getTitleText() { return "课程评价"; }

    @Override
    public void parseArguments(Bundle bundle)
    {
        lessonId=bundle.getString(LESSON_ID_KEY);
        score=bundle.getFloat(LESSON_SCORE_KEY);
        commentCount=bundle.getInt(LESSON_COMMENT_COUNT_KEY);
    }

    @Override
    public void initViews()
    {
        mRefreshLayout.setOnRefreshListener(new RefreshListener());
        mRefreshLayout.setColorSchemeResources(R.color.color_theme);
        // initData sends no request; the refresh listener is attached before autoRefresh is
        // called.
        mRefreshLayout.autoRefresh();

        LinearLayoutManager lm=new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(lm);
        adapter=new CommentAdapter(mContext,comments,new ItemLayoutProvider());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnPullToRefreshListener(new LoadMoreListener());
        presenter=new DefaultFooterView();
        mRecyclerView.setLoadEnable(true);
        mStarView.setEnabled(false);
        // The star bar shows half the score, so a score of 8.0 gives a star mark of 4. The bar is
        // disabled so the user cannot change it.
        mScoreTv.setText(""+score);
        mStarView.setStarMark(score/2.0F);
        mCommentCountTv.setText("共"+commentCount+"条评价");
    }

    @Override
    public void initData() { }

    private void requestComments(final boolean isRefresh)
    {
        // lessonId goes through StringUtils.safeNumber before Integer.parseInt. The current
        // pageIndex and a pageSize of 20 select the page.
        ApiClient.getLessonCommentList(mContext, Integer.parseInt(StringUtils.safeNumber(lessonId)), pageIndex, pageSize, new ApiCallback<PageRequestEntity>()
        {
            @Override
            public void onSuccess(PageRequestEntity pageRequestEntity)
            {
                // A null body still ends the spinner and the footer's loading state, but leaves
                // the list as it was.
                if(pageRequestEntity == null)
                {
                    finishRefresh(isRefresh);
                    return;
                }
                onCommentsLoaded(isRefresh,pageRequestEntity.getLessonCommentList(),pageRequestEntity.getPageTotal());
            }

            @Override
            public void onFail(Context ctx, String errorCode, String errorTip)
            {
                super.onFail(ctx, errorCode, errorTip);
                // After the base class handles the failure, onLoadEmpty keeps any comments already
                // shown and adds the placeholder only when the list is empty.
                LessonCommentActivity.this.onLoadEmpty(isRefresh);
            }

            @Override
            public void onError(Context ctx, String errorCode, String errorTip)
            {
                super.onError(ctx, errorCode, errorTip);
                LessonCommentActivity.this.onLoadEmpty(isRefresh);
            }
        });
    }

    public void onCommentsLoaded(boolean isRefresh,List<LessonCommentEntity> commentList,int pageTotal)
    {
        // Returns early when mUnbinder is null, skipping all list and view updates.
        if(mUnbinder == null)
            return;

        if(isRefresh)
            comments.clear();

        if(commentList!=null)
            comments.addAll(commentList);

        // The footer creator is attached on the first result only; later pages reset it instead.
        if(mRecyclerView.getLoadViewCreator()==null)
            mRecyclerView.addLoadViewCreator(presenter);

        // Example with pageTotal 3: the refresh loads page 1 and sets pageIndex to 2, and loading
        // more reaches 3. The third page meets pageIndex >= pageTotal, so the footer shows no more
        // data and pageIndex stays at 3. A refresh that returns nothing shows the placeholder
        // instead.
        if(pageIndex>=pageTotal)
        {
            if(isRefresh && comments.size()==0)
            {
                showEmptyPlaceholder();
                mRecyclerView.showEmpty();
            }
            else
                mRecyclerView.showNoMoreData();
        }
        else
        {
            mRecyclerView.resetLoadViewCreator(presenter);
            pageIndex++;
        }
        adapter.notifyDataSetChanged();

        finishRefresh(isRefresh);

    }

    public void onLoadEmpty(boolean isRefresh)
    {
        if(mUnbinder == null)
            return;

        if(comments.size()==0)
        {
            showEmptyPlaceholder();
            adapter.notifyDataSetChanged();
        }

        finishRefresh(isRefresh);
    }

    /**
     * 显示空白占位符
     */
    public void showEmptyPlaceholder()
    {
        // Clearing first makes the placeholder the only row, so it never appears beside real
        // comments. A later refresh clears it again.
        comments.clear();
        LessonCommentEntity entity=new LessonCommentEntity();
        entity.setItemType(1);
        comments.add(entity);
    }

    public void finishRefresh(boolean isRefresh)
    {
        if(mUnbinder == null)
            return;

        // Only a refresh starts the spinner, so only a refresh stops it here. stopLoad is called
        // in either case.
        if(mRefreshLayout != null && isRefresh)
            mRefreshLayout.setRefreshing(false);

        if(mRecyclerView!=null)
            mRecyclerView.stopLoad();
    }

    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
    {

        @Override
        public void onRefresh()
        {
            // Starts again from the first page; onCommentsLoaded clears the old list because
            // isRefresh is true.
            pageIndex=1;
            requestComments(true);
        }
    }

    public class LoadMoreListener implements PullToRefreshRecyclerView.OnPullToRefreshListener
    {

        /**
         * Does nothing; swipe-down refreshing goes through RefreshListener instead.
         */
        @Override
        public void onRefresh()
        {

        }

        @Override
        public void onLoad()
        {
            requestComments(false);
        }

    }

    public class ItemLayoutProvider implements ItemViewTypeProvider<LessonCommentEntity>
    {

        /**
         * Returns a layout id as the view type. itemType 0 is a real comment; any other value,
         * such as the placeholder's 1, gets the no-data layout.
         */
        @Override
        public int getViewType(LessonCommentEntity lessonCommentEntity, int position)
        {
            if(lessonCommentEntity.getItemType()==0)
                return R.layout.layout_item_lesson_comment;
            else
                return R.layout.layout_item_common_no_data;
        }
    }

    public class CommentAdapter extends BaseRecyclerAdapter<LessonCommentEntity>
    {

        public CommentAdapter(Context context,List<LessonCommentEntity> items,ItemViewTypeProvider<LessonCommentEntity> itemViewTypeProvider)
        {
            super(context,items, itemViewTypeProvider);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int position, LessonCommentEntity item)
        {
            // Placeholder rows need no binding. A real comment's score is halved for its stars
            // like the header's, so a score of 7 becomes a star mark of 3.5.
            if(item.getItemType()==0)
            {
                ImageView headView = (ImageView) holder.findView(R.id.iv_item_lesson_comment_head);
                ImageLoader.load(context,item.getHeadUrl(),headView);
                holder.setText(R.id.iv_item_lesson_comment_name,StringUtils.nullToEmpty(item.getUserName()));
                CustomRatingBar customRatingBar=(CustomRatingBar)holder.findView(R.id.iv_item_lesson_comment_star);
                customRatingBar.setEnabled(false);
                customRatingBar.setStarMark(item.getScore()/2.0F);
                holder.setText(R.id.iv_item_lesson_comment_date,StringUtils.nullToEmpty(item.getDate()));
                holder.setText(R.id.iv_item_lesson_comment_content,StringUtils.nullToEmpty(item.getComment()));
            }
        }
    }

}
