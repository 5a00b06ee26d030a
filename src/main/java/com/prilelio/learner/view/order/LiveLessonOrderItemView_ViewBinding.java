/*
 * Binds the views of a live-lesson order list item to the fields of LiveLessonOrderItemView and
 * sends taps on its comment button to that view's clickCommentOrder. The constructor looks up each
 * required child view by resource id, stores it in the target's field and registers one debounced
 * click listener. unbind later nulls the same fields and removes that listener, and it may run
 * only once per binding, because a second call throws.
 */
package com.prilelio.learner.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilelio.learner.R;

/**
 * 功能：直播课程订单列表item View 视图组件绑定类
 */
public class LiveLessonOrderItemView_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is also how a repeated unbind is detected.
     */
    public LiveLessonOrderItemView target;

    /**
     * Kept only so that unbind can detach the click listener from the comment button.
     */
    public View commentBtnView;

    @UiThread
    public LiveLessonOrderItemView_ViewBinding(LiveLessonOrderItemView target) {
        // Uses the item view itself as the root to search, which suits a view that has already
        // inflated its own layout.
        this(target, target);
    }

    @UiThread
    public LiveLessonOrderItemView_ViewBinding(final LiveLessonOrderItemView target, View source) {
        this.target = target;

        // Throws IllegalStateException, naming the quoted field, if the id is missing under source
        // or the view is not a TextView.
        target.mOrderDateTv = Utils.findRequiredViewAsType(source, R.id.tv_live_lesson_order_date, "field 'mOrderDateTv'", TextView.class);
        target.mOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_live_lesson_order_code, "field 'mOrderCodeTv'", TextView.class);
        target.mOrderLessonIv = Utils.findRequiredViewAsType(source, R.id.iv_live_lesson_order_image, "field 'mOrderLessonIv'", ImageView.class);
        target.mOrderSchoolIv = Utils.findRequiredViewAsType(source, R.id.iv_live_lesson_order_school_image, "field 'mOrderSchoolIv'", ImageView.class);
        target.mOrderSchoolTv = Utils.findRequiredViewAsType(source, R.id.tv_live_lesson_order_school_title, "field 'mOrderSchoolTv'", TextView.class);
        target.mOrderLessonTv = Utils.findRequiredViewAsType(source, R.id.tv_live_lesson_order_title, "field 'mOrderLessonTv'", TextView.class);
        target.mOrderPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_live_lesson_order_price, "field 'mOrderPriceTv'", TextView.class);
        target.mOrderStateTv = Utils.findRequiredViewAsType(source, R.id.tv_live_lesson_order_state, "field 'mOrderStateTv'", TextView.class);
        // Fetched as a plain View first because the same view serves both as the mCommentBtnTv
        // field and as the click target.
        View view = Utils.findRequiredView(source, R.id.tv_live_lesson_order_btn_comment, "field 'mCommentBtnTv' and method 'clickCommentOrder'");
        target.mCommentBtnTv = Utils.castView(view, R.id.tv_live_lesson_order_btn_comment, "field 'mCommentBtnTv'", TextView.class);
        commentBtnView = view;
        // The debouncing listener drops extra taps that arrive before it re-enables itself, so a
        // quick double tap runs clickCommentOrder once.
        commentBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCommentOrder(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before nulling it, so the fields can still be cleared through
        // t.
        LiveLessonOrderItemView t = target;

        // A second unbind on the same binding reaches this branch and fails.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;

            t.mOrderDateTv = null;
            t.mOrderCodeTv = null;
            t.mOrderLessonIv = null;
            t.mOrderSchoolIv = null;
            t.mOrderSchoolTv = null;
            t.mOrderLessonTv = null;
            t.mOrderPriceTv = null;
            t.mOrderStateTv = null;
            t.mCommentBtnTv = null;
            // Detaching the listener drops the anonymous class's reference to the item view.
            commentBtnView.setOnClickListener(null);
            commentBtnView = null;
        }
    }
}
