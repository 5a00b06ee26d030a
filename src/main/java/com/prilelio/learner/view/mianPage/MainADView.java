/*
 * Shows one school promotion block with a logo, a bold name and a single-line description. Below
 * them it can show a divider and a MainADLessonListView row of recommended lessons. The block
 * starts hidden and becomes visible only once setViewShow receives a non-null MainADEntity, which
 * it also stores for clickSchoolItem. A tap on the school item opens SchoolDetailsActivity with
 * the stored school id, and the "all" button opens SchoolListActivity.
 */
package com.prilelio.learner.view.mianPage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.entity.MainADEntity;
import com.prilelio.learner.ui.activity.SchoolDetailsActivity;
import com.prilelio.learner.ui.activity.SchoolListActivity;

import androidx.core.content.ContextCompat;

import image.ImageLoader;
import app.activity2.CrashLogger;
import app.activity2.TextViewUtils;

import java.util.List;

public class MainADView extends LinearLayout {
    private static final String TAG = MainADView.class.getSimpleName();
    /**
     * 宿主上下文
     */
    private Context context;

    @BindView(R.id.iv_main_ad_school_image)
    ImageView mSchoolImageIv;
    @BindView(R.id.iv_main_ad_school_name)
    TextView mSchoolNameTv;
    @BindView(R.id.iv_main_ad_school_desc)
    TextView mSchoolDescTv;
    @BindView(R.id.view_main_ad_line)
    View mLineView;
    @BindView(R.id.view_main_ad_lesson_list)
    MainADLessonListView mLessonListView;

    /**
     * The last entity passed to setViewShow; it stays null until then, and clickSchoolItem treats
     * that as nothing to open.
     */
    private MainADEntity adEntity;

    public MainADView(Context context) {
        this(context, null);
    }

    public MainADView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainADView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // 默认隐藏广告的view
        setVisibility(GONE);
        // 设置纵向
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as parent and attached, so the layout's children become children
        // of this LinearLayout. ButterKnife.bind then fills the @BindView fields, which
        // setViewShow relies on.
        View view = inflater.inflate(R.layout.view_main_ad, this, true);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.iv_main_ad_all)
    void clickAllSchool(View view) {
        CrashLogger.infoLog(TAG, "点击全部学校");
        Intent intent = new Intent(context, SchoolListActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.rl_main_ad_school_item)
    void clickSchoolItem(View view) {
        // A tap before any data has arrived does nothing.
        if (adEntity == null) {
            return;
        }

        Intent intent = new Intent(context, SchoolDetailsActivity.class);
        intent.putExtra("schoolIdKey", adEntity.getSchoolId());
        context.startActivity(intent);
    }

    /**
     * 设置页面内容
     */
    public void setViewShow(MainADEntity adEntity) {
        // A null entity leaves the view as it was: hidden if it was never filled, otherwise still
        // showing the previous school.
        if (adEntity == null) {
            return;
        }

        this.adEntity = adEntity;

        setVisibility(VISIBLE);

        ImageLoader.load(context, adEntity.getSchoolLogoUrl(), mSchoolImageIv);
        mSchoolNameTv.setText(StringUtils.nullToEmpty(adEntity.getSchoolName()));
        // Sets fake bold on the TextView's paint, which draws the name bold with whatever typeface
        // is current.
        mSchoolNameTv.getPaint().setFakeBoldText(true);
        TextViewUtils.setSingleLineText(mSchoolDescTv, StringUtils.nullToEmpty(adEntity.getSchoolDesc()));

        List<LessonEntity> lessons = adEntity.getRecommendLessonsArr();
        // 学校下面没有推荐课程 不显示
        if (lessons == null || lessons.size() == 0) {
            // Null or empty recommendations hide both the divider and the lesson row, so the block
            // shows only the school header.
            mLineView.setVisibility(GONE);
            mLessonListView.setVisibility(GONE);
        } else {
            mLineView.setVisibility(VISIBLE);

            mLessonListView.setVisibility(VISIBLE);
            mLessonListView.setViewShow(adEntity.getRecommendLessonsArr());
        }
    }
}
