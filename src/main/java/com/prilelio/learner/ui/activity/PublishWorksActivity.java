/*
 * Lets the user publish a recorded video with a description, a suitable course, an optional
 * location, a privacy scope and an associated school. loadExtras reads the local video and cover
 * paths, and initData uses them for the thumbnail and sets up the uploader. Each picker dialog
 * writes its chosen id into its row TextView's tag. clickPublishBtn validates the form, then
 * either uploads the files through VideoPublisher or publishes directly. The upload callback
 * stores the returned file id and URLs and calls publishWorks, which reads the tags back in
 * buildPublishParams. On a successful publish the screen posts a PublishEvent and finishes, and
 * onStop then deletes the temporary files.
 */
package com.prilelio.learner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.event.PublishEvent;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.thirdsupport.location.entity.LocationEntity;

import app.dialog.AppDialog;
import image.ImageLoader;
import lib.config.input.filter.EmojiInputFilter;
import lib.config.input.watcher.SimpleTextWatcher;
import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.title.TitleBar;
import app.push.LocationUpdateListener;
import app.location.navigation.LocationHelper;
import app.works.dialog.LessonFilterDialog;
import app.works.dialog.PrivacyPickerDialog;
import app.works.dialog.SchoolPickerDialog;
import app.ugc.sdk.VideoPublisher;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布作品
 */

public class PublishWorksActivity extends AppBaseActivity {

    public static final String TAG = PublishWorksActivity.class.getSimpleName();

    /**
     * Extra keys that loadExtras reads. The launching code must put the local video and cover file
     * paths under them.
     */
    public static final String VIDEO_PATH_KEY = "VideoPathKey";

    public static final String COVER_PATH_KEY = "CoverPathKey";

    public LocationHelper locationHelper;

    /**
     * Together with mediaUrl and coverImageUrl, empty until onPublishSuccess fills them.
     * clickPublishBtn checks them to decide whether the files still need uploading.
     */
    public String fieldId; // 直接发布要传回去上传的视频地址ID
    public String mediaUrl;
    public String coverImageUrl;

    /**
     * This row's tag holds the selected lesson id, which buildPublishParams sends as classId.
     */
    @BindView(R.id.tv_publish_works_lesson) public TextView mWorksLessonTv;
    @BindView(R.id.tv_publish_works_location) public TextView mLocationTv;
    /**
     * The tag holds the chosen privacy value, sent as accessScope. The value "2" means linked to a
     * school and makes a school selection required.
     */
    @BindView(R.id.tv_publish_works_privacy) public TextView mPrivacyTv;
    /**
     * The tag holds the selected school id. It is reset to an empty string whenever a privacy
     * value other than "2" is chosen.
     */
    @BindView(R.id.tv_publish_works_relation_school) public TextView mRelationSchoolTv;
    @BindView(R.id.et_publish_works_content) public EditText mContentEt;
    @BindView(R.id.iv_publish_works_video) public ImageView mVideoIv;
    @BindView(R.id.tv_publish_works_relation_school_flag) public TextView mRelationSchoolFlagTv;
    @BindView(R.id.tv_content_count) public TextView mContentCountTv;

    /**
     * Each dialog is created on the first click of its row and reused afterwards. onDestroy
     * releases the privacy and school dialogs.
     */
    public PrivacyPickerDialog privacyDialog; // 隐私设置弹出框
    public SchoolPickerDialog relationSchoolDialog; // 关联学校弹出框
    public LessonFilterDialog lessonDialog; // 作品适合课程选择框

    /**
     * Built lazily by showCancelDialog and dismissed in onDestroy.
     */
    public AppDialog cancelDialog;

