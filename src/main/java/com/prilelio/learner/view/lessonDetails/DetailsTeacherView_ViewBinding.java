/*
 * Binds the six display views of DetailsTeacherView by id and attaches its two @OnClick methods to
 * their child views. Each click goes through a DebouncingOnClickListener, which drops a repeat
 * click that arrives before the previous one has been handled. The clickable views are kept in
 * fields, so unbind can detach their listeners as well as clear the target's fields.
 */
package com.prilelio.learner.view.lessonDetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CircleImageView;

public class DetailsTeacherView_ViewBinding implements Unbinder {
  public DetailsTeacherView target;

  /**
   * Kept only so that unbind can remove the listener set on it. Both this field and
   * lessonCommentView are null after unbind.
   */
  public View lessonMoreView;

  public View lessonCommentView;

  @UiThread
  public DetailsTeacherView_ViewBinding(DetailsTeacherView target) {
    this(target, target);
  }

  @UiThread
  public DetailsTeacherView_ViewBinding(final DetailsTeacherView target, View source) {
    this.target = target;

    target.teacherName = Utils.findRequiredViewAsType(source, R.id.tv_item_uncle_name, "field 'teacherName'", TextView.class);
    target.teacherSchool = Utils.findRequiredViewAsType(source, R.id.tv_item_uncle_school, "field 'teacherSchool'", TextView.class);
    target.teacherJob = Utils.findRequiredViewAsType(source, R.id.tv_item_uncle_job, "field 'teacherJob'", TextView.class);
    target.workYear = Utils.findRequiredViewAsType(source, R.id.tv_item_uncle_work_year, "field 'workYear'", TextView.class);
    target.detailDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_uncle_detail_desc, "field 'detailDesc'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.iv_item_uncle_head_img, "field 'headImg'", CircleImageView.class);

    // The description string names the bound method and appears in the failure message if the id
    // is missing from the layout.
    lessonMoreView = Utils.findRequiredView(source, R.id.tv_item_uncle_lesson_more, "method 'clickLessonMore'");
    lessonMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final, so this listener calls the card it was bound to.
        target.clickLessonMore(v);
      }
    });
    lessonCommentView = Utils.findRequiredView(source, R.id.tv_lesson_details_comment, "method 'clickLessonComment'");
    lessonCommentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLessonComment(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsTeacherView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherName = null;
    target.teacherSchool = null;
    target.teacherJob = null;
    target.workYear = null;
    target.detailDesc = null;
    target.headImg = null;

    // The listeners capture target, so they are removed to stop the child views keeping the card
    // reachable after unbind.
    lessonMoreView.setOnClickListener(null);
    lessonMoreView = null;
    lessonCommentView.setOnClickListener(null);
    lessonCommentView = null;
  }
}
