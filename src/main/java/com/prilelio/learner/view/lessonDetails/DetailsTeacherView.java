/*
 * Shows a teacher card on the lesson detail screen and starts three screens from it. setViewShow
 * stores the LessonDetailsEntity and fills the name, company, job, years, description and avatar;
 * every click handler then reads that stored entity. A tap on the card opens the teacher's detail
 * screen. Two bound child views open the lesson's comment list or the teacher's other lessons.
 * Until a non-null entity is set, every tap does nothing.
 */
package com.prilelio.learner.view.lessonDetails;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.entity.LessonDetailsEntity;
import com.prilelio.learner.ui.activity.LessonCommentActivity;
import com.prilelio.learner.ui.activity.LessonsListActivity;
import com.prilelio.learner.ui.activity.UncleDetailsActivity;

import image.ImageLoader;

public class DetailsTeacherView extends LinearLayout implements View.OnClickListener {

    public static final String TAG = DetailsTeacherView.class.getSimpleName();

    @BindView(R.id.tv_item_uncle_name)
    public TextView teacherName;
    @BindView(R.id.tv_item_uncle_school)
    public TextView teacherSchool;
    @BindView(R.id.tv_item_uncle_job)
    public TextView teacherJob;
    @BindView(R.id.tv_item_uncle_work_year)
    public TextView workYear;
    @BindView(R.id.tv_item_uncle_detail_desc)
    public TextView detailDesc;
    @BindView(R.id.iv_item_uncle_head_img)
    public CircleImageView headImg;

    public Context context;

    /**
     * Set by setViewShow, null included. Each click handler returns early while it is null.
     */
    public LessonDetailsEntity entity;

    public DetailsTeacherView(Context context) {
        this(context, null);
    }

    public DetailsTeacherView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsTeacherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initView();
    }

    private void initView() {
        // View.inflate with this view as root attaches the layout's views under this card. The
        // binding then finds the ids and wires the two @OnClick methods.
        View view = LinearLayout.inflate(context, R.layout.view_lesson_details_comment, this);
        ButterKnife.bind(this, view);

        initListener();
    }

    public void clear(){

    }

    private void initListener() {
        // Taps on the card that no clickable child takes reach onClick.
        setOnClickListener(this);
    }

    public void setViewShow(LessonDetailsEntity entity) {
        // Stored before the null check, so passing null turns off the click handlers but leaves
        // the old text on screen.
        this.entity = entity;

        if (entity == null)
            return;

        teacherName.setText(entity.getTeacherName());
        teacherSchool.setText(entity.getCompany());
        teacherJob.setText(entity.getTechnical());
        // Puts the years between a fixed label and a unit suffix. For example, 5 shows the label,
        // then 5, then the suffix.
        workYear.setText("从业年限：" + entity.getJobYears() + "年");
        detailDesc.setText(entity.getDetailDesc());

        ImageLoader.load(context, entity.getTeacherImg(), headImg);
    }

    @Override
    public void onClick(View view) {
        if (entity == null)
            return;

        Intent uncleDetailIntent = new Intent(context, UncleDetailsActivity.class);
        // The teacher id is sent under the key uncleIdKey.
        uncleDetailIntent.putExtra("uncleIdKey", entity.getTeacherId());
        context.startActivity(uncleDetailIntent);
    }

    /**
     * 课程评价：打开该课程的评价列表
     */
    @OnClick(R.id.tv_lesson_details_comment)
    public void clickLessonComment(View view) {
        // Without an entity there is no lesson id to pass, so the tap is ignored.
        if (entity == null)
            return;

        Intent commentIntent = new Intent(context, LessonCommentActivity.class);
        commentIntent.putExtra(LessonCommentActivity.LESSON_ID_KEY, entity.getLessonId());
        commentIntent.putExtra(LessonCommentActivity.LESSON_SCORE_KEY, entity.getScore());
        commentIntent.putExtra(LessonCommentActivity.LESSON_COMMENT_COUNT_KEY, entity.getCommentCount());
        context.startActivity(commentIntent);
    }

    /**
     * Does nothing until setViewShow has been given a non-null entity.
     */
    @OnClick(R.id.tv_item_uncle_lesson_more)
    public void clickLessonMore(View view) {
        if (entity == null)
            return;

        Intent uncleDetailIntent = new Intent(context, LessonsListActivity.class);
        // The teacher id is sent under the plain string key lessons_list_teacher_id, unlike the
        // class constants used for the comment screen.
        uncleDetailIntent.putExtra("lessons_list_teacher_id", entity.getTeacherId());
        context.startActivity(uncleDetailIntent);
    }
}
