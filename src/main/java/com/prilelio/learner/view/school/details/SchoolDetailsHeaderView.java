/*
 * Fills a school details header from a SchoolEntity and lists that school's lessons below it. The
 * constructor inflates the layout, binds the views through ButterKnife and attaches a
 * LessonAdapter that shares the lessonItems list. setViewShow then fills the views, rebuilds that
 * list as a flat run of title and lesson rows, and notifies the adapter. LessonLayoutResolver
 * picks each row's layout from its item type, and LessonAdapter.bindItem fills the row by the same
 * type. The two click handlers read the schoolEntity stored by setViewShow, and the host must
 * forward onPause, onResume, onDestroy and onChatLogin so the map, dialog and chat helper are
 * paused, released or completed.
 */
package com.prilelio.learner.view.school.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.ClickMoreTextView;
import com.prilelio.learner.baselibrary.view.CustomRatingBar;
import com.prilelio.learner.baselibrary.view.LabelLayout.CustomLabelLayout;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.entity.SchoolDetailsLessonEntity;
import com.prilelio.learner.entity.SchoolEntity;
import com.prilelio.learner.entity.find.LessonItemEntity;
import com.prilelio.learner.im.entity.event.ChatLoginEvent;
import com.prilelio.learner.ui.activity.LessonsListActivity;
import com.prilelio.learner.ui.activity.LiveLessonListActivity;
import com.prilelio.learner.view.CollectionSchoolView;
import com.prilelio.learner.view.LessonItemView;
import com.prilelio.learner.view.LiveLessonItemView;
import com.prilelio.learner.view.ShowLocationView;

import app.dialog.AppDialog;
import image.ImageLoader;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewTypeProvider;
import app.ui.recycler.holder.ViewCacheHolder;
import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.evdarix.ChatLoginHelper;

import java.util.ArrayList;
import java.util.List;

public class SchoolDetailsHeaderView extends LinearLayout {
    /**
     * Log tag used by the private message click logs.
     */
    public static final String TAG = SchoolDetailsHeaderView.class.getSimpleName();
    @BindView(R.id.iv_school_image)
    public ImageView mSchoolImageIv;//头像
    @BindView(R.id.tv_school_name)
    public TextView mSchoolNameTv;//名称
    @BindView(R.id.tv_school_details_collection)
    public CollectionSchoolView mCollectionView;//关注
    @BindView(R.id.view_school_label)
    public CustomLabelLayout mSchoolLabelView;//标签
    @BindView(R.id.tv_school_score)
    public TextView mScoreTv;//评分
    @BindView(R.id.view_school_details_score)
    public CustomRatingBar mScoreView;//评分
    @BindView(R.id.tv_school_introduce)
    public ClickMoreTextView mIntroduceTv;//介绍
    @BindView(R.id.tv_school_details_apply_join)
    public TextView mApplyJoinTv;//申请加入
    @BindView(R.id.tv_school_phone)
    public TextView mSchoolPhoneTv;//电话
    @BindView(R.id.tv_school_address)
    public TextView mSchoolAddressTv;//地址
    @BindView(R.id.view_school_show_location)
    public ShowLocationView mShowLocationView;//地图展示
    @BindView(R.id.recycler_school_details_lesson_list)
    public RecyclerView mRecyclerView;//课程列表
    @BindView(R.id.view_school_lesson_bottom)
    public View mBottomView;//底部
    //会话管理
    public ChatLoginHelper chatManager;
    //申请加入的确认弹窗
    public AppDialog applyDialog;
    //课程集合
    public List<LessonEntity> lessonItems = new ArrayList<>();
    //校园
    public SchoolEntity schoolEntity;
    //是否有课程
    public boolean hasLessons = false;
    //上下文
    public Context context;
    //适配器
    public LessonAdapter adapter;
    
    public SchoolDetailsHeaderView(Context context) {
        this(context, null);
    }
    
