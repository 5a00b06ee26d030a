/*
 * Shows one live lesson order as a list row, with the same layout setup and row click behaviour as
 * the lesson order row but with no refund or confirm actions. setOrder fills date, order number,
 * images, names and price, shows the state label only for finished orders, and shows the comment
 * button only when the order allows comments. The comment button forwards to the listener's
 * onApply, and a row click opens lesson details when the order has a lesson id.
 */
package com.prilelio.learner.view.order;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LessonOrderEntity;
import com.prilelio.learner.ui.activity.LessonDetailsActivity;

import app.activity2.CrashLogger;
import app.filter.callback.FilterActionListener;
import image.ImageLoader;

public class LiveLessonOrderItemView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.iv_live_lesson_order_school_image)
    public ImageView mOrderSchoolIv;
    @BindView(R.id.tv_live_lesson_order_school_title)
    public TextView mOrderSchoolTv;
    @BindView(R.id.tv_live_lesson_order_date)
    public TextView mOrderDateTv;
    @BindView(R.id.tv_live_lesson_order_state)
    public TextView mOrderStateTv;
    @BindView(R.id.iv_live_lesson_order_image)
    public ImageView mOrderLessonIv;
    @BindView(R.id.tv_live_lesson_order_title)
    public TextView mOrderLessonTv;
    @BindView(R.id.tv_live_lesson_order_price)
    public TextView mOrderPriceTv;
    @BindView(R.id.tv_live_lesson_order_code)
    public TextView mOrderCodeTv;
    @BindView(R.id.tv_live_lesson_order_btn_comment)
    public TextView mCommentBtnTv;

    public Context context;
    public static final String TAG = LiveLessonOrderItemView.class.getSimpleName();
    public LessonOrderEntity lessonOrder;
    public FilterActionListener listener;

    public LiveLessonOrderItemView(Context context) {
        this(context, null);
    }

    public LiveLessonOrderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveLessonOrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.color.color_white));
        // Inflating into this view and binding wires the @BindView fields and the @OnClick comment
        // handler.
        ButterKnife.bind(this, RelativeLayout.inflate(this.context, R.layout.view_item_live_lesson_order, this));
        this.setOnClickListener(this);
    }

    /**
     * Both fields are stored before the null check, so a null order clears the reference and makes
     * later clicks do nothing, while the views keep their old content.
     */
    public void setOrder(final LessonOrderEntity lessonOrder, FilterActionListener listener) {
        this.listener = listener;
        this.lessonOrder = lessonOrder;

        if (lessonOrder == null) return;

        mOrderDateTv.setText("支付时间:" + lessonOrder.getCreateDate());
        mOrderCodeTv.setText("订单号:" + StringUtils.nullToEmpty(lessonOrder.getOrderNo()));

        // Unlike the other order row, an unfinished order hides the label with INVISIBLE, keeping
        // its space in the layout.
        if (lessonOrder.isOrderFinish()) {
            mOrderStateTv.setVisibility(VISIBLE);
            mOrderStateTv.setText("已完成");
        } else {
            mOrderStateTv.setText("");
            mOrderStateTv.setVisibility(INVISIBLE);
        }

        // Setting both visibilities on every call keeps a reused row from showing the previous
        // order's button.
        if (lessonOrder.isOrderCanComment()) {
            mCommentBtnTv.setVisibility(View.VISIBLE);
        } else {
            mCommentBtnTv.setVisibility(GONE);
        }

        ImageLoader.load(context, lessonOrder.getLessonImageUrl(), mOrderLessonIv);
        ImageLoader.load(context, lessonOrder.getSchoolLogoUrl(), mOrderSchoolIv);
        mOrderSchoolTv.setText(lessonOrder.getSchoolName());
        mOrderLessonTv.setText(StringUtils.nullToEmpty(lessonOrder.getLessonTitle()));
        mOrderPriceTv.setText("合计金额：" + StringUtils.formatPrice(context, lessonOrder.getPrice()));
    }

    @OnClick(R.id.tv_live_lesson_order_btn_comment)
    public void clickCommentOrder(View view) {
        // Does not check the order or the login state; availability rests on the visibility chosen
        // in setOrder.
        if (listener != null) listener.onApply();
    }

    @Override
    public void onClick(View v) {
        CrashLogger.infoLog(TAG, "点击订单条目");
        // The details screen opens only for a non-null order with a non-empty lesson id, which is
        // passed under "lessonIdKey".
        if (lessonOrder != null && !StringUtils.isEmpty(lessonOrder.getLessonId())) {
            Intent intent = new Intent(context, LessonDetailsActivity.class);
            intent.putExtra("lessonIdKey", lessonOrder.getLessonId());
            context.startActivity(intent);
        }
    }
}
