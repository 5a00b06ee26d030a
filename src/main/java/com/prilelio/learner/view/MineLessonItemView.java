/*
 * Renders one lesson row in the user's own lesson list and routes its clicks to a details, edit or
 * delete flow. setViewShow stores the LessonItemEntity and picks which action button appears from
 * its state. Every click handler reads that stored item and does nothing until one is set. The row
 * click, the change button and the delete confirmation each call ApiClient and, on success, start
 * an activity or post a DeleteLessonEvent. ButterKnife.bind fills the view fields in the
 * constructor, so those fields are usable only after construction finishes.
 */
package com.prilelio.learner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CornerImageView;
import com.prilelio.learner.entity.LessonDetailsEntity;
import com.prilelio.learner.entity.PublishLessonEntity;
import com.prilelio.learner.entity.event.DeleteLessonEvent;
import com.prilelio.learner.entity.find.LessonItemEntity;
import com.prilelio.learner.ui.activity.LessonDetailsActivity;
import com.prilelio.learner.ui.activity.PublishActivity;

import image.ImageLoader;
import app.activity2.ToastUtils;
import app.dialog2.MultiHostDialog;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;

public class MineLessonItemView extends RelativeLayout implements View.OnClickListener {


    @BindView(R.id.iv_item_uncle_lesson_icon)
    public CornerImageView lessonIcon;
    @BindView(R.id.iv_item_lesson_name)
    public TextView lessonName;
    @BindView(R.id.mine_lesson_state_btn)
    public TextView lessonStateBtn;
    @BindView(R.id.mine_lesson_change)
    public TextView lessonChangeBtn;

    /**
     * Kept as given to the constructor; the network callbacks cast it to Activity, so every click
     * path that calls ApiClient needs the row to be created with an Activity context.
     */
    public Context context;
    /**
     * Last item passed to setViewShow; it is null until then, and while it is null every click
     * handler returns at once.
     */
    public LessonItemEntity lessonItem;

    public MineLessonItemView(Context context) {
        this(context, null);
    }

    public MineLessonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineLessonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with attachToRoot true adds the layout's children directly to this
        // RelativeLayout, so bind must run after this line for the ids to resolve.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_mine_lesson_item, this, true);
        ButterKnife.bind(this, rootView);
        // The whole row is clickable and dispatches to onClick below; the change and delete
        // buttons get their own listeners through the binding.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v){

        if (lessonItem == null) {
            return;
        }


        // A state 2 row opens the details screen by id. Any other state first fetches the editable
        // publish data and opens PublishActivity with it, under the same extra key that toChange
        // uses.
        if (lessonItem.getState() == 2){
            Intent intent = new Intent(context, LessonDetailsActivity.class);
            intent.putExtra("lessonIdKey", lessonItem.getId());
            context.startActivity(intent);
        } else{
            ApiClient.queryPublishLesson(context, lessonItem.getId(), new ApiCallback<PublishLessonEntity>((Activity)context, true) {
                @Override
                public void onSuccess(PublishLessonEntity entity) {
                    super.onSuccess(entity);
                    Intent intent = new Intent(context, PublishActivity.class);
                    intent.putExtra("edit_publish_lesson", entity);
                    context.startActivity(intent);
                }
            });
        }

    }

    public void setViewShow(LessonItemEntity lessonItem){

        this.lessonItem = lessonItem;
        // The null is still stored above, so a cleared row stops reacting to clicks, but its old
        // image and title stay on screen.
        if (lessonItem == null ){
            return;
        }
        ImageLoader.load(context, lessonItem.getImage(), lessonIcon);
        lessonName.setText(lessonItem.getTitle());

        // Exactly one of the two buttons is visible. For example, state 2 shows the change button;
        // state 3 shows the state button with the text 重新提交 and marks it selected, so a selector
        // drawable can style it; state 1 or any other value shows the same button with the text
        // 编辑, unselected.
        if (lessonItem.getState() == 2){
            lessonChangeBtn.setVisibility(View.VISIBLE);
            lessonStateBtn.setVisibility(GONE);
        }else{
            lessonStateBtn.setVisibility(View.VISIBLE);
            lessonChangeBtn.setVisibility(GONE);

            lessonStateBtn.setText(lessonItem.getState() == 3 ? "重新提交" : "编辑");
            lessonStateBtn.setSelected(lessonItem.getState() == 3);

        }
    }

    public void setSchoolInfoShow(int advanced){


    }

    @OnClick(R.id.mine_lesson_change)
    public void toChange(View view){

        if (lessonItem == null) {
            return;
        }

        // Builds the edit payload from the full lesson details rather than querying publish data
        // as onClick does; a null response leaves the screen as it is.
        ApiClient.getLessonDetail(context,lessonItem.getId(),new ApiCallback<LessonDetailsEntity>((Activity) context,true){
            @Override
            public void onSuccess(LessonDetailsEntity entity) {
                super.onSuccess(entity);
                if (entity == null){
                    return;
                }
                PublishLessonEntity publishLessonEntity = new PublishLessonEntity(
                        entity.getLessonId(),
                        entity.getCoverImage(),
                        entity.getTitle(),
                        entity.getMediaUrl(),
                        entity.getLessonDetail()
                );
                Intent intent =new Intent(context, PublishActivity.class);
                intent.putExtra("edit_publish_lesson",publishLessonEntity);
                context.startActivity(intent);
            }
        });

    }

    @OnClick(R.id.mine_lesson_delete)
    public void toDelete(View view){
        if (lessonItem == null) {
            return;
        }
        // Captured before the dialog opens, so that if the row is rebound to another item while
        // the dialog is up, the confirmed delete still targets the item whose button was pressed.
        final LessonItemEntity deletingItem = lessonItem;
        //删除
        MultiHostDialog multiHostDialog = new MultiHostDialog(context);
        multiHostDialog.setListener(new MultiHostDialog.MultiHostCallback() {
            @Override
            public void onConfirm() {

                ApiClient.deleteLesson(context, deletingItem.getId(), new ApiCallback<LessonDetailsEntity>((Activity) context, true) {
                    @Override
                    public void onSuccess(LessonDetailsEntity entity) {
                        super.onSuccess(entity);

                        // The row does not remove itself; a subscriber to DeleteLessonEvent on the
                        // default EventBus has to drop the item with this id from the list.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DeleteLessonEvent(deletingItem.getId()));
                        ToastUtils.showToast(context,"删除成功");
                    }

                });

            }
            @Override
            public void onCancel() {

            }
        });
        // onCancel is empty, so dismissing the dialog leaves the lesson untouched.
        multiHostDialog.showMessage("提示","是否删除该课程？");
    }
}