    public SchoolDetailsHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Both shorter constructors end here. bind must run before any bound field is touched, because
     * mScoreView and mRecyclerView are null until then.
     */
    public SchoolDetailsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_school_details_header, this, true);
        ButterKnife.bind(this, view);
        // Disabled because the bar only shows the score set in setViewShow.
        mScoreView.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // The adapter holds the same lessonItems list that setViewShow clears and refills, so the
        // field must keep pointing at this one list and never be given a new one.
        adapter = new LessonAdapter(this.context, lessonItems, new LessonLayoutResolver());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        // Turned off so drags and flings in the list are not passed on as nested scrolling to an
        // outer scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }
    
    /**
     * 控件的展示
     */
    public void setViewShow(SchoolEntity entity) {
        // The entity is stored before the null check, so passing null makes both click handlers
        // return early while the views keep their earlier content.
        schoolEntity = entity;
        if (schoolEntity == null)
            return;
        //头像-背景
        ImageLoader.load(context, schoolEntity.getLogoUrl(), mSchoolImageIv);
        //名称
        mSchoolNameTv.setText(StringUtils.nullToEmpty(schoolEntity.getName()));
        // A TextView with marquee ellipsizing scrolls only while selected, so without this a long
        // name would stay still.
        mSchoolNameTv.setSelected(true);
        //标签
        mSchoolLabelView.setLabelsStr(schoolEntity.getLabels());
        //是否收藏该学校
        mCollectionView.setSchoolState(schoolEntity.getId(), schoolEntity.isCollectionSchool(), false);
        //评分
        mScoreTv.setText("评分：" + schoolEntity.getScore());
        // The star mark is half the score, so a score of 8 shows as 4 stars.
        mScoreView.setStarMark(schoolEntity.getScore() / 2);
        //简介
        mIntroduceTv.setContentText(StringUtils.nullToEmpty(schoolEntity.getIntroduce()), null);
        // Shown only when isApplyJoin is true; clickApplyJoin branches on the same flag.
        if (schoolEntity.isApplyJoin())
            mApplyJoinTv.setVisibility(VISIBLE);
        else
            mApplyJoinTv.setVisibility(GONE);
        //手机号
        mSchoolPhoneTv.setText(StringUtils.nullToEmpty(schoolEntity.getSchoolPhone()));
        //校园地址
        mSchoolAddressTv.setText(StringUtils.nullToEmpty(schoolEntity.getSchoolAddress()));
        //地图展示
        mShowLocationView.showLocation(schoolEntity.getLongitude(), schoolEntity.getLatitude(), schoolEntity.getSchoolAddress());
        //课程列表
        lessonItems.clear();
        //直播
        SchoolDetailsLessonEntity liveLessonEntity = schoolEntity.getLiveLesson();
        // A live block is added only when the live lesson has a non-empty lessons id: a title row,
        // then the live lesson itself, retyped so the resolver picks the live layout.
        if (liveLessonEntity != null && !StringUtils.isEmpty(liveLessonEntity.getLessonsId())) {
            lessonItems.add(createTypedLesson(SchoolDetailsLessonEntity.ITEM_TYPE_LIVE_LESSON_TITLE));
            liveLessonEntity.setItemType(SchoolDetailsLessonEntity.ITEM_TYPE_LIVE_LESSON);
            lessonItems.add(liveLessonEntity);
        }
        //普通
        List<SchoolDetailsLessonEntity> itemDataList = schoolEntity.getLessonList();
        // bindItem reads hasLessons to decide whether the live lesson row draws its bottom line,
        // so it must be set before notifyDataSetChanged.
        hasLessons = (itemDataList != null && itemDataList.size() > 0);
        if (itemDataList != null && itemDataList.size() > 0) {
            lessonItems.add(createTypedLesson(SchoolDetailsLessonEntity.ITEM_TYPE_LESSON_TITLE));
            // Null entries are skipped. With a live lesson and two ordinary lessons the list
            // becomes live title, live lesson, lesson title, lesson, lesson: five rows in all.
            for (SchoolDetailsLessonEntity lessonItemEntity : itemDataList) {
                if (lessonItemEntity != null) {
                    lessonItemEntity.setItemType(SchoolDetailsLessonEntity.ITEM_TYPE_LESSON);
                    lessonItems.add(lessonItemEntity);
                }
            }
        }
        //是否显示底部
        if (lessonItems.size() > 0)
            mBottomView.setVisibility(VISIBLE);
        else
            mBottomView.setVisibility(GONE);
        //刷新列表
        adapter.notifyDataSetChanged();
    }
    
    /**
     * 立即加入
     */
    @OnClick(R.id.tv_school_details_apply_join)
    public void clickApplyJoin(View v) {
        // Ignored until a school has been set.
        if (schoolEntity == null)
            return;
        if (schoolEntity.isApplyJoin()) {
            // The dialog is built once and reused. Its listeners read schoolEntity when clicked,
            // so a later setViewShow is picked up without rebuilding the dialog.
            if (applyDialog == null) {
                applyDialog = new AppDialog.DialogBuilder(context).setContentView(R.layout.layout_dialog_main).setText(R.id.tv_dialog_content, "是否申请加入该学校?")
                        .setOnClickListener(R.id.tv_dialog_left_btn, new View.OnClickListener() {//取消
                            @Override
                            public void onClick(View v) {
                                applyDialog.dismiss();
                            }
                        }).setOnClickListener(R.id.tv_dialog_right_btn, new View.OnClickListener() {//提交
                            @Override
                            public void onClick(View v) {
                                // The context is cast to Activity for the callback, so this view
                                // must be created with an Activity context or the cast throws
                                // ClassCastException.
                                ApiClient.joinMember(context, schoolEntity.getId(), new ApiCallback<Integer>((Activity) context, true) {
                                    @Override
                                    public void onSuccess(Integer t) {
                                        ToastUtils.showToast(context, "已经申请加入学校");
                                        // On success the apply button is hidden and the dialog
                                        // closed.
                                        mApplyJoinTv.setVisibility(GONE);
                                        applyDialog.dismiss();
                                    }
                                });
                            }
                        }).create();
            }
            applyDialog.show();
        } else {
            // Reached when isApplyJoin is false; the same message as after a successful request is
            // shown.
            ToastUtils.showToast(context, "已经申请加入学校");
        }
    }
    
    /**
     * 私信
     */
    @OnClick(R.id.tv_school_details_message)
    public void clickSendMessage(View view) {
        // Does nothing until setViewShow has set a non-null school.
        if (schoolEntity == null)
            return;
        // The account is logged before it is checked, so an empty id still shows up in the log.
        CrashLogger.infoLog(TAG, "点击私信，学校的环信ID：" + schoolEntity.getIMAccount());
        // With no chat account no chat can start; the user is asked to retry and no helper is
        // created.
        if (StringUtils.isEmpty(schoolEntity.getIMAccount())) {
            CrashLogger.infoLog(TAG, "未获取到学校的环信ID");
            ToastUtils.showToast(context, "网络不佳，请重试");
            return;
        }
        // Created lazily and kept in the field so onChatLogin can hand login events to the same
        // flow and onDestroy can release it.
        if (chatManager == null) {
            chatManager = new ChatLoginHelper();
        }
        // The chat target, its display name and its avatar url are passed to startChatFlow under
        // these keys.
        Bundle bundle = new Bundle();
        bundle.putString("userId", schoolEntity.getIMAccount());
        bundle.putString("nickNameKey", schoolEntity.getName());
        bundle.putString("headKey", schoolEntity.getLogoUrl());
        chatManager.startChatFlow(context, bundle);
    }
    
    /**
     * 获取创建一个空的课程
     */
    private LessonEntity createTypedLesson(int itemType) {
        // Title rows carry only an item type; every other LessonEntity field keeps its default.
        LessonEntity lesson = new LessonEntity();
        lesson.setItemType(itemType);
        return lesson;
    }
    
    /**
     * The host must call this when it is destroyed: it releases the map, releases the chat
     * helper's loading state and dismisses the dialog. The helper and dialog fields are nulled, so
     * a later click builds new ones.
     */
    public void onDestroy() {
        //停止地图
        if (mShowLocationView != null)
            mShowLocationView.release();
        //聊天登录取消
        if (chatManager != null) {
            chatManager.releaseLoading();
            chatManager = null;
        }
        if (applyDialog != null) {
            applyDialog.dismiss();
            applyDialog = null;
        }
    }
    
    /**
     * The host calls this from its own onPause so the map stops while hidden; onResume starts it
     * again.
     */
    public void onPause() {
        //停止
        if (mShowLocationView != null)
            mShowLocationView.pauseMap();
    }
    
    public void onResume() {
        //开始
        if (mShowLocationView != null)
            mShowLocationView.resumeMap();
    }
    
