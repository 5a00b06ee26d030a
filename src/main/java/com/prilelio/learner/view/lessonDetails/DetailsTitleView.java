/*
 * Provides a title bar that starts fully transparent and fades to white as the caller feeds it an
 * alpha. initView gives it a white background at alpha 0 and hides the title. applyScrollAlpha
 * then sets the background alpha and, at a threshold, switches the back icon and the title's
 * visibility.
 */
package com.prilelio.learner.view.lessonDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;

public class DetailsTitleView extends RelativeLayout {

    public static final String TAG = DetailsTitleView.class.getSimpleName();

    @BindView(R.id.iv_lesson_details_back)
    public ImageView mBackIv;
    @BindView(R.id.tv_details_title)
    public TextView mTitleTv;

    public Context context;

    public DetailsTitleView(Context context) {
        this(context, null);
    }

    public DetailsTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initView();
    }

    private void initView() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
        // mutate gives this background its own state, so changing its alpha does not change other
        // drawables that share it.
        getBackground().mutate().setAlpha(0);

        View view = LayoutInflater.from(this.context).inflate(R.layout.view_lesson_details_title, this, true);
        ButterKnife.bind(this, view);

        // Stays hidden until applyScrollAlpha gets a value above 200.
        mTitleTv.setVisibility(GONE);
    }

    // Fades the white background in; past 200 the dark back icon and the title are shown
    public void applyScrollAlpha(int alpha) {
        if (getBackground() != null) {
            getBackground().mutate().setAlpha(alpha);
        }

        // Drawable.setAlpha takes values from 0 to 255. A value of 200 keeps the white icon and
        // the hidden title; 201 switches to the black icon and shows the title. The icon is set
        // again on every call.
        if (alpha > 200) {
            mBackIv.setImageResource(R.mipmap.icon_title_back_black);
            mTitleTv.setVisibility(VISIBLE);
        } else {
            mBackIv.setImageResource(R.mipmap.icon_lesson_details_back_white);
            mTitleTv.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        // The text stays hidden until the bar has faded past the threshold.
        mTitleTv.setText(StringUtils.nullToEmpty(title));
    }
}
