/*
 * Screen where the user edits avatar, name, gender, birthday and phone, then saves them to the
 * server. initData loads the current profile into the item views and derives headKey from the
 * avatar URL, while initListeners builds the image picker and the gender and date dialogs, whose
 * selections raise changeCount. A picked photo arrives as a SelectImageEvent, is compressed, then
 * uploaded with a server-issued token, replacing headKey with the stored key. submitInfo checks
 * each field in turn, fills submitParams and, on success, updates the cached User and closes;
 * leaving with a non-zero changeCount asks for confirmation first.
 */
package com.prilelio.learner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.UserInfoEntity;
import com.prilelio.learner.gallery.entity.GalleryEntity;
import com.prilelio.learner.gallery.entity.event.SelectImageEvent;
import com.prilelio.learner.view.UserInfoItemView;

import app.dialog.AppDialog;
import image.ImageLoader;
import app.http.LoadingDialogHelper;
import app.activity2.CrashLogger;
import app.activity2.DateUtils;
import app.activity2.ToastUtils;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.title.TitleBar;
import app.shared.core.account.user.UserInfoHelper;
import app.imagepicker.ImagePicker;
import app.shared.core.media.compress.LoadingHelper;
import app.evdarix.UploadHelper;
import app.ui.picker.DatePickerDialog;
import app.ui.picker.GenderPickerDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class EditUserInfoActivity extends AppBaseActivity implements UserInfoItemView.ItemCallback {

    /**
     * Tag passed to CrashLogger for every log line from this screen.
     */
    public static final String TAG = EditUserInfoActivity.class.getSimpleName();
    /**
     * Marks the phone-change result in onActivityResult; any other request code is handed to the
     * image picker.
     */
    public static final int REQUEST_CODE_PHONE = 0x1234;
    public static final int REQUEST_CODE_IMAGE = 0x2345;

    /**
     * These five fields are filled by the matching view binding, which must run before initData or
     * initListeners use them.
     */
    @BindView(R.id.iv_edit_user_info_head)
    public ImageView mHeadIv;
    @BindView(R.id.view_item_user_info_name)
    public UserInfoItemView mNameItemView;
    @BindView(R.id.view_item_user_info_gender)
    public UserInfoItemView mGenderItemView;
    @BindView(R.id.view_item_user_info_birthday)
    public UserInfoItemView mBirthdayItemView;
    @BindView(R.id.view_item_user_info_phone)
    public UserInfoItemView mPhoneItemView;

    /**
     * A field rather than a local, so entries persist across save attempts; each attempt
     * overwrites only the keys it reaches before a check fails.
     */
    public Map<String, Object> submitParams = new HashMap<>();
    /**
     * Avatar key sent as faceUrl: first the file-name part of the loaded header URL, later the key
     * returned by an upload; an empty value blocks saving.
     */
    public String headKey;

    // number of unsaved edits; non-zero asks before leaving
    public int changeCount = 0;

    /**
     * The picker and both dialogs are built in initListeners and released in onDestroy;
     * imageCompressor is built in initData.
     */
    public ImagePicker photoSelector;
    public GenderPickerDialog genderPicker;
    public DatePickerDialog birthdayPicker;
    public LoadingHelper imageCompressor;

    /**
     * Created on first use in showExitDialog and reused afterwards.
     */
    public AppDialog exitDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A phone result carries the new number under newPhoneKey, and the return keeps the picker
        // from seeing it; with null data this request code falls through to the picker instead.
        if (data != null && requestCode == REQUEST_CODE_PHONE){
            String phone = data.getStringExtra("newPhoneKey");
            mPhoneItemView.setContent(phone,"");
            return;
        }
        // Needs initListeners to have run, since photoSelector is created there.
        photoSelector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initTitleBar() {
        // The back arrow follows the same rule as onBackPressed, and the custom right-hand layout
        // acts as the save button.
        mTitleBar = new TitleBar.Builder(mContext)
                .setTitle("完善个人信息")
                .setRightCustomLayout(R.layout.edit_right_save_btn)
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (changeCount == 0){
                            finish();
                        }else {
                            showExitDialog();
                        }
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitInfo();
                    }
                }).build();
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroy and lets onEvent receive picked images.
        EventBus.getDefault().register(this);

        imageCompressor = new LoadingHelper(mContext);

        new UserInfoHelper().loadUserInfo(mContext, "", new UserInfoHelper.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoEntity userInfo) {
                if (userInfo == null){
                    return;
                }
                ImageLoader.loadWithPlaceholder(mContext,
                        userInfo.getHeaderUrl(),
                        mHeadIv,
                        R.mipmap.icon_header_default);
                // the key is the file name after the last slash of the header URL
                String headerUrl = StringUtils.nullToEmpty(userInfo.getHeaderUrl());
                // lastIndexOf gives -1 when there is no slash, so +1 takes the whole string:
                // "a/b/c.jpg" yields "c.jpg", "c.jpg" stays "c.jpg", and a null URL becomes "",
                // which later stops submitInfo.
                headKey = headerUrl.substring(headerUrl.lastIndexOf("/")+1);
                mNameItemView.setContent(StringUtils.nullToEmpty(userInfo.getRealName()), "");
                // Gender keeps both the shown text and its code; submitInfo sends the code through
                // getCondition.
                mGenderItemView.setContent(StringUtils.nullToEmpty(userInfo.getGender()), userInfo.getGenderCode());
                mBirthdayItemView.setContent(StringUtils.nullToEmpty(userInfo.getBirthday()), "");
                mPhoneItemView.setContent(StringUtils.nullToEmpty(userInfo.getPhone()), "");

                // Resetting after all views are filled makes the loaded values count as the saved
                // state.
                changeCount = 0;
                updateSaveState();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void initListeners() {
        photoSelector = new ImagePicker(mContext);

        genderPicker = new GenderPickerDialog(mContext);
        genderPicker.setSelectListener(new GenderPickerDialog.GenderSelectListener() {
            @Override
            public void onGenderSelected(String gender, String genderCode) {
                // Every selection counts, even picking the same value again, so the counter tracks
                // edit events rather than changed fields.
                changeCount++;
                updateSaveState();
                mGenderItemView.setContent(gender, genderCode);
            }
        });

        birthdayPicker = new DatePickerDialog(mContext);
        birthdayPicker.setSelectListener(new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(long timestamp) {
                changeCount++;
                updateSaveState();
                // Stored as yyyy-MM-dd text, which is the exact value submitInfo sends as
                // birthday.
                mBirthdayItemView.setContent(DateUtils.format(timestamp, "yyyy-MM-dd"), "");
            }
        });

        // The name item reports typing through onTextChanged; gender, birthday and phone report
        // taps through onItemClick.
        mNameItemView.setCallback(this);
        mGenderItemView.setCallback(this);
        mBirthdayItemView.setCallback(this);

        mPhoneItemView.setCallback(this);
    }

    private void updateSaveState(){
    }

    @OnClick(R.id.rl_edit_user_info_head)
    public void clickHeadItem(View v){
        // The timestamp keeps each name distinct, e.g. userHeader_123.jpg when the clock reads 123
        // ms.
        String headName = "userHeader_" + System.currentTimeMillis() + ".jpg";
        // Only one image can be picked; the result comes back through onEvent.
        photoSelector.setMaxCount(1)
                .setFileName(headName)
                .start();
    }

    /**
     * Fields are checked in screen order, and the first failure shows a toast and stops, so
     * nothing is sent until avatar, name, gender and birthday all pass; phone is not sent from
     * here.
     */
    public void submitInfo(){
        if (StringUtils.isEmpty(headKey)){
            ToastUtils.showToast(mContext, "头像不能为空");
            return;
        }
        submitParams.put("faceUrl", headKey);
        final String name = mNameItemView.getText();
        if (StringUtils.isEmpty(name)){
            ToastUtils.showToast(mContext, "昵称不能为空");
            return;
        }
        // Length counts UTF-16 chars, so a one-character name such as "A" is rejected and two
        // characters pass.
        if (name.length() < 2) {
            Toast.makeText(this, "昵称最少2个字", Toast.LENGTH_SHORT).show();
            return;
        }
        submitParams.put("userName", name);

        // getCondition returns the gender code set by the picker or the loaded profile, not the
        // shown label.
        String gender = mGenderItemView.getCondition();
        if (StringUtils.isEmpty(gender)){
            ToastUtils.showToast(mContext, "请选择性别");
            return;
        }
        submitParams.put("sex", gender);

        String birthday = mBirthdayItemView.getText();
        if (StringUtils.isEmpty(birthday)){
            ToastUtils.showToast(mContext, "生日不能为空");
            return;
        }
        submitParams.put("birthday", birthday);

        ApiClient.editUserInfo(mContext, submitParams, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(mContext, "个人信息保存成功");
                if (!StringUtils.isEmpty(headKey)){
                    User.getInstance().setUserHeader(mContext, headKey);
                }
                User.getInstance().setRealName(mContext, name);
                finish();
            }
        });
    }

    private void showExitDialog(){
        // Building lazily and keeping the instance means repeated back presses reuse one dialog.
        if (exitDialog == null){
            // Not cancelable and not closed by outside touches, so the user must pick confirm,
            // which leaves without saving, or cancel, which stays.
            exitDialog = new AppDialog.DialogBuilder(mContext)
                    .setContentView(R.layout.layout_dialog_content_change)
                    .setOnClickListener(R.id.tv_dialog_content_change_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
        // With no counted edits the screen closes at once; otherwise the exit dialog decides.
        if (changeCount == 0){
            super.onBackPressed();
        }else {
            showExitDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops onEvent from running during teardown; the null checks cover a
        // destroy that comes before initListeners ran.
        EventBus.getDefault().unregister(this);
        if (photoSelector != null) {
            photoSelector.release();
            photoSelector = null;
        }
        if (genderPicker != null){
            genderPicker.dismiss();
            genderPicker = null;
        }
        if (birthdayPicker != null){
            birthdayPicker.dismiss();
            birthdayPicker = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectImageEvent event) {
        // Only the first image is used, matching the max count of one set in clickHeadItem.
        List<GalleryEntity> images = event.getSelectImageList();
        CrashLogger.infoLog(TAG, "====拍照或图库返回====>" + images);
        if (images != null && images.size() > 0) {
            // A picked image counts as an edit before its upload has succeeded.
            changeCount++;
            updateSaveState();

            String imagePath = images.get(0).getFilePath();
            // uploadHeader is called whatever success says; an empty outputPath is caught there.
            imageCompressor.compressImage(imagePath, new LoadingHelper.CompressCallback() {
                @Override
                public void onCompressed(boolean success, String outputPath) {
                    CrashLogger.infoLog(TAG, "LibJpeg压缩图片：" + (success ? "成功" : "失败"));
                    uploadHeader(outputPath);
                }
            });
        }
    }

    @Override
    public void onTextChanged(UserInfoItemView itemView) {
        // Only name edits count here; text changes from other items are ignored.
        if (itemView == mNameItemView){
            changeCount++;
            updateSaveState();
        }
    }

    @Override
    public void onItemClick(UserInfoItemView itemView) {
        // A click on the name item matches no branch and does nothing.
        if (itemView == mGenderItemView){
            genderPicker.show();
        }else if (itemView == mBirthdayItemView){
            birthdayPicker.show();
        }else if (itemView == mPhoneItemView){
            // The current number goes along as the old value; the new one returns in
            // onActivityResult under REQUEST_CODE_PHONE.
            startActivityForResult(new Intent(mContext, ModifyPhoneActivity.class)
                    .putExtra(ModifyPhoneActivity.OLD_PHONE_KEY, mPhoneItemView.getText()), REQUEST_CODE_PHONE);
        }
    }

    /**
     * Asks the server for an upload token and domain, then uploads the file; on success it swaps
     * headKey for the returned key and shows the new image.
     */
    private void uploadHeader(String filePath){
        if (StringUtils.isEmpty(filePath)){
            CrashLogger.infoLog(TAG, "头像文件为空");
            return;
        }else {
            CrashLogger.infoLog(TAG, "上传的头像文件为"+filePath);
        }
        ApiClient.getQiniuUploadToken(mContext, new ApiCallback<Object>() {
            @Override
            public void onMapSuccess(Map<String, Object> data) {
                super.onMapSuccess(data);
                // Both values are read as text, and the upload goes ahead only if neither is
                // empty.
                String uploadToken = String.valueOf(data.get("uploadToken"));
                final String uriDomain = String.valueOf(data.get("uriDomain"));
                if (StringUtils.isEmpty(uploadToken) || StringUtils.isEmpty(uriDomain)) {
                    ToastUtil.toastShortMessage("信息为空，请稍后再试");
                    return;
                }
                // The loading dialog opened here is closed at the end of complete on every branch.
                LoadingDialogHelper.getInstance().show(mContext);
                // A null key leaves the naming to the storage service, and the stored key comes
                // back in the response under "key".
                UploadHelper.getInstance().obtainUploadManager().put(new File(filePath), null ,
                        uploadToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    String fileKey = null;
                                    try {
                                        // A missing key makes getString throw, leaving fileKey
                                        // null so the failure toast below runs.
                                        fileKey = String.valueOf(response.getString("key"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.showToast(mContext, "七牛上传失败");
                                    }
                                    if (!StringUtils.isEmpty(fileKey)) {
                                        headKey = fileKey;
                                        // The image URL is uriDomain, a slash and the key: domain
                                        // "d" and key "k" give "d/k".
                                        ImageLoader.load(mContext, uriDomain + "/" + fileKey, mHeadIv);
                                        ToastUtils.showToast(mContext, "上传成功");
                                    } else {
                                        ToastUtils.showToast(mContext, "七牛上传失败");
                                    }
                                } else {
                                    ToastUtils.showToast(mContext, "七牛上传失败:" + info.toString());
                                }

                                // The cast needs mContext to be an Activity.
                                LoadingDialogHelper.getInstance().dismiss((Activity) mContext);
                            }
                        }, null);

            }
        });
    }
}
