/*
 * Shows the outcome of a reservation. With no school it shows a failure dialog; with a school it
 * shows the logo, name, address and phone plus call, chat and confirm actions. Each
 * showReserveDialog call records type and source, replaces any earlier dialog and binds listeners
 * on the new one. The confirm button may send a subscription request with the recorded type and
 * source when a toggle icon is selected. The phone and chat helpers are created on first use and
 * kept between dialogs.
 */
package app.classroom.create;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.dialog.AppDialog;
import app.framework.phone.PhoneCallHelper;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.evdarix.ChatLoginHelper;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.SchoolEntity;
import image.ImageLoader;

/**
 * function ：预约结果弹窗
 */
public class ReserveDialog {

    private static final String TAG = "s";

    private Context context;
    private AppDialog dialog;
    private PhoneCallHelper phoneCaller;
    private ChatLoginHelper chatHelper;

    /**
     * A value of 0 means the confirm button sends no subscription request.
     */
    private int reserveType = 0;
    private int reserveSource = 0;

    public ReserveDialog(Context context) {
        this.context = context;
    }

    /**
     * A null entity selects the failure layout, and failMessage is used only in that case.
     */
    public void showReserveDialog(SchoolEntity entity, String failMessage, int type, int source) {
        reserveType = type;
        reserveSource = source;
        // A new dialog is built on every call. The previous one is dismissed before the field is
        // overwritten.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AppDialog.DialogBuilder(context)
                .setContentView(getLayoutId(entity))
                .setCanceledOnTouchOutside(false)
                .setFullWidth().create();

        // Binding must follow create(), because the views and listener targets come from the new
        // dialog's layout.
        bindSchoolInfo(entity, failMessage);

        dialog.show();
    }

    private int getLayoutId(SchoolEntity schoolEntity) {

        if (schoolEntity == null) {
            return R.layout.layout_dialog_reserve_fail;
        }
        return R.layout.layout_dialog_reserve_success;
    }

    private void bindSchoolInfo(SchoolEntity schoolEntity, String failMessage) {

        if (schoolEntity == null) {
            dialog.setOnClickListener(R.id.tv_dialog_reserve_fail_btn, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // An empty message keeps the layout's own text in the description view.
            if (!StringUtils.isEmpty(failMessage)) {
                TextView desc = dialog.findView(R.id.tv_dialog_reserve_fail_desc);
                desc.setText(failMessage);
            }
            return;
        }

        ImageView imageView = dialog.findView(R.id.iv_dialog_reserve_success_school_image);
        ImageLoader.load(context, schoolEntity.getLogoUrl(), imageView);
        TextView titleText = dialog.findView(R.id.tv_dialog_reserve_success_school_name);
        titleText.setText(schoolEntity.getName());
        TextView addressText = dialog.findView(R.id.tv_dialog_reserve_success_school_address);
        addressText.setText(schoolEntity.getSchoolAddress());

        TextView phoneText = dialog.findView(R.id.tv_dialog_reserve_success_school_phone);
        final String phone = schoolEntity.getSchoolPhone();
        phoneText.setText(phone);

        // The icon's selected state acts as an opt-in toggle that the confirm button reads when it
        // is clicked.
        final View iconView = dialog.findView(R.id.iv_dialog_reserve_get_phone);
        dialog.setOnClickListener(R.id.ll_dialog_reserve_get_phone, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iconView.setSelected(!iconView.isSelected());
            }
        });

        dialog.setOnClickListener(R.id.fl_dialog_reserve_call_phone, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty phone number does nothing and keeps the dialog open.
                if (StringUtils.isEmpty(phone)) {
                    return;
                }
                if (phoneCaller == null) {
                    // The cast requires the context to be a FragmentActivity.
                    phoneCaller = new PhoneCallHelper((FragmentActivity) context);
                }
                phoneCaller.call(phone);
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.fl_dialog_reserve_chat, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashLogger.infoLog(TAG, "点击私信，学校的环信ID：" + schoolEntity.getIMAccount());
                // Without an IM account the user gets a retry toast and the dialog stays open.
                if (StringUtils.isEmpty(schoolEntity.getIMAccount())) {
                    CrashLogger.infoLog(TAG, "未获取到学校的环信ID");
                    ToastUtils.showToast(context, "网络不佳，请重试");
                    return;
                }
                if (chatHelper == null) {
                    chatHelper = new ChatLoginHelper();
                }
                // The chat target's id, name and logo are passed to the chat flow under fixed
                // bundle keys.
                Bundle bundle = new Bundle();
                bundle.putString("userId", schoolEntity.getIMAccount());
                bundle.putString("nickNameKey", schoolEntity.getName());
                bundle.putString("headKey", schoolEntity.getLogoUrl());

                chatHelper.startChatFlow(context, bundle);
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.tv_dialog_reserve_success_btn, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request is sent only for a non-zero type with the toggle selected. Its
                // errors and failures are ignored, and the dialog closes at once without waiting
                // for a reply.
                if (reserveType != 0 && iconView.isSelected()) {
                    ApiClient.subscribeDownLessonForSchool(context, reserveType, reserveSource, schoolEntity.getId(), new ApiCallback<Object>() {

                        @Override
                        public void onError(Context context, String code, String msg) {
                        }

                        @Override
                        public void onFailure(Context context, String code, String msg) {
                        }
                    });
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Releases the phone helper but keeps the chat helper for later dialogs.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (phoneCaller != null) {
            phoneCaller.release();
            phoneCaller = null;
        }
    }
}
