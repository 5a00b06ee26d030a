/*
 * Shows one lesson order as a list row and handles its buttons. The constructor inflates the row
 * layout into this view, binds the fields and makes the whole row clickable. setOrder stores the
 * order and listener, then fills text and images and picks the state label and button visibility,
 * using one rule set for lessons whose isUnderLineLesson is true and another for the rest. A row
 * click opens lesson details. Confirm and comment are passed to the listener, while refund calls
 * the API itself and updates both the entity and the row on success.
 */
package com.prilelio.learner.view.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LessonOrderEntity;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.ui.activity.LessonDetailsActivity;

import app.activity2.CrashLogger;
import app.filter.callback.FilterActionListener;
import app.network.api.ApiClient;
import image.ImageLoader;
import app.network.callback.ApiCallback;
import app.framework.login.LoginNavigator;

public class LessonOrderItemView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.tv_lesson_order_code)
    public TextView mOrderCodeTv;
    @BindView(R.id.tv_lesson_order_time)
    public TextView mOrderTimeTv;
    @BindView(R.id.tv_lesson_order_state)
    public TextView mOrderStateTv;
    @BindView(R.id.iv_lesson_order_image)
    public ImageView mOrderLessonIv;
    @BindView(R.id.tv_lesson_order_title)
    public TextView mOrderLessonTv;
    @BindView(R.id.iv_lesson_order_school_image)
    public ImageView mOrderSchoolIv;
    @BindView(R.id.tv_lesson_order_school_title)
    public TextView mOrderSchoolTv;
    @BindView(R.id.tv_lesson_order_price)
    public TextView mOrderPriceTv;
    @BindView(R.id.ll_lesson_order_btn_group)
    public LinearLayout mOrderBtnLayout;
    @BindView(R.id.tv_lesson_order_btn_comment)
    public TextView mCommentBtnTv;

    /**
     * Used for image loading, price formatting and starting activities; the refund callback casts
     * it to Activity, so that path needs an Activity context.
     */
    public Context context;
    public static final String TAG = LessonOrderItemView.class.getSimpleName();
    public LessonOrderEntity lessonOrder;
    public FilterActionListener listener;

    public LessonOrderItemView(Context context) {
        this(context, null);
    }

    public LessonOrderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonOrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.color.color_white));
        // Inflating with this as root attaches the layout's children to this view, and binding
        // against that result fills the @BindView fields and wires the @OnClick buttons.
        ButterKnife.bind(this, RelativeLayout.inflate(this.context, R.layout.view_item_lesson_order, this));
        this.setOnClickListener(this);
    }

    /**
     * The order and listener are stored before the null check, so a null order clears the old
     * reference and later clicks do nothing, while the views keep their previous content.
     */
    public void setOrder(final LessonOrderEntity lessonOrder, FilterActionListener listener) {
        this.lessonOrder = lessonOrder;
        this.listener = listener;

        if (lessonOrder == null) return;

        ImageLoader.load(context, lessonOrder.getLessonImageUrl(), mOrderLessonIv);
        mOrderLessonTv.setText(StringUtils.nullToEmpty(lessonOrder.getLessonTitle()));

        ImageLoader.load(context, lessonOrder.getSchoolLogoUrl(), mOrderSchoolIv);
        mOrderSchoolTv.setText(lessonOrder.getSchoolName());

        mOrderPriceTv.setText("合计金额：" + StringUtils.formatPrice(context, lessonOrder.getPrice()));

        mOrderCodeTv.setText("订单号:" + StringUtils.nullToEmpty(lessonOrder.getOrderNo()));
        mOrderTimeTv.setText("支付时间:" + lessonOrder.getCreateDate());

        // Each branch sets the label, the button group and the comment button, so a reused row
        // never keeps another order's state. For example, an under-line order that is neither
        // refunded nor finished and not yet confirmed gets no label, visible buttons, and a
        // comment button only if isOrderConfirm is true.
        if (lessonOrder.isUnderLineLesson()) {
            if (lessonOrder.isOrderRefund()) {
                mOrderStateTv.setVisibility(View.VISIBLE);
                mOrderStateTv.setText("已退款");
            } else if (lessonOrder.isOrderFinish()) {
                mOrderStateTv.setVisibility(VISIBLE);
                mOrderStateTv.setText("已完成");
            } else {
                mOrderStateTv.setVisibility(GONE);
                mOrderStateTv.setText("");
            }

            if (lessonOrder.isOrderNotConfirm()) {
                mOrderBtnLayout.setVisibility(View.VISIBLE);
            } else { // 隐藏退款和确认完成按钮
                // INVISIBLE hides the refund and confirm buttons but keeps their space, so the row
                // height does not change between states.
                mOrderBtnLayout.setVisibility(INVISIBLE);
            }

            if (lessonOrder.isOrderConfirm()) {
                mCommentBtnTv.setVisibility(View.VISIBLE);
            } else {
                mCommentBtnTv.setVisibility(GONE);
            }
        } else {
            if (lessonOrder.isOrderFinish()) {
                mOrderStateTv.setVisibility(VISIBLE);
                mOrderStateTv.setText("已完成");
            } else {
                mOrderStateTv.setText("");
                mOrderStateTv.setVisibility(GONE);
            }

            // Orders that are not under-line lessons never offer refund or confirm here; only the
            // comment button can appear, decided by isOrderCanComment.
            mOrderBtnLayout.setVisibility(INVISIBLE);
            if (lessonOrder.isOrderCanComment()) {
                mCommentBtnTv.setVisibility(View.VISIBLE);
            } else {
                mCommentBtnTv.setVisibility(GONE);
            }
        }
    }

    /**
     * Updates the entity first and then mirrors the confirmed state on screen; it dereferences
     * lessonOrder, so a non-null order must be set.
     */
    public void markConfirmed() {
        lessonOrder.setOrderConfirmCanComment();
        mOrderStateTv.setVisibility(GONE);
        mOrderBtnLayout.setVisibility(INVISIBLE);
        mCommentBtnTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        CrashLogger.infoLog(TAG, "点击订单条目");
        // Nothing opens unless the order carries a non-empty lesson id, which is passed to the
        // details screen under "lessonIdKey".
        if (lessonOrder != null && !StringUtils.isEmpty(lessonOrder.getLessonId())) {
            Intent intent = new Intent(context, LessonDetailsActivity.class);
            intent.putExtra("lessonIdKey", lessonOrder.getLessonId());
            context.startActivity(intent);
        }
    }

    @OnClick(R.id.tv_lesson_order_btn_confirm)
    public void clickConfirm(View view) {
        // The check repeats the condition that makes the buttons visible, so a click arriving
        // after the row holds a different order state is ignored.
        if (lessonOrder != null && lessonOrder.isUnderLineLesson() && lessonOrder.isOrderNotConfirm()) {
            CrashLogger.infoLog(TAG, "点击确认完成");

            if (!User.getInstance().isLogin(context)) {
                LoginNavigator.startLogin();
                return;
            }

            // No request is made here; after the login check the confirm action is handed to the
            // listener through onClear.
            if (listener != null) listener.onClear();
        }
    }

    @OnClick(R.id.tv_lesson_order_btn_refund)
    public void clickRefund(View view) {
        if (lessonOrder != null && lessonOrder.isUnderLineLesson() && lessonOrder.isOrderNotConfirm()) {
            CrashLogger.infoLog(TAG, "点击申请退款");

            if (!User.getInstance().isLogin(context)) {
                LoginNavigator.startLogin();
                return;
            }

            // The order is captured so the success callback updates the order that was refunded,
            // even if this row is rebound in the meantime.
            final LessonOrderEntity refundOrder = lessonOrder;
            ApiClient.applyLessonRefund(context, lessonOrder.getOrderId(), new ApiCallback<Object>((Activity) context, true) {
                @Override
                public void onSuccess(Object o) {
                    refundOrder.setOrderRefund();
                    // The entity is always marked refunded, but the views are changed only if this
                    // row still shows that same order.
                    if (LessonOrderItemView.this.lessonOrder != refundOrder) return;
                    mOrderStateTv.setVisibility(View.VISIBLE);
                    mOrderStateTv.setText("已退款");
                    // 退款成功隐藏退款和确认完成按钮
                    mOrderBtnLayout.setVisibility(INVISIBLE);
                    mCommentBtnTv.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * No state or login check here; whether the button can be pressed depends only on the
     * visibility set by setOrder and markConfirmed.
     */
    @OnClick(R.id.tv_lesson_order_btn_comment)
    public void clickCommentOrder(View view) {
        if (listener != null) listener.onApply();
    }
}
