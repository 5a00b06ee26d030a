/*
 * Lets a signed-in user view and complete an extended profile: name, gender, birthday, phone, work
 * years, job title, employer, a work address shown on a map, a head image and two free-text
 * descriptions. initData loads the current profile into the views. Pickers and child activities
 * each change one field, and every user change raises editCount so that leaving with unsaved
 * changes asks for confirmation. A new head image arrives as an EventBus event, is compressed, and
 * is uploaded with a token fetched from the server; the returned key is kept in headerFileName.
 * clickSaveInfo checks the fields in order, sends them through params, then stores the name and
 * head key locally and closes.
 */
package com.prilelio.learner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.prilelio.learner.view.ShowLocationView;
import com.prilelio.learner.view.UserInfoItemView;

import app.activity2.CrashLogger;
import app.activity2.DateUtils;
import app.activity2.ToastUtils;
import app.classroom.create.ImageDialog;
import app.shared.core.media.compress.LoadingHelper;
import app.dialog.AppDialog;
import app.shared.core.account.user.UserInfoHelper;
import app.http.LoadingDialogHelper;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.imagepicker.ImagePicker;
import app.evdarix.UploadHelper;
import app.ui.picker.DatePickerDialog;
import app.ui.picker.GenderPickerDialog;
import app.ui.title.TitleBar;
import image.ImageLoader;
import lib.config.input.watcher.SimpleTextWatcher;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 完善个人信息/更改个人信息页
 */

public class EditAdvancedUserInfoActivity extends AppBaseActivity implements UserInfoItemView.ItemCallback {

    public static final String TAG = EditAdvancedUserInfoActivity.class.getSimpleName();


    public static final int REQ_EDIT_INFO = 0x2345;
    public static final int REQ_CHANGE_PHONE = 0x1234;
    public static final int REQ_SELECT_ADD = 47;

    @BindView(R.id.view_item_user_info_work_year)
    public UserInfoItemView mJobYear;
    @BindView(R.id.view_item_user_info_work_title)
    public UserInfoItemView mTechnical;
    @BindView(R.id.view_item_user_info_work_unit)
    public UserInfoItemView mWorkUnit;
    @BindView(R.id.view_item_user_info_work_proof)
    public TextView mAuthCert;
    @BindView(R.id.view_advanced_show_location)
    public ShowLocationView mShowLocationView;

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
    @BindView(R.id.tv_item_user_info_certification)
    public TextView mCertificationTv;
    @BindView(R.id.et_edit_user_info_introduce)
    public EditText mIntroduceEt;
    @BindView(R.id.et_edit_user_info_detail_desc)
    public EditText mDetailDescEt;

    /**
     * Request body for the save call. It is a field, so keys put during one save attempt stay in
     * the map for later attempts.
     */
    public Map<String, Object> params = new HashMap<>();

    /**
     * Counts user changes since the profile was loaded. Zero lets both back paths close at once;
     * any other value shows the discard dialog instead.
     */
    public int editCount = 0;       // 编辑次数
    public ImagePicker imagePicker;    // 图片选择器
    public GenderPickerDialog genderPicker;
    public DatePickerDialog datePicker;
    public AppDialog appDialog;
    public ImageDialog imageDialog;
    /**
     * Holds only the last path segment of the loaded head image URL, or the key returned by an
     * upload; save sends it as faceUrl.
     */
    public String headerFileName;  // 头像名字
    public String authCertFileName = "";  // 工作证明名字
    public LoadingHelper loadingHelper;
    public String identityUpUrl;    // 身份证正面下载地址
    public String identityDownUrl;  // 身份证反面下载地址
    public UserInfoEntity userInfo;

