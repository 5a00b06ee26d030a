/*
 * Lets a user fill in profile details and ID-card images as the first step of applying for
 * advanced-user status, then moves on to the qualification upload screen. When the screen loads,
 * UserInfoHelper supplies the current profile, which fills the bound views and the image fields.
 * The image fields faceUrl, frontUrl, backUrl and authCertUrl hold only the last path segment or
 * the upload key, never a full address. Picker listeners, the item callbacks, activity results and
 * EventBus image events update the views and add to changeCount, which decides whether leaving the
 * screen asks for confirmation. Saving validates the name and ID images, sends the params map, and
 * on success updates the cached User before opening UploadQualificationActivity.
 */
package com.prilelio.learner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.UserInfoEntity;
import com.prilelio.learner.gallery.entity.GalleryEntity;
import com.prilelio.learner.gallery.entity.event.SelectImageEvent;
import com.prilelio.learner.view.UserInfoItemView;

import app.activity2.CrashLogger;
import app.activity2.DateUtils;
import app.activity2.ToastUtils;
import app.shared.core.account.user.UserInfoHelper;
import app.imagepicker.ImagePicker;
import app.evdarix.UploadHelper;
import app.shared.core.media.compress.LoadingHelper;
import app.http.LoadingDialogHelper;
import image.ImageLoader;
import app.dialog.AppDialog;
import lib.config.input.watcher.SimpleTextWatcher;
import app.ui.picker.DatePickerDialog;
import app.ui.picker.GenderPickerDialog;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.title.TitleBar;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 申请高级用户
 */
public class ApplyAdvancedActivity extends AppBaseActivity implements UserInfoItemView.ItemCallback {

    /**
     * Log tag passed to CrashLogger.
     */
    public static final String TAG = ApplyAdvancedActivity.class.getSimpleName();

    /**
     * These request codes route results in onActivityResult; any other request code is handed to
     * the image picker.
     */
    public static final int REQUEST_CODE_PHONE = 0x1234;
    public static final int REQUEST_CODE_ID_CARD = 0X2345;

    /**
     * The generated ApplyAdvancedActivity_ViewBinding fills these views and sets them back to null
     * in unbind.
     */
    @BindView(R.id.advanced_audit_failed_layout)
    public LinearLayout auditFailedLayout;
    @BindView(R.id.advanced_audit_failed_desc)
    public TextView auditFailedTv;
    @BindView(R.id.iv_edit_user_info_head)      //头像
    public ImageView mHeadIv;
    @BindView(R.id.view_item_user_info_name)    //昵称
    public UserInfoItemView mNameItemView;
    @BindView(R.id.view_item_user_info_gender)  //性别
    public UserInfoItemView mGenderItemView;
    @BindView(R.id.tv_item_user_info_to_certification)  //去认证
    public TextView toCertification;
    @BindView(R.id.tv_item_user_info_certification)   //已认证
    public TextView certification;
    @BindView(R.id.view_item_user_info_birthday)    //生日
    public UserInfoItemView mBirthdayItemView;
    @BindView(R.id.view_item_user_info_phone)       //手机号
    public UserInfoItemView mPhoneItemView;
    @BindView(R.id.et_edit_user_info_introduce)
    public EditText mIntroduceEt;  // 简介
    @BindView(R.id.et_edit_user_info_detail_desc)
    public EditText mDetailDescEt;  // 详细介绍
    @BindView(R.id.view_edit_user_info_save)   //提交,保存
    public Button mSaveBtn;

    /**
     * Because the map is a field, entries from an earlier save attempt stay in it, and each later
     * attempt overwrites only the keys it reaches.
     */
    public Map<String, Object> params = new HashMap<>();
    public DatePickerDialog birthdayPicker;
    public GenderPickerDialog genderPicker;
    public ImagePicker imagePicker;
    public LoadingHelper loadingDialog;

