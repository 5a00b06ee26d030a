/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the launching intent to
 * api.handleIntent, which calls back onReq or onResp on this activity. onResp acts only on payment
 * responses, clears the paying flag on WeChatPayment, maps the error code to a toast and a
 * PayEvent, and finishes the activity.
 */
package com.prilelio.learner.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prilelio.learner.thirdsupport.pay.aliPay.entity.PayEvent;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import pay.wechat.WeChatPayment;

/**
 * 微信支付入口Activity
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public static final String TAG = WXPayEntryActivity.class.getSimpleName();
    public com.tencent.mm.opensdk.openapi.IWXAPI api;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashLogger.infoLog(TAG, "==============onCreate==============>");
        // api is created here, so onNewIntent relies on onCreate having run first.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CrashLogger.infoLog(TAG, "=========onNewIntent===========>");
        // Replacing the stored intent keeps getIntent in step with the result being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        CrashLogger.infoLog(TAG, "=============onReq===================>");
    }

    @Override
    public void onResp(BaseResp resp) {
        CrashLogger.infoLog(TAG, "=============onReq===================>");
        // Null responses and any non-payment type are ignored and leave the activity open.
        if (resp == null || resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        WeChatPayment.getInstance().setPaying(false);
        PayEvent event = new PayEvent();
        int code = resp.errCode;
        CrashLogger.infoLog(TAG, "支付完成：code=" + code);
        // 0, -1 and -2 are the SDK's ok, general error and user-cancel codes; only success posts
        // the PayEvent, and other codes fall through with no toast.
        if (code == 0) {
            CrashLogger.infoLog(TAG, "支付成功");
            event.setSuccessPay(true);
            EventBus.getDefault().post(event);
        } else if (code == -1) {
            ToastUtils.showToast(this, "支付失败");
            event.setSuccessPay(false);
            CrashLogger.infoLog(TAG, "支付失败："+resp.errStr);
        } else if (code == -2) {
            event.setSuccessPay(false);
            ToastUtils.showToast(this, "用户取消");
            CrashLogger.infoLog(TAG, "用户取消");
        }
        // Every payment response ends the activity here, whichever code it carried.
        finish();
    }
}
