/*
 * A horizontal, vertically centred row of left icon, text and arrow that acts as a select-only
 * field: tapping it flips the arrow and reports the tap, while the owner fills in the shown text
 * and a separate id. The constructor inflates the layout into itself, binds the three views, reads
 * the XML attributes into the public style fields and then applies them. That order is needed
 * because applyStyles uses both the bound views and the values read. The id lives in the content
 * TextView's tag, so setText and setConditionId change independently.
 */
package com.prilelio.learner.view.inputView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;

import app.activity2.CrashLogger;
import app.activity2.DensityUtil;
import app.activity2.TextViewUtils;

/**
 * 选择框输入View(通常用来只允许用户选择，没有输入功能)
 **/
public class SelectInputView extends LinearLayout implements View.OnClickListener {

    public static final String TAG = SelectInputView.class.getSimpleName();
    public Context context;
    /**
     * 左侧样式
     */
    @BindView(R.id.iv_select_input_icon)
    public ImageView mIconImageIv;
    /**
     * 文本框
     */
    @BindView(R.id.iv_select_input_content)
    public TextView mContentTv;
    /**
     * 右侧图标样式
     */
    @BindView(R.id.iv_select_input_down_arrow)
    public ImageView mArrowIv;

    /**
     * 文本颜色
     */
    public int textColor;
    /**
     * 提示内容
     */
    public String hint;
    /**
     * 提示内容的颜色
     */
    public int hintColor;
    /**
     * 内容字体大小
     */
    public int textSize;
    /**
     * 左侧图标
     */
    public int iconResId;
    public ItemClickListener itemClickListener;

    public SelectInputView(Context context) {
        this(context, null);
    }

    public SelectInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view itself, so the bind below searches the
        // children just added to it.
        View view = inflater.inflate(R.layout.view_select_input, this, true);

        ButterKnife.bind(this, view);

        readAttributes(context, attrs);
        applyStyles();
    }

    /**
     * 读入属性值
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // A null attrs yields the fallback values below. The raw indexes 0 to 4 must match the
        // attribute order of R.styleable.SelectInputView; reordering that declaration changes what
        // each index reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectInputView);
        hint = typedArray.getString(3);
        hintColor = typedArray.getColor(1, ContextCompat.getColor(this.context, R.color.color_c1c1c1));
        textColor = typedArray.getColor(0, ContextCompat.getColor(this.context, R.color.color_333333));
        textSize = typedArray.getDimensionPixelSize(2, DensityUtil.sp2px(this.context, 14.0F));

        // 0 means no icon; applyStyles then hides the icon view.
        iconResId = typedArray.getResourceId(4, 0);
        typedArray.recycle();
    }

    /**
     * 应用样式
     */
    private void applyStyles() {
        if (!StringUtils.isEmpty(hint)) {
            mContentTv.setHint(hint);
        }
        TextViewUtils.setTextSizePx(mContentTv, textSize);
        // A colour of 0, which is fully transparent, is treated as unset and leaves the TextView's
        // own colour in place.
        if (hintColor != 0) mContentTv.setHintTextColor(hintColor);
        if (textColor != 0) mContentTv.setTextColor(textColor);
        if (iconResId != 0) {
            mIconImageIv.setVisibility(View.VISIBLE);
            mIconImageIv.setImageResource(iconResId);
        } else {
            mIconImageIv.setVisibility(View.GONE);
        }

        // Registers the row itself as the click target, routing its taps to onClick.
        setOnClickListener(this);
    }

    /**
     * 获取该选项的id
     *
     * @return 该选项的id
     */
    public String getConditionId() {
        // "" until setConditionId has been called (String.valueOf would turn the null tag into
        // "null", which passes the callers' isEmpty checks).
        return mContentTv.getTag() == null ? "" : String.valueOf(mContentTv.getTag());
    }

    /**
     * 获取显示的内容
     * @return 显示的内容
     */
    public String getText() {
        return mContentTv.getText().toString();
    }

    @Override
    public void onClick(View v) {
        CrashLogger.infoLog(TAG, "点击条目");
        // Flipping first and then reading isSelected gives the new state: closed to open rotates
        // to 180, and open to closed goes back to 0. The listener runs after the arrow has
        // changed.
        mArrowIv.setSelected(!mArrowIv.isSelected());
        mArrowIv.setRotation(mArrowIv.isSelected()?180:0);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v);
        }
    }

    /**
     * 设置该选项的id
     * @param conditionId 该选项的id
     */
    public void setConditionId(String conditionId) {
        mContentTv.setTag(conditionId);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置显示的内容
     */
    public void setText(CharSequence sequence) {
        mContentTv.setText(sequence);
    }

    /**
     * 重置箭头向下
     */
    public void resetArrow() {
        // Sets the state that onClick reads, so the next tap turns the arrow to 180 again.
        mArrowIv.setSelected(false);
        mArrowIv.setRotation(0);
    }


    public interface ItemClickListener {
        /**
         * 条目被点击
         */
        void onItemClick(View view);
    }
}
