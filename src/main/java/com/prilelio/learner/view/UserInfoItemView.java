/*
 * Builds one row of a personal-information form from XML attributes: a title plus either an
 * editable field (MODE_EDIT) or a read-only text with a right arrow (MODE_ARROW). The constructor
 * reads the attributes before inflating, because the mode, hint, input type and arrow icon it
 * applies come from them. setContent, getText and getCondition route to whichever view the mode
 * selects, and a tag is stored alongside the text. An ItemCallback set through setCallback hears
 * taps on arrow rows and every change to the field's text.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;

import lib.config.input.filter.EmojiInputFilter;
import lib.config.input.watcher.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：个人信息条目
 * <p>
 */

public class UserInfoItemView extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = UserInfoItemView.class.getSimpleName();

    /**
     * 模式可编辑
     */
    public static final int MODE_EDIT = 1;
    /**
     * 模式只读带向右箭头
     */
    public static final int MODE_ARROW = 2;

    /**
     * 文本输入
     */
    public static final int INPUT_TYPE_TEXT = 1;
    /**
     * 电话输入
     */
    public static final int INPUT_TYPE_PHONE = 2;

    /**
     * These defaults last only where parseAttributes keeps them. title and hint take whatever
     * getString returns, which is null when the attribute is absent.
     */
    public String hint = ""; // 输入提示
    public int mode = MODE_ARROW; // 显示模式
    public String title;   // 标题
    public int inputType = INPUT_TYPE_TEXT; // 默认输入种类
    public int arrowResId = R.mipmap.icon_right_arrow_gray; // 右箭头样式

    @BindView(R.id.tv_item_user_info_title)
    public TextView mTitleTv;
    @BindView(R.id.tv_item_user_info_content)
    public TextView mContentTv;
    @BindView(R.id.et_item_user_info_content)
    public EditText mContentEt;
    @BindView(R.id.iv_item_user_info_right_arrow)
    public ImageView mRightArrowIv;

    public Context context;
    public ItemCallback callback;

    public UserInfoItemView(Context context) {
        this(context, null);
    }

    public UserInfoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Must run before the inflation and setup below, which read mode, hint, inputType and
        // arrowResId.
        parseAttributes(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.view_item_user_info, this, true);
        ButterKnife.bind(this, view);
        setOnClickListener(this);

        // The emoji filter goes in first; the length filter appended further down keeps it because
        // the existing filter array is copied.
        mContentEt.setFilters(new InputFilter[]{new EmojiInputFilter()});

        // 设置条目标题
        mTitleTv.setText(StringUtils.defaultIfEmpty(title, "标题"));
        // 初始化显示模式
        if (mode == MODE_EDIT) {
            mContentEt.setVisibility(VISIBLE);
            mContentTv.setVisibility(GONE);
            mRightArrowIv.setVisibility(GONE);
            mContentEt.setHint(hint);
        } else if (mode == MODE_ARROW) {
            mContentTv.setVisibility(VISIBLE);
            mContentEt.setVisibility(GONE);
            mRightArrowIv.setVisibility(VISIBLE);
        }
        // 输入长度控制
        int len = 100;
        // len starts at 100 and is replaced per type: 18 characters for text, 11 for a phone
        // number. Any other inputType keeps 100 and leaves the EditText's own input type.
        if (inputType == INPUT_TYPE_TEXT) {
            len = 18;
            mContentEt.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (inputType == INPUT_TYPE_PHONE) {
            len = 11;
            mContentEt.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        // 右箭头样式
        mRightArrowIv.setImageResource(arrowResId);

        // Arrays.asList is fixed-size, so it is copied into an ArrayList before the LengthFilter
        // is appended. The result is the emoji filter followed by the length filter.
        List<InputFilter> filterList = new ArrayList<>(Arrays.asList(mContentEt.getFilters()));
        filterList.add(new InputFilter.LengthFilter(len));
        InputFilter[] newFilters = new InputFilter[filterList.size()];
        mContentEt.setFilters(filterList.toArray(newFilters));


        // Fires after every change, including the setText in setContent, so the callback also
        // hears changes made in code.
        mContentEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (callback != null) callback.onTextChanged(UserInfoItemView.this);
            }
        });
    }

    public void setContent(String content, String tag) {
        // Content goes only to the view for the current mode; with any other mode value, nothing
        // is stored.
        if (mode == MODE_EDIT) {
            mContentEt.setText(content);
            mContentEt.setTag(tag);
        } else if (mode == MODE_ARROW) {
            mContentTv.setText(content);
            mContentTv.setTag(tag);
        }
    }

    /**
     * 获取设置的内容
     */
    public String getText() {
        // Any mode other than MODE_EDIT reads the read-only text.
        if (mode == MODE_EDIT) {
            return mContentEt.getText().toString();
        } else {
            return mContentTv.getText().toString();
        }
    }

    /**
     * 获取设置的备注
     */
    public String getCondition() {
        if (mode == MODE_EDIT) {
            // String.valueOf turns a tag that was never set into the text "null" rather than
            // returning null.
            return String.valueOf(mContentEt.getTag());
        } else {
            return String.valueOf(mContentTv.getTag());
        }
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserInfoItemView);
        // Indices are positions in the UserInfoItemView styleable: 4 title, 3 hint, 2 mode, 0
        // inputType, 1 arrow icon. The integer and resource reads fall back to the field defaults.
        title = typedArray.getString(4);
        hint = typedArray.getString(3);
        mode = typedArray.getInt(2, mode);
        inputType = typedArray.getInt(0, inputType);
        arrowResId = typedArray.getResourceId(1, arrowResId);
        typedArray.recycle();
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View view) {
        // Only arrow rows report taps; taps on an edit row are ignored here.
        if (mode == MODE_ARROW && callback != null) {
            callback.onItemClick(this);
        }
    }

    /**
     * Each method receives the row itself, so one implementation can serve several rows and tell
     * them apart.
     */
    public interface ItemCallback {
        /**
         * 当点击item时
         */
        void onItemClick(UserInfoItemView view);

        /**
         * 当输入内容变化时
         */
        void onTextChanged(UserInfoItemView view);
    }

    /**
     * Replaces any earlier callback; null stops both notifications.
     */
    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }
}
