/*
 * Renders a collect toggle as a text view with a selector drawable on top, whose selected state
 * marks the lesson as collected. A click requires a logged-in user and sends the collect request
 * through ApiClient with lessonId. On success it flips the selected state and label. When the new
 * state is unselected, it posts a CollectionLessonEvent carrying the lesson id and type.
 * setLessonId and setLessonType should be called before a click, because the request and the event
 * read those fields.
 */
package com.prilelio.learner.view.lessonDetails;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.event.CollectionLessonEvent;
import com.prilelio.learner.framelibrary.entity.User;

import app.activity2.CrashLogger;
import app.activity2.DensityUtil;
import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 课程详情收藏按钮.
 */

public class LessonCollectionView extends AppCompatTextView implements View.OnClickListener {

    public static final String TAG = LessonCollectionView.class.getSimpleName();

    public String lessonId;
    public String lessonType;

    /**
     * Set while a collect request is in flight; each callback clears it, so the next click can go
     * through.
     */
    public boolean requesting;

    public LessonCollectionView(Context context) {
        this(context, null);
    }

    public LessonCollectionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonCollectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER_VERTICAL);
        // Places the drawable above the text with 1 dp of padding.
        setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.selector_lesson_collection), null, null);
        setCompoundDrawablePadding(DensityUtil.dp2px(context, 1.0F));

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Logged-out users are sent to login, and no request is made.
        if (!User.getInstance().isLogin(getContext())) {
            LoginNavigator.startLogin();
            return;
        }

        // A selected view sends "2" and an unselected one sends "1"; the state itself changes only
        // after a successful reply.
        String type = isSelected() ? "2" : "1";

        // Repeat taps during a request are logged and ignored, so at most one request is
        // outstanding.
        if (requesting) {
            CrashLogger.infoLog(TAG, "正在请求收藏接口，重复点击");
            return;
        }

        requesting = true;

        ApiClient.collectLesson(getContext(), type, lessonId, new ApiCallback<Object>((Activity) getContext(), true) {
            @Override
            public void onSuccess(Object o) {
                requesting = false;
                // Flips the state: an unselected view becomes selected and reads 已收藏, and a
                // selected one reverts to 收藏.
                setSelected(!isSelected());
                setText(isSelected() ? "已收藏" : "收藏");

                // 收藏课程操作
                if (!isSelected()) {
                    CollectionLessonEvent addCart = new CollectionLessonEvent();
                    addCart.setLessonId(lessonId);
                    addCart.setLessonType(lessonType);
                    EventBus.getDefault().post(addCart);
                }
            }

            @Override
            public void onFailure(Context context, String errorCode, String msg) {
                super.onFailure(context, errorCode, msg);

                // Cleared after the superclass handling, so the button accepts clicks again.
                requesting = false;
            }

            @Override
            public void onError(Context context, String errorCode, String msg) {
                super.onError(context, errorCode, msg);

                requesting = false;
            }
        });
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }
}
