/*
 * Connects LessonDetailsActivity's @BindView fields and @OnClick methods to views in a root view,
 * using ButterKnife's Utils lookups. The constructor assigns the eight annotated fields and wires
 * the back and share views to clickBack and clickShareLesson through debouncing listeners. unbind
 * reverses this by nulling those fields and detaching both listeners. The activity's other views
 * are not covered here; it looks those up itself in initData.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.AutoSwipeRefreshLayout;
import com.prilelio.learner.view.ChangeAlphaScrollView;
import com.prilelio.learner.view.lessonDetails.DetailsImageView;
import com.prilelio.learner.view.lessonDetails.DetailsInfoView;
import com.prilelio.learner.view.lessonDetails.DetailsIntroduceView;
import com.prilelio.learner.view.lessonDetails.DetailsTeacherView;

public class LessonDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared.
   */
  public LessonDetailsActivity target;

  /**
   * The click targets are kept so unbind can detach their listeners.
   */
  public View backView;

  public View shareView;

  @UiThread
  public LessonDetailsActivity_ViewBinding(LessonDetailsActivity target) {
    // Given only the activity, lookups start from the window's decor view, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonDetailsActivity_ViewBinding(final LessonDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw, naming the field or method, when an id is
    // missing or has another type. A layout change therefore fails at bind time rather than later.
    target.mTopView = Utils.findRequiredView(source, R.id.view_lesson_details_top, "field 'mTopView'");
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.view_lesson_details_title_name, "field 'mTitleName'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_lesson_details, "field 'mRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view_lesson_details, "field 'mScrollView'", ChangeAlphaScrollView.class);
    target.mDetailsImageView = Utils.findRequiredViewAsType(source, R.id.view_lessons_top_image, "field 'mDetailsImageView'", DetailsImageView.class);
    target.mDetailsInfoView = Utils.findRequiredViewAsType(source, R.id.view_details_info, "field 'mDetailsInfoView'", DetailsInfoView.class);
    target.mTeacherInfoView = Utils.findRequiredViewAsType(source, R.id.view_lesson_details_score, "field 'mTeacherInfoView'", DetailsTeacherView.class);
    target.mIntroduceView = Utils.findRequiredViewAsType(source, R.id.view_details_introduce, "field 'mIntroduceView'", DetailsIntroduceView.class);
    view = Utils.findRequiredView(source, R.id.view_lesson_details_title_back, "method 'clickBack'");
    backView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap on back or share acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_lesson_details_title_share, "method 'clickShareLesson'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShareLesson(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonDetailsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mTitleName = null;
    target.mRefreshLayout = null;
    target.mScrollView = null;
    target.mDetailsImageView = null;
    target.mDetailsInfoView = null;
    target.mTeacherInfoView = null;
    target.mIntroduceView = null;

    // The listeners are removed so the views stop holding the anonymous classes that reference the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
