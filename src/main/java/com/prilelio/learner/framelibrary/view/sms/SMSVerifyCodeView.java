package com.prilelio.learner.framelibrary.view.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import app.activity2.ToastUtils;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

/**
 * "获取验证码" button: sendVerifyCode asks the server to text a code to the phone and then counts
 * down (60 s) before a new code may be asked for. The screen's input check calls setEnabled as the
 * phone number changes; during the countdown the button stays disabled whatever it is told, and
 * it takes the last requested state when the countdown ends. A failed request ends the countdown
 * at once.
 */
public class SMSVerifyCodeView extends AppCompatTextView {

    public static final int COUNT_DOWN_SECONDS = 60;
    public static final String TEXT_GET_CODE = "获取验证码";
    public static final String TEXT_RESEND = "重新获取";

    public int enabledColor = 0xFF00C4BE;
    public int disabledColor = 0xFFC1C1C1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean requestedEnabled;
    private int secondsLeft;
    private boolean sentOnce;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                stopCountDown();
            } else {
                setText(secondsLeft + "s后重新获取");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public SMSVerifyCodeView(Context context) {
        this(context, null);
    }

    public SMSVerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SMSVerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        if (getText() == null || getText().length() == 0) {
            setText(TEXT_GET_CODE);
        }
        requestedEnabled = isEnabled();
        applyEnabled();
    }

    /**
     * Sends a verification code to {@code phone}.
     *
     * @param type which flow the code is for ("01" register, ...), passed on to the server
     */
    public void sendVerifyCode(String phone, String type) {
        if (isCounting()) {
            return;
        }
        startCountDown();
        ApiClient.sendPhoneVerifyCode(getContext(), phone, type, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(getContext(), "验证码已发送");
            }

            @Override
            public void onFailure(Context context, String code, String msg) {
                super.onFailure(context, code, msg);
                stopCountDown();
            }

            @Override
            public void onError(Context context, String code, String msg) {
                super.onError(context, code, msg);
                stopCountDown();
            }
        });
    }

    public boolean isCounting() {
        return secondsLeft > 0;
    }

    private void startCountDown() {
        sentOnce = true;
        secondsLeft = COUNT_DOWN_SECONDS;
        setText(secondsLeft + "s后重新获取");
        applyEnabled();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    private void stopCountDown() {
        handler.removeCallbacks(tick);
        secondsLeft = 0;
        setText(sentOnce ? TEXT_RESEND : TEXT_GET_CODE);
        applyEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        requestedEnabled = enabled;
        applyEnabled();
    }

    private void applyEnabled() {
        boolean enabled = requestedEnabled && !isCounting();
        super.setEnabled(enabled);
        setTextColor(enabled ? enabledColor : disabledColor);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isCounting()) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }
}