/*=========================================== 课程列表相关 ====================================================*/
    
    /**
     * 列表适配器
     */
    public class LessonAdapter extends BaseRecyclerAdapter<LessonEntity> {
        
        public LessonAdapter(Context context, List<LessonEntity> items, ItemViewTypeProvider<LessonEntity> provider) {
            super(context, items, provider);
        }
        
        @Override
        public void bindItem(ViewCacheHolder holder, int position, LessonEntity entity) {
            // Branches on the same item type the resolver used, so each branch looks up views only
            // in the layout chosen for that type; a type with no branch is left unbound.
            int itemType = entity.getItemType();
            if (itemType == SchoolDetailsLessonEntity.ITEM_TYPE_LIVE_LESSON_TITLE) {//直播课程标题
                holder.setText(R.id.tv_school_details_lesson_title, "直播课");
                // The all link on the live title opens the live lesson list; the school id extra
                // is added only when a school is set.
                holder.findView(R.id.tv_school_details_lesson_all).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, LiveLessonListActivity.class);
                        if (schoolEntity != null) {
                            intent.putExtra("schoolIdKey", schoolEntity.getId());
                        }
                        context.startActivity(intent);
                    }
                });
            } else if (itemType == SchoolDetailsLessonEntity.ITEM_TYPE_LESSON_TITLE) {//课程标题
                holder.setText(R.id.tv_school_details_lesson_title, "课程");
                // The ordinary title's all link opens the lesson list, passing the school id under
                // the lessons_list_teacher_id key.
                holder.findView(R.id.tv_school_details_lesson_all).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, LessonsListActivity.class);
                        if (schoolEntity != null) {
                            intent.putExtra("lessons_list_teacher_id", schoolEntity.getId());
                        }
                        context.startActivity(intent);
                    }
                });
            } else if (itemType == SchoolDetailsLessonEntity.ITEM_TYPE_LESSON) {//课程
                // The row's id, name and image are copied into a new LessonItemEntity, the type
                // LessonItemView takes, and the view's school info is hidden.
                LessonItemView lessonItemView = (LessonItemView) holder.findView(R.id.view_lesson_item);
                lessonItemView.setSchoolInfoShow(View.GONE);
                LessonItemEntity lesson = new LessonItemEntity();
                lesson.setId(entity.getLessonsId());
                lesson.setTitle(entity.getLessonName());
                lesson.setImage(entity.getShowLessonImage());
                lessonItemView.setViewShow(lesson);
            } else if (itemType == SchoolDetailsLessonEntity.ITEM_TYPE_LIVE_LESSON) {//直播课程
                LiveLessonItemView liveLessonItemView = (LiveLessonItemView) holder.findView(R.id.view_item_live_lesson);
                liveLessonItemView.setShowBottomLine(hasLessons);
                liveLessonItemView.setShowSchoolInfo(false);
                liveLessonItemView.setViewShow(entity);
            }
        }
    }
    
    /**
     * 列表布局处理器
     */
    public static class LessonLayoutResolver implements ItemViewTypeProvider<LessonEntity> {
        
        @Override
        public int getViewType(LessonEntity item, int position) {
            // Returns a layout resource id as the view type. Both title types share one layout,
            // and any other type yields 0.
            int layoutResId = 0;
            int itemType = item.getItemType();
            if (itemType == SchoolDetailsLessonEntity.ITEM_TYPE_LIVE_LESSON_TITLE || itemType == SchoolDetailsLessonEntity.ITEM_TYPE_LESSON_TITLE) {
                layoutResId = R.layout.layout_item_school_details_lesson_title;
            } else if (itemType == SchoolDetailsLessonEntity.ITEM_TYPE_LESSON) {
                layoutResId = R.layout.layout_item_lesson;
            } else if (itemType == SchoolDetailsLessonEntity.ITEM_TYPE_LIVE_LESSON) {
                layoutResId = R.layout.layout_item_live_lesson;
            }
            return layoutResId;
        }
    }
    
    /**
     * 聊天登录
     */
    public void onChatLogin(ChatLoginEvent event) {
        // Does nothing unless clickSendMessage has created the helper; the host forwards chat
        // login events here.
        if (chatManager != null)
            chatManager.onChatLogin(context, event);
    }
}
