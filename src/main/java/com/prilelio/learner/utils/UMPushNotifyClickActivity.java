/*
 * Handles a tap on a push notification: the JSON "body" extra is parsed into a PushModel with
 * Gson, then ARouter opens the main screen with the room id when one is present, or the splash
 * screen otherwise, and this activity closes.
 */
package com.prilelio.learner.utils;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.thirdsupport.umeng.push.entity.PushModel;

import app.activity2.CrashLogger;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 处理推送通知的点击，根据消息体跳转到对应页面
 */

public class UMPushNotifyClickActivity extends UmengNotifyClickActivity {

    public static final String TAG = UMPushNotifyClickActivity.class.getSimpleName();

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String custom = "bundle: " + bundle;
        }
        String body = intent.getStringExtra("body");
        CrashLogger.infoLog(TAG, "推送弹窗Activity接到的参数体是：" + body);
        Gson gson = new Gson();
        // Gson returns null for a null body, which sends control to the splash branch below.
        PushModel entity = gson.fromJson(body, PushModel.class);
        // A missing extra or an empty room id also falls through to the splash screen.
        if(entity != null && entity.getExtra() != null && !StringUtils.isEmpty(entity.getExtra().getRoomId())){
            // 跳转到首页
            Bundle bundle2 = new Bundle();
            bundle2.putString("roomId", entity.getExtra().getRoomId());
            ARouter.getInstance().build("/main/MainActivity").with(bundle2).navigation();
        } else {
            ARouter.getInstance().build("/main/SplashActivity").navigation();
        }
        // Finishing here keeps this routing-only activity off the back stack after navigation.
        finish();
    }

}
