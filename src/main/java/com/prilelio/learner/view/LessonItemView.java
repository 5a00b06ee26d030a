/*
 * Shows one lesson card (cover, title, teacher avatar and name, and a distance) from a
 * LessonItemEntity passed to setViewShow. Tapping the card opens LessonDetailsActivity with that
 * entity's id. The constructor inflates the layout into this view and binds the fields through
 * ButterKnife, so setViewShow can be called right after construction.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.baselibrary.view.CornerImageView;
import com.prilelio.learner.entity.find.LessonItemEntity;
import com.prilelio.learner.ui.activity.LessonDetailsActivity;

import image.ImageLoader;

/**
 * 大爷课堂列表条目试图控件
 * 备注： 详见layout/view_lesson_item
 */
public class LessonItemView extends RelativeLayout implements View.OnClickListener {

    // 上下文
    public Context context;
    // 实体引用
    public LessonItemEntity entity;
    // 课程封面
    @BindView(R.id.iv_item_uncle_lesson_icon) public CornerImageView lessonIcon;
    // 课程名称
    @BindView(R.id.iv_item_lesson_name) public TextView lessonName;
    // 大爷头像
    @BindView(R.id.iv_item_uncle_lesson_head_img) public CircleImageView headImage;
    // 大爷名字
    @BindView(R.id.iv_item_lesson_uncle_name) public TextView uncleName;
    // 距离
    @BindView(R.id.iv_item_lesson_address) public TextView address;

    /**
     * 初始化
     */
    public LessonItemView(Context context) {
        // The shorter constructors chain to the three-argument one with null attrs and style 0.
        this(context, null);
    }

    public LessonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 上下文
        this.context = context;
        // 初始化布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_lesson_item, this, true);
        // butterknife
        ButterKnife.bind(this, view);
        // The whole card is the tap target, and the view is its own listener.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap before any data is set, or after null was set, does nothing.
        if (entity == null) {
            return;
        }
        Intent intent = new Intent(context, LessonDetailsActivity.class);
        // The id goes under the key "lessonIdKey", the same key LiveLessonItemView uses for the
        // same activity.
        intent.putExtra("lessonIdKey", entity.getId());
        context.startActivity(intent);

    }

    /**
     * 设置数据
     */
    public void setViewShow(LessonItemEntity entity) {
        // The entity is stored even when null, which disables taps. The early return then leaves
        // the old images and text on screen.
        this.entity = entity;

        if (entity == null) {
            return;
        }

        // 课程封面
        ImageLoader.load(context, entity.getImage() ,lessonIcon);

        // 大爷头像
        ImageLoader.load(context, entity.getTeacherImg() ,headImage);


        // 课程名称
        lessonName.setText(entity.getTitle());
        // 大爷名字
        uncleName.setText(entity.getTeacherName());

        // An empty distance makes the view INVISIBLE, which hides it but keeps its space.
        // Otherwise the unit is appended, so "1.2" shows "1.2km".
        if (StringUtils.isEmpty(entity.getDistance())) {
            address.setVisibility(View.INVISIBLE);
        } else {
            address.setVisibility(View.VISIBLE);
            address.setText(entity.getDistance() + "km");
        }

    }

    public void setSchoolInfoShow(int visible) {

    }
}