    /**
     * Both files are deleted from disk once the activity is finishing. See onStop.
     */
    public String videoPath; // 视频文件地址
    public String coverPath; // 封面图片地址
    /**
     * Created in initData. Its callback drives the upload-then-publish sequence.
     */
    public VideoPublisher uploadPresenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_works;
    }

    @Override
    public void initTitleBar() {
        mTitleBar = new TitleBar.Builder(mContext)
                .setTitle("发布视频")
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title bar's back action asks for confirmation instead of closing the
                        // screen, just as the hardware back key does in onKeyDown.
                        showCancelDialog();
                    }
                })
                .build();
    }

    @Override
    public void initData() {
        // Filters apply in order: emoji are stripped first, then input is capped at 55 characters.
        // The counter text below also uses 55, so the two values must change together.
        mContentEt.setFilters(new InputFilter[] {
                new EmojiInputFilter(), // 表情
                new InputFilter.LengthFilter(55) // 字数限制
        });

        uploadPresenter = new VideoPublisher(mContext);
        uploadPresenter.setCallback(new PublishUploadCallback());

        // Shows the local cover image as the video thumbnail. It uses coverPath, which loadExtras
        // fills.
        ImageLoader.load(mContext, coverPath, mVideoIv);

        // Pre-fills the location row from the user's stored location. If none is stored, the row
        // keeps its layout text.
        showLocation(User.getInstance().getLocationEntity());

        // 监听字符输入改变
        mContentEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s!= null) {
                    // Runs after the filters, so the count never goes above 55, for example
                    // "12/55".
                    mContentCountTv.setText(s.length() + "/" + 55);
                }
            }
        });
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void loadExtras(Bundle bundle) {
        // A missing key leaves the path null. clickPublishBtn then stops at its path check and
        // only logs.
        videoPath = bundle.getString(VIDEO_PATH_KEY);
        coverPath = bundle.getString(COVER_PATH_KEY);
    }

    /**
     * Joins the non-empty parts with spaces. The city is skipped when it equals the province, so
     * province "A", city "A", district "B", building "C" gives "A B C". If the building name is
     * empty, a trailing space remains. If every part is empty, the fallback "我的位置" is shown, and
     * clickLocation treats that text as the start-locating state.
     */
    private void showLocation(LocationEntity entity) {
        if (entity == null) {
            return;
        }
        String province = entity.getProvince();
        String city = entity.getCity();
        String district = entity.getDistrict();
        String buildingName = entity.getBuildingName();

        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isEmpty(province)) {
            builder.append(province).append(" ");
        }
        if (!StringUtils.isEmpty(city)) {
            if (!city.equals(province)) { // 市、省重复
                builder.append(city).append(" ");
            }
        }
        if (!StringUtils.isEmpty(district)) {
            builder.append(district).append(" ");
        }
        if (!StringUtils.isEmpty(buildingName)) {
            builder.append(buildingName);
        }
        mLocationTv.setText(StringUtils.defaultIfEmpty(builder.toString(), "我的位置"));
    }

    /**
     * On a pick, an empty lessonId gives empty text, while the tag is set to lessonId exactly as
     * received. buildPublishParams omits classId only when that tag is null.
     */
    @OnClick(2131297441)
    public void clickWorksLesson(View view) {
        if (lessonDialog == null) {
            lessonDialog = new LessonFilterDialog(mContext);
            lessonDialog.setListener(new LessonFilterDialog.LessonSelectListener() {
                @Override
                public void onLessonSelected(String lessonId, String lessonName) {
                    String name = "";
                    if (!StringUtils.isEmpty(lessonId)) {
                        name = lessonName;
                    }
                    mWorksLessonTv.setText(StringUtils.nullToEmpty(name));
                    mWorksLessonTv.setTag(lessonId);
                }
            });
        }
        lessonDialog.show();
    }

    @OnClick(R.id.tv_publish_works_location)
    public void clickLocation(View view) {
        String text = mLocationTv.getText().toString();
        if ("定位中...".equals(text)) {
            CrashLogger.infoLog(TAG, "定位中...不可点击");
            return;
        }
        if ("我的位置".equals(text)) {
            mLocationTv.setText("定位中...");
            CrashLogger.infoLog(TAG, "我的位置点击开始定位");

            if (locationHelper == null) {
                locationHelper = new LocationHelper();
            }
            // One helper is reused across taps. AppLocationListener resets the text on failure or
            // a permission result, so the row can be tapped again.
            locationHelper.startLocating(mContext, new AppLocationListener());
            return;
        }
        view.setSelected(!view.isSelected());
    }

    @OnClick(2131297442)
    public void clickPrivacyItem(View view) {
        if (privacyDialog == null) {
            privacyDialog = new PrivacyPickerDialog(mContext);
            privacyDialog.setListener(new PrivacyPickerDialog.PrivacyListener() {
                @Override
                public void onPrivacySelected(String name, String value) {
                    mPrivacyTv.setText(StringUtils.nullToEmpty(name));
                    mPrivacyTv.setTag(value);

                    // Choosing any other scope clears the school text and tag, so a school picked
                    // earlier does not block validation or linger in the display.
                    if ("2".equals(value)) { // 关联学校
                        mRelationSchoolFlagTv.setVisibility(View.VISIBLE);
                    } else { // 其他隐私，关联学校信息清空为空
                        mRelationSchoolTv.setText("");
                        mRelationSchoolTv.setTag("");
                        mRelationSchoolFlagTv.setVisibility(View.GONE);
                    }
                }
            });
        }
        privacyDialog.show();
    }

    @OnClick(2131297443)
    public void clickRelationSchoolItem(View view) {
        if (relationSchoolDialog == null) {
            relationSchoolDialog = new SchoolPickerDialog(mContext);
            relationSchoolDialog.setListener(new SchoolPickerDialog.SchoolSelectListener() {
                @Override
                public void onSchoolSelected(String schoolId, String schoolName) {
                    mRelationSchoolTv.setText(StringUtils.nullToEmpty(schoolName));
                    mRelationSchoolTv.setTag(schoolId);
                }
            });
        }
        // The dialog writes the school's name to the text and its id to the tag, and
        // buildPublishParams sends the tag as schoolId.
        relationSchoolDialog.show();
    }

    @OnClick(R.id.iv_publish_works_video)
    public void clickVideo(View view) {
        // Previews the local video file before upload.
        Intent intent = new Intent(mContext, PlayVideoActivity.class);
        intent.putExtra("videoPathKey", videoPath);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.btn_publish_works)
    public void clickPublishBtn(View view) {
        if (StringUtils.isEmpty(mContentEt.getText().toString())) {
            ToastUtils.showToast(mContext, "内容不能为空");
            return;
        }

        String privacy = String.valueOf(mPrivacyTv.getTag());
        if (StringUtils.isEmpty(privacy)) {
            ToastUtils.showToast(mContext, "请选择隐私范围");
            return;
        }

        String schoolId = String.valueOf(mRelationSchoolTv.getTag());
        if (StringUtils.isEmpty(schoolId) && "2".equals(privacy)) {
            ToastUtils.showToast(mContext, "请选择关联学校");
            return;
        }

        if (StringUtils.isEmpty(videoPath) || StringUtils.isEmpty(coverPath)) {
            CrashLogger.infoLog(TAG, "视频或者封面地址为空");
            return;
        }

        // 尚未拿到上传结果时，先上传视频、封面
        if (StringUtils.isEmpty(fieldId)
                || StringUtils.isEmpty(videoPath) || StringUtils.isEmpty(coverImageUrl)) {

            uploadPresenter.startPublish(videoPath, coverPath);
        } else { // 已上传视频、封面，直接发布
            publishWorks();
        }
    }

    /**
     * Failure and a permission result both restore "我的位置" so the row is tappable again. Success
     * calls the parent handler first and then shows the address.
     */
    private class AppLocationListener extends LocationUpdateListener {

        @Override
        public void onLocationFailed(LocationEntity entity) {
            mLocationTv.setText("我的位置");
        }

        @Override
        public void onLocationSuccess(LocationEntity entity) {
            super.onLocationSuccess(entity);
            showLocation(entity);
        }

        @Override
        public void onPermissionResult(boolean isGPSOpened) {
            mLocationTv.setText("我的位置");
        }
    }

    @Override
    public void onDestroy() {
        if (privacyDialog != null) {
            privacyDialog.release();
            privacyDialog = null;
        }

        if (relationSchoolDialog !=  null) {
            relationSchoolDialog.release();
            relationSchoolDialog = null;
        }

        if (locationHelper != null) {
            locationHelper.release(null);
            locationHelper = null;
        }

        if (uploadPresenter != null) {
            uploadPresenter.release();
            uploadPresenter = null;
        }

        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }

        super.onDestroy();
    }

    /**
     * 视频、封面上传回调
     */
    public class PublishUploadCallback implements VideoPublisher.PublishCallback {

        /**
         * Stores the upload results before publishing, so a later retry of the publish skips the
         * upload.
         */
        @Override
        public void onPublishSuccess(String fileId, String videoUrl, String coverUrl) {
            fieldId = fileId;
            mediaUrl = videoUrl;
            coverImageUrl = coverUrl;

            // 视频上传成功，发布视频到后台
            publishWorks();
        }

        @Override
        public void onPublishError() {

        }

        @Override
        public void onPublishCancel() {

        }
    }

    /**
     * Deletes each path that exists and only logs the result, so a failed delete never interrupts
     * closing.
     */
    private void deleteTempFiles() {
        if (!StringUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            if (file.exists()) {
                boolean result = file.delete();
                CrashLogger.infoLog(TAG, "删除视频" + videoPath + (result ? "成功" : "失败"));
            }
        }
        if (!StringUtils.isEmpty(coverPath)) {
            File file = new File(coverPath);
            if (file.exists()) {
                boolean result = file.delete();
                CrashLogger.infoLog(TAG, "删除封面图" + coverPath + (result ? "成功" : "失败"));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the cancel
        // dialog's left button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showCancelDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The isFinishing check keeps the files while the screen is merely in the background, for
        // example while PlayVideoActivity previews videoPath.
        if (isFinishing()) { // 页面关闭时删除视频、封面临时文件
            deleteTempFiles();
        }
    }

    /**
     * Skips a null value or an empty key. An empty string value is still added.
     */
    private void putIfValid(Map<String, Object> map, String name, Object value) {
        if (!StringUtils.isEmpty(name) && value != null) {
            map.put(name, value);
        }
    }

    private void publishWorks() {
        // On success it shows a toast, posts PublishEvent on EventBus's default bus for listening
        // screens, and finishes. Finishing then triggers onStop's temp-file cleanup.
        ApiClient.publishSmallVideo(mContext, buildPublishParams(), new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object o) {
                ToastUtils.showToast(PublishWorksActivity.this.mContext, "发布成功");

                org.greenrobot.eventbus.EventBus.getDefault().post(new PublishEvent());

                // 关闭页面
                PublishWorksActivity.this.finish();
            }
        });
    }


    private Map<String, Object> buildPublishParams() {
        // Location fields are included only when the location row is selected. The coordinates
        // come from the User singleton, and the address is the row's visible text. title is always
        // "个人视频". A row whose tag is null, such as an unpicked lesson, is left out by putIfValid.
        Map<String, Object> params = new HashMap<>();
        putIfValid(params, "classId", mWorksLessonTv.getTag()); // 适合课程

        if (mLocationTv.isSelected()) { // 是否同步位置
            putIfValid(params, "longitude", User.getInstance().getLongitude());
            putIfValid(params, "latitude", User.getInstance().getLatitude());
            putIfValid(params, "address", mLocationTv.getText().toString()); // 同步位置
        }

        putIfValid(params, "coverImageUrl", coverImageUrl);
        putIfValid(params, "mediaUrl", mediaUrl);

        putIfValid(params, "schoolId", mRelationSchoolTv.getTag()); // 关联学校
        putIfValid(params, "title", "个人视频");
        putIfValid(params, "description", mContentEt.getText().toString());
        putIfValid(params, "accessScope", mPrivacyTv.getTag());

        putIfValid(params, "fieldId", fieldId); // 已上传文件的ID

        return params;
    }


    /**
     * Activity返回点击响应
     *
     * 返回弹框
     */
    public void showCancelDialog() {
        // The dialog is built once and reused. Its left button finishes the activity, and its
        // right button only hides the dialog.
        if (cancelDialog == null) {
            cancelDialog = new AppDialog.DialogBuilder(mContext)
                    .setContentView(R.layout.layout_dialog_cancel_publish_video)
                    .setOnClickListener(R.id.tv_dialog_left_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 取消编辑，关闭页面
                            finish();
                        }
                    })
                    .setOnClickListener(R.id.tv_dialog_right_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 隐藏弹出框
                            cancelDialog.dismiss();
                        }
                    })
                    .setFullWidth()
                    .create();
        }

        cancelDialog.show();
    }

}
