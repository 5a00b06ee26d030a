/*
 * Handles login outcomes. On success it posts a DevicesTokenEvent carrying the device token stored
 * on User to the default EventBus. A failed login is ignored, and a login that needs archive data
 * opens UserArchivesActivity.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

import com.prilelio.learner.entity.event.DevicesTokenEvent;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.UserInfoEntity;
import com.prilelio.learner.ui.activity.UserArchivesActivity;

import app.framework.login.LoginNavigator;
import org.greenrobot.eventbus.EventBus;

/**
 * 登录成功回调
 */
public class AccountCallback implements LoginNavigator.LoginListener {

    public static final String TAG = "b";

    @Override
    public void onLoginSuccess(Context context) {

        DevicesTokenEvent devicesTokenEvent = new DevicesTokenEvent();
        // This is the value DevicesTokenUpdater stored on User when push registration last
        // succeeded.
        devicesTokenEvent.setDeviceToken(User.getInstance().getDevicesToken());
        EventBus.getDefault().post(devicesTokenEvent);

    }


    @Override
    public void onLoginFailed(Context context, String phone, String thirdID) {

    }

    @Override
    public void onNeedArchives(Context context, UserInfoEntity beforeUserInfoEntity) {

        context.startActivity(new Intent(context, UserArchivesActivity.class));

    }

}
