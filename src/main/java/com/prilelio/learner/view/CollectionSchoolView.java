/*
 * Acts as a follow button for one school: it shows the follow state through its selected flag,
 * optionally with text, and toggles that state on the server when clicked. setSchoolState must be
 * called with a non-zero id first. A click then checks login, the id and an in-flight flag, sends
 * 01 to follow or 02 to unfollow, and flips the state only on success. An unfollow posts a
 * CollectionSchoolEvent on the default EventBus.
 */
package com.prilelio.learner.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilelio.learner.entity.event.CollectionSchoolEvent;
import com.prilelio.learner.framelibrary.entity.User;

import app.activity2.CrashLogger;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.framework.login.LoginNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 收藏学堂按钮
 */
public class CollectionSchoolView extends AppCompatTextView implements View.OnClickListener {

    private static final String TAG = CollectionSchoolView.class.getSimpleName();
    /**
     * Zero means no school is set; clicks are then only logged.
     */
    private int schoolId;

    public CollectionSchoolView(Context context) {
        this(context,null);
    }

    public CollectionSchoolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectionSchoolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        this.context = context;
        setOnClickListener(this);
    }

    private Context context;
    // 是否显示文字
    private boolean showText;
    /**
     * 设置学堂收藏状态
     * @param id
     * @param isCollection
     */
    public void setSchoolState(int id,boolean isCollection,boolean showText){
        this.schoolId = id;
        this.showText = showText;
        // With an id of zero, the id and showText are still stored but the displayed state is left
        // as it was.
        if (schoolId==0) return;
        setSelected(isCollection);
        if (!showText) return;
        setText(isCollection?"已关注":"关注");
    }

    @Override
    public void onClick(View v) {
        if (!User.getInstance().isLogin(context)){
            LoginNavigator.startLogin();
            return;
        }

        if (schoolId==0) {
            CrashLogger.infoLog(TAG,"学校ID为0");
            return;
        }
        // Blocks a second tap while a request is outstanding; the flag is cleared in each of the
        // three callbacks below.
        if (requesting){
            CrashLogger.infoLog(TAG,"重复点击");
            return;
        }
        requesting = true;// 标记正在请求
        String operateStatus = isSelected()?"02":"01";// 02 取消  01 关注
        // The context must be an Activity, or this cast throws ClassCastException.
        final Activity act = (Activity)context;
        ApiClient.collectSchool(context, schoolId, operateStatus, new ApiCallback<Object>(act,true) {
            @Override
            public void onSuccess(Object data) {
                requesting = false;
                // The state is flipped locally only after the server accepts the change.
                setSelected(!isSelected());
                if (showText) setText(isSelected()?"已关注":"关注");
                // 取消关注时发出事件
                if (!CollectionSchoolView.this.isSelected()){
                    CollectionSchoolEvent event = new CollectionSchoolEvent();
                    event.setSchoolId(schoolId);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(Context context, String resultCode, String msg) {
                super.onFail(context, resultCode, msg);
                requesting = false;
            }

            @Override
            public void onError(Context context, String resultCode, String msg) {
                super.onError(context, resultCode, msg);
                requesting = false;
            }
        });
    }

    boolean requesting ;
}
