/*
 * Shows a splash screen for about one second and then opens MainActivity, passing this activity's
 * extras along. Each onStart posts a one-second callback to a shared handler, using this activity
 * as the token. When it fires, the callback sets delayPassed and calls jumpToMainIfReady, which
 * navigates only while canJump is true. onStop clears canJump and removes every callback carrying
 * this token, so leaving the screen cancels a pending jump and returning schedules a new one. In
 * the permission flow, a denial opens an explanation dialog and a permanent denial opens a
 * settings guide dialog.
 */
package com.prilelio.learner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.os.HandlerCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;

import app.dialog.AppDialog;
import app.permission.Permission;
import app.permission.PermissionRequester;
import app.activity2.CrashLogger;
import app.activity2.DensityUtil;
import app.activity2.StatusBarUtils;
import app.activity2.ThreadPoolUtils;
import app.im.init.ImManager;
import app.learner.core.evdarix.EvdaRixManager;

import java.util.List;

@Route(path = "/main/SplashActivity")
public class SplashActivity extends AppBaseActivity {
    /**
     * Log tag for the permission-denial messages.
     */
    public static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Gate for navigation. It is set true in onStart and false in onStop, so a delay callback that
     * fires while the page is stopped opens nothing.
     */
    public boolean canJump = true;
    /**
     * Each dialog is built on first use and reused afterward. onDestroy dismisses both and nulls
     * them.
     */
    public AppDialog permissionDescDialog, permissionGuideDialog;
    // 延时结束
    public boolean delayPassed = false;
    /**
     * Static, so it is shared by all instances. Callbacks are posted with the activity as token,
     * so removeCallbacksAndMessages(this) removes only this instance's work.
     */
    public static Handler mainHandler = new Handler();

