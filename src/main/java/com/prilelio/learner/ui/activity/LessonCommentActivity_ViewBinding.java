/*
 * Looks up LessonCommentActivity's five bound views by id and type when constructed, and nulls
 * them on unbind. When only the activity is given, the window's decor view is the search root.
 * Each lookup is required, so a missing id or a view of the wrong class fails during binding with
 * the field name in the message. No click listeners are set, so unbind only clears fields. Calling
 * unbind a second time throws because target is already null.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.baselibrary.view.CustomRatingBar;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;

public class LessonCommentActivity_ViewBinding implements Unbinder
{
    public LessonCommentActivity target;

    @UiThread
    public LessonCommentActivity_ViewBinding(LessonCommentActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LessonCommentActivity_ViewBinding(LessonCommentActivity target, View source)
    {
        // target is kept so that unbind can reach the same activity's fields later.
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_lesson_comment_refresh, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
        target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_lesson_score, "field 'mScoreTv'", TextView.class);
        target.mStarView = Utils.findRequiredViewAsType(source, R.id.view_lesson_star, "field 'mStarView'", CustomRatingBar.class);
        target.mCommentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_lesson_comment_count, "field 'mCommentCountTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_lesson_comment, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        LessonCommentActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRefreshLayout = null;
        target.mScoreTv = null;
        target.mStarView = null;
        target.mCommentCountTv = null;
        target.mRecyclerView = null;
    }
}
