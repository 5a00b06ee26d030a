/*
 * Renders one teacher card. The constructor inflates the item layout into this RelativeLayout and
 * binds its child views. setViewShow copies a TeacherInfoEntity's photo, name, company, technical
 * title, job years and introduction into those views. The shown entity is kept in a field, so a
 * tap on the card opens UncleDetailsActivity with that teacher's id. Before any entity is set, or
 * after a null one, taps do nothing.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.entity.TeacherInfoEntity;
import com.prilelio.learner.ui.activity.UncleDetailsActivity;

import image.ImageLoader;

public class UncleItemView extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = UncleItemView.class.getSimpleName();

    @BindView(R.id.iv_item_uncle_head_img)
    public CircleImageView heardView;
    @BindView(R.id.tv_item_uncle_name)
    public TextView uncleName;
    @BindView(R.id.tv_item_uncle_school)
    public TextView uncleSchool;
    @BindView(R.id.tv_item_uncle_job)
    public TextView uncleJob;
    @BindView(R.id.tv_item_uncle_work_year)
    public TextView workYear;
    @BindView(R.id.tv_item_uncle_desc)
    public TextView uncleDesc;

    public Context context;
    public TeacherInfoEntity teacher;

    public UncleItemView(Context context) {
        this(context, null);
    }

    public UncleItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UncleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Passing true attaches the inflated layout as a child of this view, so ButterKnife can
        // find the bound ids inside it; binding must follow inflation or the fields stay null.
        View view = LayoutInflater.from(context).inflate(R.layout.view_uncle_item, this, true);
        ButterKnife.bind(this, view);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Covers taps made before setViewShow, or after it was given null.
        if (null == teacher) {
            return;
        }

        Intent intent = new Intent(context, UncleDetailsActivity.class);
        intent.putExtra("uncleIdKey", teacher.getTeacherId());
        context.startActivity(intent);
    }

    public void setViewShow(TeacherInfoEntity teacher) {
        // The field is assigned before the null check, so passing null clears the target of later
        // taps but leaves the previous texts and image on screen.
        this.teacher = teacher;

        if (null == teacher) return;

        ImageLoader.load(context, teacher.getTeacherImg(), heardView);
        uncleName.setText(teacher.getTeacherName());
        uncleSchool.setText(teacher.getCompany());
        uncleJob.setText(teacher.getTechnical());
        // For example, 5 job years shows as 从业年限：5年.
        workYear.setText("从业年限：" + teacher.getJobYears() + "年");
        uncleDesc.setText(teacher.getIntroduce());
    }
}
