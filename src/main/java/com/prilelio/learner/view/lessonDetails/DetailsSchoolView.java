/*
 * Shows a card for the school behind a lesson and opens that school's detail screen when tapped.
 * The card starts hidden; setViewShow fills the image, bold name and a two-line introduction from
 * a LessonEntity, and makes the card visible only when the entity has a nonzero school id. onClick
 * reads the schoolId that setViewShow stored, so setViewShow must run before a tap can navigate.
 */
package com.prilelio.learner.view.lessonDetails;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.ui.activity.SchoolDetailsActivity;

import image.ImageLoader;
import app.activity2.TextViewUtils;

public class DetailsSchoolView extends LinearLayout implements View.OnClickListener {

    public static final String TAG = DetailsSchoolView.class.getSimpleName();

    @BindView(R.id.iv_details_school_image)
    public ImageView mSchoolImageIv;
    @BindView(R.id.iv_details_school_name)
    public TextView mSchoolTitleTv;
    @BindView(R.id.iv_details_school_introduce)
    public TextView mSchoolIntroduceTv;

    public Context context;

    /**
     * Set only by setViewShow from a nonzero entity id. The default 0 means there is no school,
     * and onClick then has nothing to open.
     */
    public int schoolId;

    public DetailsSchoolView(Context context) {
        this(context, null);
    }

    public DetailsSchoolView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsSchoolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Stays hidden until setViewShow gets an entity with a school, so an empty card never
        // shows.
        setVisibility(GONE);

        // With attachToRoot true, the layout's children are added under this view and inflate
        // returns this view itself, so the binding below looks up the ids inside this card.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_lesson_details_school_info, this, true);

        ButterKnife.bind(this, view);

        initListener();
    }

    private void initListener() {
        // The whole card is the click target, not one child view.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (schoolId != 0) {
            Intent intent = new Intent(context, SchoolDetailsActivity.class);
            intent.putExtra("schoolIdKey", schoolId);
            context.startActivity(intent);
        }
    }

    public void setViewShow(LessonEntity data){
        // A null entity and a school id of 0 both take the else branch and hide the card. For
        // example, an entity with schoolId 0 leaves the view GONE and does not change the stored
        // schoolId.
        if (data != null && data.getSchoolId() != 0) {
            setVisibility(VISIBLE);
            schoolId = data.getSchoolId();
            ImageLoader.load(context, data.getSchoolImage(), mSchoolImageIv);
            TextViewUtils.setBoldText(mSchoolTitleTv);
            mSchoolTitleTv.setText(StringUtils.nullToEmpty(data.getSchoolName()));
            mSchoolIntroduceTv.setMaxLines(2);
            mSchoolIntroduceTv.setEllipsize(TextUtils.TruncateAt.END);
            mSchoolIntroduceTv.setText(StringUtils.nullToEmpty(data.getSchoolIntroduce()));

        } else {
            setVisibility(GONE);
        }
    }

}