    @BindView(R.id.iv_splash_top)
    public ImageView mTopImageIv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 应用已在运行时从桌面图标再次启动，直接结束本页
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // Both parts must hold: the intent is a launcher icon tap, meaning the MAIN action
                // with the LAUNCHER category. Other intents that reach a non-root instance carry
                // on normally.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }
        // super.onCreate still runs after finish(), so base setup happens even for an instance
        // that is about to close.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset here because onStop clears it. Coming back to the page re-enables navigation.
        canJump = true;
        if (ImManager.getInstance().isLoggedIn()) {
            // Conversations load on the pool, so the splash delay is not held up by them. Loading
            // starts only for a logged-in session.
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    ImManager.getInstance().loadConversations();
                }
            });
        }
        // Worked case: if onStop runs at 600 ms, it removes this callback by its token, and the
        // next onStart posts a fresh one-second delay.
        HandlerCompat.postDelayed(mainHandler, new Runnable() {
            @Override
            public void run() {
                delayPassed = true;
                jumpToMainIfReady();
            }
        }, this, 1000L);
    }

    /**
     * 监测权限
     */
    private void checkPermissions() {
        // Requests the storage, phone-state and Wi-Fi-state permissions listed at the end in a
        // single call. The callback then takes the granted, denied or permanently denied branch.
        PermissionRequester.requestPermissions(this, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                if (permissionDescDialog != null && permissionDescDialog.isShowing()) {
                    permissionDescDialog.dismiss();
                }
                if (permissionGuideDialog != null && permissionGuideDialog.isShowing()) {
                    permissionGuideDialog.dismiss();
                }
                // Schedules the same one-second jump that onStart uses, with the same token, so
                // onStop can still cancel it.
                HandlerCompat.postDelayed(mainHandler, new Runnable() {
                    @Override
                    public void run() {
                        delayPassed = true;
                        jumpToMainIfReady();
                    }
                }, SplashActivity.this, 1000L);
            }

            @Override
            public void onDenied(List<String> permissions) {
                // 不同意新弹出提示框提示什么权限没同意
                CrashLogger.infoLog(TAG,"=====用户拒绝======>");
                if (permissionGuideDialog != null && permissionGuideDialog.isShowing()) {
                    permissionGuideDialog.dismiss();
                }
                // Only one missing group is reported. If storage is missing it is named; otherwise
                // the message names phone state.
                if (!PermissionRequester.hasPermissions(context, Permission.STORAGE)) {
                    showPermissionDescDialog("需要您授予该APP读写手机外部存储的权限");
                } else {
                    showPermissionDescDialog("需要您授予该APP读写手机状态的权限");
                }
            }

            @Override
            public void onPermanentlyDenied(List<String> permissions) {
                CrashLogger.infoLog(TAG,"=====勾选不再提示======>");
                // 永远不在提示
                if (permissionDescDialog != null && permissionDescDialog.isShowing()) {
                    permissionDescDialog.dismiss();
                }
                // Checks in the same order as onDenied, but the message sends the user to system
                // settings.
                if (!PermissionRequester.hasPermissions(context, Permission.STORAGE)) {
                    showPermissionGuideDialog("该APP需要您授予读写手机存储的权限，请到“设置->应用”或者“设置->权限管理”授予存储权限");
                } else {
                    showPermissionGuideDialog("该APP需要您授予读写手机状态的权限，请到“设置->应用”或者“设置->权限管理”授予手机状态权限");
                }
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_WIFI_STATE");
    }

    /**
     * 显示 权限说明
     */
    private void showPermissionDescDialog(String permission) {
        // The text is set only when the dialog is first built. Later calls with a different
        // message reuse the existing dialog with its first text.
        if (permissionDescDialog == null) {
            permissionDescDialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_permission_desc)
                    .setSize(DensityUtil.getScreenWidth(context) * 3 / 4,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.tv_dialog_permission_desc, permission)
                    .setFullWidth()
                    .setCanceledOnTouchOutside(false)
                    .create();
            permissionDescDialog.setOnClickListener(R.id.tv_dialog_permission_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDescDialog.dismiss();
                    finish();
                }
            });
            // Confirm asks for the permissions again, then dismisses. A fresh denial reopens this
            // same dialog instance.
            permissionDescDialog.setOnClickListener(R.id.tv_dialog_permission_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPermissions();
                    permissionDescDialog.dismiss();
                }
            });
        }
        // Avoids calling show on a dialog that is already visible.
        if (!permissionDescDialog.isShowing()) {
            permissionDescDialog.show();
        }
    }

    /**
     * 显示 权限引导设置
     */
    private void showPermissionGuideDialog(String permission) {
        // Built once. Its single button finishes the activity, leaving the user to grant the
        // permissions in settings.
        if (permissionGuideDialog == null) {
            permissionGuideDialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_permission_guide)
                    .setSize(DensityUtil.getScreenWidth(context) * 3 / 4,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.tv_dialog_permission_desc, permission)
                    .setFullWidth()
                    .setCanceledOnTouchOutside(false)
                    .create();
            permissionGuideDialog.setOnClickListener(R.id.tv_dialog_permission_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionGuideDialog.dismiss();
                    finish();
                }
            });
        }
        if (!permissionGuideDialog.isShowing()) {
            permissionGuideDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // 不允许在本页中返回
    }

    @Override
    public void initData() {
        EvdaRixManager.init(context);
        // Fills any routing-annotated fields of this activity.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initViews() {
        // Gives the window a plain white background behind the splash layout.
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.color_white));
        // Fixes the top image height at 509 dp, converted to pixels for the device's density.
        mTopImageIv.getLayoutParams().height = DensityUtil.dp2px(context, 509.0F);

        StatusBarUtils.setImmersiveSticky(this);
    }

    private void jumpToMainIfReady() {
        // Both flags are required: delayPassed shows the one-second wait has ended, and canJump
        // shows the activity is still started.
        if (canJump && delayPassed) {
            openPage(MainActivity.class, extras);
        }
    }

    @Override
    public void onStop() {
        canJump = false;
        // Removes only callbacks tagged with this activity; other work on the static handler is
        // left untouched.
        mainHandler.removeCallbacksAndMessages(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog windows do not outlive the activity.
        if (permissionDescDialog != null) {
            permissionDescDialog.dismiss();
            permissionDescDialog = null;
        }
        if (permissionGuideDialog != null) {
            permissionGuideDialog.dismiss();
            permissionGuideDialog = null;
        }
        super.onDestroy();
    }
}