    /**
     * Counts user edits since the profile loaded; while it is zero, back navigation leaves without
     * the exit dialog.
     */
    public int changeCount = 0;
    public String faceUrl;         //头像
    /**
     * Both start empty, and clickSaveInfo refuses to submit until both are non-empty.
     */
    public String frontUrl = "";   //身份证正面地址
    public String backUrl = "";    //反面地址
    public String authCertUrl;     //认证证书
    public AppDialog exitDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_advanced;
    }

    @Override
    public void initData() {
        // Registration lets onEvent receive SelectImageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingHelper(mContext);

        UserInfoHelper requester = new UserInfoHelper();
        requester.loadUserInfo(mContext, "", new UserInfoHelper.UserInfoCallback() {

            @Override
            public void onSuccess(UserInfoEntity entity) {
                if (entity == null) return;
                // State 3 shows the audit-failed panel together with the server's remark text.
                if (3 == entity.getState()) {
                    auditFailedLayout.setVisibility(View.VISIBLE);
                    auditFailedTv.setText(entity.getRemark());
                }
                //用户头像
                faceUrl = entity.getHeaderUrl().substring(entity.getHeaderUrl().lastIndexOf("/") + 1);
                ImageLoader.loadWithPlaceholder(mContext, entity.getHeaderUrl(), mHeadIv, R.mipmap.icon_header_default);
                //用户姓名
                mNameItemView.setContent(StringUtils.nullToEmpty(entity.getRealName()), "");
                //用户性别
                mGenderItemView.setContent(StringUtils.nullToEmpty(entity.getGender()), entity.getGenderCode());
                //用户生日
                mBirthdayItemView.setContent(StringUtils.nullToEmpty(entity.getBirthday()), "");
                //用户手机号
                mPhoneItemView.setContent(StringUtils.nullToEmpty(entity.getPhone()), "");
                //用户简介
                mIntroduceEt.setText(StringUtils.nullToEmpty(entity.getIntroduce()));
                //用户详情
                mDetailDescEt.setText(StringUtils.nullToEmpty(entity.getDetailDesc()));
                //用户身份证正面
                frontUrl = entity.getIdentityUp();
                //用户身份证反面
                backUrl = entity.getIdentityDown();
                // The ID card counts as done only when both sides are present; both are then
                // trimmed to their last segment, like the head image.
                if (!StringUtils.isEmpty(frontUrl) && !StringUtils.isEmpty(backUrl)) {
                    frontUrl = entity.getIdentityUp().substring(entity.getIdentityUp().lastIndexOf("/") + 1);
                    backUrl = entity.getIdentityDown().substring(entity.getIdentityDown().lastIndexOf("/") + 1);
                    toCertification.setVisibility(View.GONE);
                    certification.setVisibility(View.VISIBLE);
                } else {
                    toCertification.setVisibility(View.VISIBLE);
                    certification.setVisibility(View.GONE);
                }
                //用户认证证书
                authCertUrl = entity.getAuthCertUrl().substring(entity.getAuthCertUrl().lastIndexOf("/") + 1);

                // Setting the edit texts above can fire the introduction watcher, so the counter
                // is reset here so that loaded values do not count as edits.
                changeCount = 0;
                onChangeDetected();
            }

            // Failure is ignored, so every field keeps its initial value.
            @Override
            public void onFailure(String code, String message) {

            }
        });
    }

    @Override
    public void initTitle() {
        //头部
        mTitleBar = new TitleBar.Builder(mContext)
                .setTitle("申请高级用户")
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule as onBackPressed: leave directly when nothing changed,
                        // otherwise confirm.
                        if (changeCount == 0) {
                            finish();
                        } else {
                            showExitDialog();
                        }
                    }
                })
                .build();
    }

    @Override
    public void initView() {
        imagePicker = new ImagePicker(mContext);
        genderPicker = new GenderPickerDialog(mContext);
        genderPicker.setSelectListener(new GenderPickerDialog.GenderSelectListener() {
            @Override
            public void onGenderSelected(String gender, String genderCode) {
                // Stores both the display text and the code; clickSaveInfo later sends the code
                // through getCondition.
                changeCount++;
                onChangeDetected();
                mGenderItemView.setContent(gender, genderCode);
            }
        });

        //生日
        birthdayPicker = new DatePickerDialog(mContext);
        birthdayPicker.setSelectListener(new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(long dateMills) {
                changeCount++;
                onChangeDetected();
                // The chosen millisecond timestamp is stored as yyyy-MM-dd text, which is sent
                // unchanged as the birthday parameter.
                mBirthdayItemView.setContent(DateUtils.formatDate(dateMills, "yyyy-MM-dd"), "");
            }
        });

        // All four items report to this activity, which tells them apart by reference in
        // onItemClick and onTextChanged.
        mNameItemView.setCallback(this);
        mGenderItemView.setCallback(this);
        mBirthdayItemView.setCallback(this);
        mPhoneItemView.setCallback(this);

        // Only the introduction is watched, so edits to the detail description do not raise
        // changeCount.
        mIntroduceEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                changeCount++;
                // Every change is counted, even clearing the field, but onChangeDetected runs only
                // when text remains.
                if (null != s && s.length() > 0) onChangeDetected();
            }
        });

    }

    @Override
    public void onItemClick(UserInfoItemView view) {
        // Name and phone items have no picker here. Name edits arrive through onTextChanged
        // instead.
        if (view == mGenderItemView) {
            genderPicker.show();
        } else if (view == mBirthdayItemView) {
            birthdayPicker.show();
        } else if (view == mPhoneItemView) {
            // Passes the current phone so the next screen can show it; the new value comes back
            // under "newPhoneKey".
            startActivityForResult(new Intent(mContext, ModifyPhoneActivity.class)
                    .putExtra(ModifyPhoneActivity.OLD_PHONE_KEY, mPhoneItemView.getText()), REQUEST_CODE_PHONE);
        }
    }

    @Override
    public void onTextChanged(UserInfoItemView view) {
        if (view == mNameItemView) {
            changeCount++;
            onChangeDetected();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with null data, for either request code, falls through to the image picker
        // branch.
        if (null != data && REQUEST_CODE_PHONE == requestCode) {
            String phone = data.getStringExtra("newPhoneKey");
            mPhoneItemView.setContent(phone, "");
        } else if (null != data && REQUEST_CODE_ID_CARD == requestCode) {

            // Reads the same extra keys that clickCertification sent, so the round trip keeps one
            // naming.
            frontUrl = data.getStringExtra("frontText");
            backUrl = data.getStringExtra("backText");
            // If either side comes back empty, the labels keep their previous visibility.
            if (!StringUtils.isEmpty(frontUrl) && !StringUtils.isEmpty(backUrl)) {
                toCertification.setVisibility(View.GONE);
                certification.setVisibility(View.VISIBLE);
            }
        } else {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    //头像修改点击
    @OnClick(R.id.rl_edit_user_info_head)
    public void clickHeadItem(View view) {
        // The timestamp gives each pick its own file name; the picker is limited to one cropped
        // image.
        String fileName = "userHeader_" + System.currentTimeMillis() + ".jpg";
        imagePicker.setMaxCount(1)
                .setCropEnabled(true)
                .setFileName(fileName)
                .start();
    }

    //高级用户修改点击
    @OnClick(R.id.view_item_user_info_certification)
    public void clickCertification(View view) {
        // Sends the current ID values so the upload screen can start from them; its result returns
        // under REQUEST_CODE_ID_CARD.
        Intent intent = new Intent(mContext, UploadIDCardActivity.class);
        intent.putExtra("frontText", frontUrl);
        intent.putExtra("backText", backUrl);
        startActivityForResult(intent, REQUEST_CODE_ID_CARD);
    }

    //个人信息保存点击
    @OnClick(R.id.view_edit_user_info_save)
    public void clickSaveInfo(View view) {
        // The head image is optional; it is sent only when a key is known.
        if (!StringUtils.isEmpty(faceUrl)) {
            params.put("faceUrl", faceUrl);
        }
        // Checks run in order (name first, then both ID sides), and each failure shows a toast and
        // returns before any request is sent.
        String userName = mNameItemView.getText();
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showToast(mContext, "昵称不能为空");
            return;
        }
        params.put("userName", userName);
        if (StringUtils.isEmpty(frontUrl) || StringUtils.isEmpty(backUrl)) {
            ToastUtils.showToast(mContext, "请完成身份认证");
            return;
        }
        params.put("identityUp", frontUrl);
        params.put("identityDown", backUrl);
        // getCondition returns the code stored as the second setContent argument, not the
        // displayed gender text.
        String gender = mGenderItemView.getCondition();
        params.put("sex", gender);
        String birthday = mBirthdayItemView.getText();
        params.put("birthday", birthday);
        String introduce = mIntroduceEt.getText().toString();
        params.put("introduce", introduce);
        String detailText = mDetailDescEt.getText().toString();
        params.put("detailDesc", detailText);

        // On success, the cached user header and nickname are updated first, then the
        // qualification screen opens and this one finishes.
        ApiClient.applyAdvUserFirstStep(mContext, params, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast(mContext, "个人信息保存成功");
                if (!StringUtils.isEmpty(faceUrl)) {
                    User.getInstance().setUserHeader(mContext, faceUrl);
                }
                User.getInstance().setNickName(mContext, userName);

                Intent intent = new Intent(mContext, UploadQualificationActivity.class);
                // The certificate key is passed on only when the profile had one.
                if (!StringUtils.isEmpty(authCertUrl)) {
                    intent.putExtra("authCertUrl", authCertUrl);
                }
                startActivity(intent);
                finish(); //跳转至 后续操作；
            }
        });
    }

    private void onChangeDetected() {

    }

    //头像编辑回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectImageEvent event) {
        // Ignores image events that are not meant for the head image.
        if (!event.getHeardImage()) return;
        List<GalleryEntity> selectImageList = event.getSelectImageList();
        CrashLogger.infoLog(TAG, "====拍照或图库返回====>" + selectImageList);
        if (null != selectImageList && selectImageList.size() > 0) {
            changeCount++;
            onChangeDetected();
            // Only the first selected image is uploaded.
            uploadHeadImage(selectImageList.get(0).getFilePath());
        }
    }

    //头像上传
    private void uploadHeadImage(String path) {
        // An empty path is logged and skipped, so no token request is made.
        if (StringUtils.isEmpty(path)) {
            CrashLogger.infoLog(TAG, "头像文件为空");
            return;
        } else {
            CrashLogger.infoLog(TAG, "上传的头像文件为" + path);
        }
        // An upload token and a domain are fetched first; the domain is used to build the preview
        // address once the upload completes.
        ApiClient.getQiniuUploadToken(mContext, new ApiCallback<Object>() {
            @Override
            public void onSuccessMap(Map<String, Object> token) {
                super.onSuccessMap(token);
                String qynTokenStr = String.valueOf(token.get("uploadToken"));
                String uriDomain = String.valueOf(token.get("uriDomain"));
                // Both values are required; if either is empty, the upload is abandoned before the
                // loading dialog appears.
                if (StringUtils.isEmpty(qynTokenStr) || StringUtils.isEmpty(uriDomain)) {
                    ToastUtil.toastShortMessage("信息为空，请稍后再试");
                    return;
                }
                // The loading dialog shown here is dismissed at the end of complete, whatever the
                // outcome.
                LoadingDialogHelper.getInstance().show(mContext);
                File file = new File(path);
                UploadManager uploadManager = UploadHelper.getInstance().obtainUploadManager();
                // The key argument is null, so the stored key is read back from the response's
                // "key" field.
                uploadManager.put(file, null, qynTokenStr, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            String fileKey = null;
                            try {
                                // A parse failure leaves fileKey null, so besides the toast in
                                // this catch, the else branch below also shows a failure toast.
                                fileKey = String.valueOf(res.getString("key"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast(mContext, "七牛上传失败");
                            }
                            if (!StringUtils.isEmpty(fileKey)) {
                                // faceUrl takes the uploaded key, and the preview loads from
                                // uriDomain + "/" + key, for example "dom" and "k1" give "dom/k1".
                                faceUrl = fileKey;
                                ImageLoader.load(mContext, uriDomain + "/" + fileKey, mHeadIv);
                                ToastUtils.showToast(mContext, "上传成功");
                            } else {
                                ToastUtils.showToast(mContext, "七牛上传失败");
                            }
                        } else {
                            ToastUtils.showToast(mContext, "七牛上传失败:" + info.toString());
                        }
                        // mContext is cast to Activity for the dismiss call.
                        LoadingDialogHelper.getInstance().dismiss((Activity) mContext);
                    }
                }, null);
            }
        });
    }

    private void showExitDialog() {
        // The dialog is built once and reused; touching outside or pressing back cannot cancel it.
        if (null == exitDialog) {
            exitDialog = new AppDialog.DialogBuilder(mContext)
                    .setContentView(R.layout.layout_dialog_content_change)
                    .setOnClickListener(R.id.tv_dialog_content_change_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming throws away the edits and finishes; the cancel button
                            // only closes the dialog.
                            exitDialog.dismiss();
                            finish();
                        }
                    })
                    .setOnClickListener(R.id.tv_dialog_content_change_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitDialog.dismiss();
                        }
                    })
                    .setFullWidth()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        exitDialog.show();
    }


    @Override
    public void onBackPressed() {
        // Goes back normally only when changeCount is still zero.
        if (changeCount == 0) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration made in initData.
        EventBus.getDefault().unregister(this);
        // Each picker is released or dismissed and then set to null, and the null checks let this
        // run even if a picker was never created.
        if (null != imagePicker) {
            imagePicker.release();
            imagePicker = null;
        }
        if (null != genderPicker) {
            genderPicker.dismiss();
            genderPicker = null;
        }
        if (null != birthdayPicker) {
            birthdayPicker.dismiss();
            birthdayPicker = null;
        }
        super.onDestroy();
    }
}
