/*
 * A clickable list row that shows one school's logo, name, labels, score text, star rating and
 * introduction. setViewShow stores the entity and fills the child views; onClick reads that same
 * stored entity and opens SchoolDetailsActivity with the school's id. Until setViewShow has been
 * given a non-null entity, tapping the row does nothing.
 */
package com.prilelio.learner.view.school;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.CustomRatingBar;
import com.prilelio.learner.baselibrary.view.LabelLayout.CustomLabelLayout;
import com.prilelio.learner.entity.SchoolEntity;
import com.prilelio.learner.ui.activity.SchoolDetailsActivity;

import image.ImageLoader;

/**
 * 找院校  item Item
 */

public class SchoolItemView extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = SchoolItemView.class.getSimpleName();

    /**
     * Kept so image loading and starting the detail screen use the context the view was created
     * with.
     */
    public Context context;

    @BindView(R.id.iv_item_school_image)
    public ImageView mSchoolImageIv;

    @BindView(R.id.tv_item_school_name)
    public TextView mSchoolNameTv;

    @BindView(R.id.view_item_school_label)
    public CustomLabelLayout mSchoolLabelLayout;

    @BindView(R.id.tv_item_school_score)
    public TextView mScoreTv;

    @BindView(R.id.view_item_school_score)
    public CustomRatingBar mScoreView;

    @BindView(R.id.tv_item_school_introduce)
    public TextView mIntroduceTv;

    public SchoolEntity entity;

    public SchoolItemView(Context context) {
        this(context, null);
    }

    public SchoolItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchoolItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The white background is set on the row itself, behind the inflated children.
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));

        // Binding must come before the line that disables mScoreView, which is null until bind
        // fills it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_item_school, this, true));

        // The whole row is the click target, not any single child view.
        setOnClickListener(this);

        mScoreView.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Guards taps that come before setViewShow or after it was passed null.
        if (entity == null) {
            return;
        }
        Intent intent = new Intent(context, SchoolDetailsActivity.class);
        // The id travels under the extra key schoolIdKey, so the receiving screen must read that
        // exact string.
        intent.putExtra("schoolIdKey", entity.getId());
        context.startActivity(intent);
    }

    public void setViewShow(SchoolEntity entity) {
        // Stored even when null, so null turns off navigation but leaves the previous school's
        // content on screen.
        this.entity = entity;
        if (entity == null) {
            return;
        }
        //院校logo
        ImageLoader.load(context, entity.getLogoUrl(), mSchoolImageIv);
        //院校名称
        mSchoolNameTv.setText(StringUtils.nullToEmpty(entity.getName()));
        //标签
        mSchoolLabelLayout.setLabelsStr(entity.getLabels());
        mScoreTv.setText("评分：" + entity.getScore());
        // The star mark is half the score; a score of 8, for example, gives a mark of 4.
        mScoreView.setStarMark(entity.getScore() / 2);

        mIntroduceTv.setText(StringUtils.nullToEmpty(entity.getIntroduce()));
    }

}
