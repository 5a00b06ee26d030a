/*
 * Lists the teachers of a lesson in a vertical RecyclerView and shows a teacher's introduction in
 * a dialog when a row is tapped. The view is hidden at first. setViewShow refills the teachers
 * list, which initRecyclerView handed to the TeacherAdapter, and then notifies the adapter. The
 * dialog is built on the first tap and reused for later taps. dismissDialog drops it, so the next
 * tap builds a fresh one.
 */
package com.prilelio.learner.view.lessonDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LessonEntity;
import com.prilelio.learner.entity.TeacherEntity;

import image.ImageLoader;
import app.activity2.TextViewUtils;
import app.dialog.AppDialog;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.recycler.holder.ViewCacheHolder;

import java.util.ArrayList;
import java.util.List;

public class DetailsTeacherInfoView extends LinearLayout {
    public static final String TAG = DetailsTeacherInfoView.class.getSimpleName();

    @BindView(R.id.recycler_details_teacher_info)
    public RecyclerView mRecyclerView;
    public Context context;

    /**
     * Handed to the adapter in initRecyclerView. setViewShow refills it in place and never
     * replaces it.
     */
    public List<TeacherEntity> teachers = new ArrayList<>();

    /**
     * Null until the first row tap, and null again after dismissDialog.
     */
    public AppDialog dialog;
    public TeacherAdapter adapter;

    public DetailsTeacherInfoView(Context context) {
        this(context, null);
    }

    public DetailsTeacherInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsTeacherInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initView();
    }

    private void initView() {
        setVisibility(GONE);

        View view = LayoutInflater.from(this.context).inflate(R.layout.view_lesson_details_teacher_info, this, true);

        // Must run before initRecyclerView, which uses the bound mRecyclerView.
        ButterKnife.bind(this, view);

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TeacherAdapter(context, teachers, R.layout.layout_item_details_teacher_info);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to a
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * data must be non-null. A null teacher list hides the view and keeps the old rows. A
     * non-empty list shows the view and replaces the rows. An empty list clears the rows but keeps
     * the visibility the view already had, so a view that was visible stays visible with no rows.
     */
    public void setViewShow(LessonEntity data){
        List<TeacherEntity> list = data.getTeacherList();
        if(list == null){
            setVisibility(GONE);
        }else {
            teachers.clear();

            if (list.size() > 0) {
                setVisibility(VISIBLE);
                teachers.addAll(list);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one TeacherEntity to each row: the avatar, the bold name, the introduction, and a tap
     * that opens the shared dialog with that teacher's text.
     */
    public class TeacherAdapter extends BaseRecyclerAdapter<TeacherEntity> {

        public TeacherAdapter(Context context, List<TeacherEntity> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void bindItem(ViewCacheHolder holder, int position, final TeacherEntity teacher) {
            // The loader ignores its context argument and loads through the adapter's own context
            // field.
            holder.loadImage(R.id.iv_item_teacher_info_head, new ViewCacheHolder.ImageLoader(teacher.getImgUrl()) {
                @Override
                public void load(Context context, ImageView iv, String url) {
                    ImageLoader.load(TeacherAdapter.this.context, url, iv);
                }
            });

            TextView nameTv = (TextView) holder.findView(R.id.iv_item_teacher_info_name);
            TextViewUtils.setBoldText(nameTv);
            nameTv.setText(StringUtils.nullToEmpty(teacher.getName()));
            TextView introduceTv = (TextView) holder.findView(R.id.iv_item_teacher_info_introduce);
            introduceTv.setText(StringUtils.nullToEmpty(teacher.getIntroduce()));

            // teacher is final, so this listener keeps the entity of the row it was bound for.
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogOf(teacher.getIntroduce());
                }
            });
        }
    }

    private void showDialogOf(String introduce) {
        // Built on first use and kept in the field. Its button dismisses the dialog without
        // clearing the field, so later taps reuse the same dialog.
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_teacher_info)
                    .setOnClickListener(R.id.tv_dialog_teacher_info_btn, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setFullWidth().create();
        }
        // The dialog is reused, so the text is refreshed for every teacher shown
        TextView introduceTv = (TextView) dialog.findView(R.id.tv_dialog_teacher_info);
        introduceTv.setText(StringUtils.nullToEmpty(introduce));
        dialog.show();
    }

    public void dismissDialog(){
        if(dialog != null){
            dialog.dismiss();
            // Clearing the field makes the next showDialogOf call build a new dialog.
            dialog = null;
        }
    }
}