    /**
     * These start empty, so saving is refused until the loaded profile or the address screen has
     * filled all three.
     */
    public String address = "";
    public String latitude = "";
    public String longitude = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info_advanced;
    }

    @Override
    public void initTitleBar() {
        // The title bar's back button follows the same rule as onBackPressed: close at once when
        // nothing was edited, otherwise ask first.
        mTitleBar = new TitleBar.Builder(mContext).setTitle("完善个人信息").setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editCount == 0) {
                    EditAdvancedUserInfoActivity.this.finish();
                } else {
                    showExitDialog();
                }
            }
        }).build();
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy; while registered, onEvent receives the images
        // picked for the head.
        EventBus.getDefault().register(EditAdvancedUserInfoActivity.this);
        loadingHelper = new LoadingHelper(mContext);

        UserInfoHelper userInfoLoader = new UserInfoHelper();
        userInfoLoader.loadUserInfo(mContext, "", new UserInfoHelper.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoEntity info) {
                if (info == null) {
                    return;
                }
                userInfo = info;

                // 加载用户头像
                ImageLoader.loadWithPlaceholder(mContext, info.getHeaderUrl(), mHeadIv, R.mipmap.icon_header_default);
                // nullToEmpty keeps substring safe on a missing URL. lastIndexOf returns -1 when
                // there is no slash, so +1 gives 0 and the whole string is kept. For example,
                // "a/b/face.jpg" gives "face.jpg" and "" stays "".
                String headerUrl = StringUtils.nullToEmpty(info.getHeaderUrl());
                headerFileName = headerUrl.substring(headerUrl.lastIndexOf("/") + 1);

                mNameItemView.setContent(StringUtils.nullToEmpty(info.getRealName()), "");

                // 显示认证状态
                identityUpUrl = info.getIdentityUp();
                identityDownUrl = info.getIdentityDown();
                // The profile shows as verified only when both identity image URLs are non-empty;
                // one missing side counts as unverified.
                if (!StringUtils.isEmpty(identityUpUrl) && !StringUtils.isEmpty(identityDownUrl)) {
                    mCertificationTv.setText("已认证");
                } else {
                    mCertificationTv.setText("未认证");
                }

                // 填充其他内容
                mGenderItemView.setContent(StringUtils.nullToEmpty(info.getGender()), info.getGenderCode());
                mBirthdayItemView.setContent(StringUtils.nullToEmpty(info.getBirthday()), "");
                mPhoneItemView.setContent(StringUtils.nullToEmpty(info.getPhone()), "");
                mJobYear.setContent(info.getJobYears(), "");
                mWorkUnit.setContent(info.getCompany(), "");
                mTechnical.setContent(info.getTechnical(), "");

                // 工作证明文件名
                String authCertUrl = StringUtils.nullToEmpty(info.getAuthCertUrl());
                authCertFileName = authCertUrl.substring(authCertUrl.lastIndexOf("/") + 1);
                address = info.getAddress();
                latitude = info.getLatitude();
                longitude = info.getLongitude();
                updateLocationView();

                mIntroduceEt.setText(StringUtils.nullToEmpty(info.getIntroduce()));
                mDetailDescEt.setText(StringUtils.nullToEmpty(info.getDetailDesc()));

                // Reset after filling the fields, so that changes counted while loading (such as
                // by the introduce field's text watcher reacting to setText) are not treated as
                // user edits.
                editCount = 0;
                onEditChanged();
            }

            @Override
            public void onFailure(String code, String message) {
                // Without a loaded profile the page has nothing to edit, so a failed load closes
                // it.
                EditAdvancedUserInfoActivity.this.finish();
            }
        });
    }

    @Override
    public void initView() {
        imagePicker = new ImagePicker(mContext);

        genderPicker = new GenderPickerDialog(mContext);
        genderPicker.setSelectListener(new GenderPickerDialog.GenderSelectListener() {
            @Override
            public void onGenderSelected(String genderKey, String genderValue) {
                // Each pick counts as an edit, even when the same gender is chosen again.
                editCount++;
                onEditChanged();
                // The picker's value goes in the second slot. initData fills that slot with the
                // gender code, and save reads it back through getCondition and sends it as sex.
                mGenderItemView.setContent(genderKey, genderValue);
            }
        });

        datePicker = new DatePickerDialog(mContext);
        datePicker.setSelectListener(new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(long millSeconds) {
                editCount++;
                onEditChanged();
                // The picked time in milliseconds becomes yyyy-MM-dd text, the same text that save
                // later sends as birthday.
                mBirthdayItemView.setContent(DateUtils.format(millSeconds, "yyyy-MM-dd"), "");
            }
        });

        // Registering this activity routes taps to onItemClick and text changes to onTextChanged.
        // Only the name item's text changes are counted there.
        mNameItemView.setCallback(this);
        mGenderItemView.setCallback(this);
        mBirthdayItemView.setCallback(this);
        mPhoneItemView.setCallback(this);
        // Only the introduce field is watched, so edits to the detail description do not raise
        // editCount. Every change is counted, but onEditChanged runs only while the field is
        // non-empty.
        mIntroduceEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                editCount++;
                if (s != null && s.length() > 0) {
                    onEditChanged();
                }
            }
        });
    }

    /**
     * 头像
     */
    @OnClick(R.id.iv_edit_user_info_head)
    public void clickHeadItem(View view) {
        // The current time in milliseconds makes each picked file name distinct, giving a name of
        // the form userHeader_<millis>.jpg.
        String uuid = "userHeader_" + System.currentTimeMillis() + ".jpg";
        imagePicker.setType(1).setFileName(uuid).start();
    }

    /**
     * 工作证明查看点击
     */
    @OnClick(R.id.view_item_user_info_work_proof)
    public void clickAuthCert (View v) {
        // The dialog is created once and reused. Before the profile has loaded there is no
        // certificate URL to show, so the tap does nothing.
        if (imageDialog == null) {
            imageDialog = new ImageDialog(mContext);
        }
        if (userInfo == null) {
            return;
        }
        imageDialog.setImage(userInfo.getAuthCertUrl(), R.drawable.icon_banner_default);
        imageDialog.show();
    }

    /**
     * 保存信息
     */
    @OnClick(R.id.btn_edit_user_info_save)
    public void clickSaveInfo(View view) {

        // faceUrl is added only when a head name came from the loaded profile or a finished
        // upload.
        if (!StringUtils.isEmpty(headerFileName)) {
            params.put("faceUrl", headerFileName);
        }

        // The checks run in field order. The first failure shows a toast and returns before any
        // request is sent; for example, a one-character name stops here, before gender is looked
        // at.
        String realName = mNameItemView.getText();
        if (StringUtils.isEmpty(realName)) {
            ToastUtils.showToast(mContext, "昵称不能为空");
            return;
        }
        if (realName.length() < 2) {
            Toast.makeText(this, "昵称最少2个字", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("userName", realName);


        String genderCode = mGenderItemView.getCondition();
        if (StringUtils.isEmpty(genderCode)) {
            ToastUtils.showToast(mContext, "请选择性别");
            return;
        }
        params.put("sex", genderCode);

        String birthday = mBirthdayItemView.getText();
        if (StringUtils.isEmpty(birthday)) {
            ToastUtils.showToast(mContext, "生日不能为空");
            return;
        }
        params.put("birthday", birthday);

        // Work years, company, title and the certificate name are sent without checks, so empty
        // values are sent as they are.
        String jobYears = mJobYear.getText();
        params.put("jobYears", jobYears);

        String workUnit = mWorkUnit.getText();
        params.put("company", workUnit);

        String technical = mTechnical.getText();
        params.put("technical", technical);

        params.put("authCertUrl", authCertFileName);

        // All three location values must be non-empty. They are sent as the strings received from
        // the profile or the address screen.
        if (StringUtils.isEmpty(address) || StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude)) {
            ToastUtils.showToast(mContext, "请选择工作地址");
            return;
        }
        params.put("address", address);
        params.put("longitude", longitude);
        params.put("latitude", latitude);

        String introduce = mIntroduceEt.getText().toString();
        if (StringUtils.isEmpty(introduce)) {
            ToastUtils.showToast(mContext, "个人介绍不能为空");
            return;
        }
        params.put("introduce", introduce);

        String detailDesc = mDetailDescEt.getText().toString();
        if (StringUtils.isEmpty(detailDesc)) {
            ToastUtils.showToast(mContext, "详细描述不能为空");
            return;
        }
        params.put("detailDesc", detailDesc);

        // Only onSuccess is overridden, so a failed save leaves the page open with its edits.
        // realName is the value checked above, captured for the local update.
        ApiClient.editAdvUserInfo(mContext, params, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(mContext, "个人信息保存成功");
                // 保存本地信息
                if (!StringUtils.isEmpty(headerFileName)) {
                    // The local user cache is updated only after the server accepts the save, and
                    // the head name only when one exists.
                    User.getInstance().setUserHeader(mContext, headerFileName);
                }
                User.getInstance().setRealName(mContext, realName);
                EditAdvancedUserInfoActivity.this.finish();
            }
        });
    }

    /**
     * Runs on the main thread so the views can be changed. Only the first selected image is used,
     * and an empty or null list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectImageEvent event) {
        List<GalleryEntity> selectImageList = event.getSelectImageList();
        CrashLogger.infoLog(TAG, "====拍照或图库返回====>" + selectImageList);
        if (selectImageList != null && selectImageList.size() > 0) {
            editCount++;
            onEditChanged();

            String filePath = selectImageList.get(0).getFilePath();
            // The callback uploads whatever path the compressor returns, whether or not
            // compression succeeded; an empty path is then dropped by the check in
            // uploadHeadImage.
            loadingHelper.compressImage(filePath, new LoadingHelper.CompressCallback() {
                @Override
                public void onCompressed(boolean ok, String outputFile) {
                    CrashLogger.infoLog(TAG, "LibJpeg压缩图片：" + (ok ? "成功" : "失败"));
                    uploadHeadImage(outputFile);
                }
            });
        }
    }

    /**
     * Two-step upload: first fetch an upload token and a domain from the server, then send the
     * file with them. Only a successful upload changes headerFileName and the shown head image.
     */
    private void uploadHeadImage(String imagePath) {
        if (StringUtils.isEmpty(imagePath)) {
            CrashLogger.infoLog(TAG, "头像文件为空");
            return;
        }
        CrashLogger.infoLog(TAG, "上传的头像文件为" + imagePath);

        ApiClient.getQiniuUploadToken(mContext, new ApiCallback<Object>() {
            @Override
            public void onMapSuccess(Map<String, Object> data) {
                super.onMapSuccess(data);
                final String uploadToken = String.valueOf(data.get("uploadToken"));
                final String uriDomain = String.valueOf(data.get("uriDomain"));
                // Without both the token and the domain there is nothing to upload with or to
                // build the image URL from, so the upload is abandoned with a toast.
                if (StringUtils.isEmpty(uploadToken) || StringUtils.isEmpty(uriDomain)) {
                    ToastUtil.toastShortMessage("信息为空，请稍后再试");
                    return;
                }
                // The loading dialog opens just before the file is sent and is closed at the end
                // of complete, on success and on failure alike.
                LoadingDialogHelper.getInstance().show(mContext);
                UploadHelper.getInstance()
                        .obtainUploadManager()
                        .put(new File(imagePath), null, uploadToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // A response that is OK but has no readable "key" is still treated
                                // as a failed upload, because fileKey stays null.
                                if (info.isOK()) {
                                    String fileKey = null;
                                    try {
                                        fileKey = String.valueOf(response.getString("key"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.showToast(mContext, "七牛上传失败");
                                    }

                                    if (StringUtils.isEmpty(fileKey)) {
                                        ToastUtils.showToast(mContext, "七牛上传失败");
                                    } else {
                                        // The uploaded key replaces the loaded name, so the next
                                        // save sends the new key as faceUrl. The preview is loaded
                                        // from the domain joined to the key with a slash.
                                        headerFileName = fileKey;
                                        ImageLoader.load(mContext, uriDomain + "/" + fileKey, mHeadIv);
                                        ToastUtils.showToast(mContext, "上传成功");
                                    }
                                } else {
                                    ToastUtils.showToast(mContext, "七牛上传失败:" + info.toString());
                                }
                                LoadingDialogHelper.getInstance().dismiss((Activity) mContext);
                            }
                        }, null);
            }
        });
    }

    private void onEditChanged() {

    }

    @Override
    public void onBackPressed() {
        // The hardware back button follows the same editCount rule as the title bar's back button.
        if (editCount == 0) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    /**
     * Built once and reused. Confirm dismisses and finishes without saving, and cancel only
     * dismisses. Touching outside and the back key cannot close the dialog, so the user must
     * choose.
     */
    private void showExitDialog() {
        if (appDialog == null) {
            appDialog = new AppDialog.DialogBuilder(mContext).setContentView(R.layout.layout_dialog_content_change)
                    .setOnClickListener(R.id.tv_dialog_content_change_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appDialog.dismiss();
                            EditAdvancedUserInfoActivity.this.finish();
                        }
                    })
                    .setOnClickListener(R.id.tv_dialog_content_change_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appDialog.dismiss();
                        }
                    }).setFullWidth().setCancelable(false).setCanceledOnTouchOutside(false)
                    .create();
        }
        appDialog.show();
    }

    @Override
    public void onItemClick(UserInfoItemView view) {
        // Gender and birthday open their pickers. Phone opens a separate screen with the current
        // number. The name item is handled through onTextChanged instead.
        if (view == mGenderItemView) {
            genderPicker.show();
        } else if (view == mBirthdayItemView) {
            datePicker.show();
        } else if (view == mPhoneItemView) {
            // The current number is passed in. The new one comes back in onActivityResult under
            // "newPhoneKey".
            startActivityForResult(new Intent(mContext, ModifyPhoneActivity.class)
                    .putExtra(ModifyPhoneActivity.OLD_PHONE_KEY, mPhoneItemView.getText()), REQ_CHANGE_PHONE);
        }
    }

    @Override
    public void onTextChanged(UserInfoItemView view) {
        if (view == mNameItemView) {
            editCount++;
            onEditChanged();
        }
    }

    /**
     * 地址
     */
    @OnClick(R.id.view_advanced_show_location)
    public void clickMap(View v) {
        startActivityForResult(new Intent(mContext, SelectUserAddressActivity.class), REQ_SELECT_ADD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A phone result with data is applied and ends here. Every other result, including the
        // address result and a phone result without data, is passed to the image picker first.
        if (data != null && requestCode == REQ_CHANGE_PHONE) {
            String phone = data.getStringExtra("newPhoneKey");
            mPhoneItemView.setContent(phone, "");
            return;
        }
        imagePicker.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SELECT_ADD && resultCode == RESULT_OK) {
            // The address screen returns the name and the coordinates as strings under these three
            // keys; they replace the current values only when the result is RESULT_OK.
            address = data.getStringExtra("select_address_name");
            latitude = data.getStringExtra("select_address_lat");
            longitude = data.getStringExtra("select_address_lng");

            updateLocationView();
        }

    }

    /**
     * The map is updated only when both coordinates are non-empty. The strings are parsed to
     * doubles and passed with longitude first, then latitude, then the address text.
     */
    private void updateLocationView() {
        if (StringUtils.isEmpty(longitude) || StringUtils.isEmpty(latitude)) {
            return;
        } else {
            mShowLocationView.showLocation(Double.parseDouble(longitude), Double.parseDouble(latitude), address);
        }
    }

    @Override
    public void onPause() {
        // The map view is paused and resumed along with the activity, as long as it has been
        // bound.
        super.onPause();
        if (mShowLocationView != null) {
            mShowLocationView.pauseMap();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShowLocationView != null) {
            mShowLocationView.resumeMap();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the map, stops EventBus delivery, and closes the pickers and dialogs so they do
        // not outlive the activity; the pickers and the image dialog are set to null after use.
        if (mShowLocationView != null) {
            mShowLocationView.release();
        }
        EventBus.getDefault().unregister(this);
        if (imagePicker != null) {
            imagePicker.release();
            imagePicker = null;
        }
        if (genderPicker !=  null) {
            genderPicker.dismiss();
            genderPicker = null;
        }
        if (datePicker != null) {
            datePicker.dismiss();
            datePicker = null;
        }
        if (imageDialog != null) {
            imageDialog.dismiss();
            imageDialog = null;
        }
        super.onDestroy();
    }
}
