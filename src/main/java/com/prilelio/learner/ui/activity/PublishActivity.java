/*
 * Lets a user write a new lesson or edit an existing one: a title, cover images, an optional video
 * and an HTML body typed in a RichEditor, all sent to the server in one request. onCreate binds
 * the views with ButterKnife. When the intent carries a lesson it fills the form from it, and it
 * wires the four format panels to one shared EditorToolListener that applies each choice to the
 * editor. Inserting a picture runs through a storage-permission request, the image picker, an
 * upload-token request and a Qiniu upload. The returned key is then added to the editor as an
 * image URL. The publish button opens a two-button dialog that calls publishLesson, which checks
 * the form, submits it and finishes the activity on success.
 */
package com.prilelio.learner.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.yalantis.ucrop.UCropActivity;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.entity.PublishLessonEntity;
import com.prilelio.learner.entity.event.PublishLessonEvent;
import com.prilelio.learner.view.PublishCoverImage;
import com.prilelio.learner.view.PublishCoverVideo;
import com.prilelio.learner.view.RichEditor;
import com.prilelio.learner.view.publish.PublishTextAlignView;
import com.prilelio.learner.view.publish.PublishTextColorView;
import com.prilelio.learner.view.publish.PublishTextSizeView;
import com.prilelio.learner.view.publish.PublishTextStyleView;

import app.dialog.AppDialog;
import app.http.LoadingDialogHelper;
import app.activity2.KeyboardUtils;
import app.activity2.ToastUtils;
import com.app.core.helper.HtmlImageUtils;
import app.evdarix.UploadHelper;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;
import app.widget.popup.DropdownPopup;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class PublishActivity extends AppCompatActivity {

    /**
     * Intent extra key for a Serializable PublishLessonEntity (cast in initPublishData); without
     * it the screen starts empty and publishes with an empty lesson id.
     */
    public static final String EXTRA_EDIT_PUBLISH_LESSON = "edit_publish_lesson";

    /**
     * Request code for the image picker; onActivityResult acts on it only when the result code is
     * 1004.
     */
    private static final int REQ_CODE_PIC_SELECTED = 104;
    /**
     * Request code for the crop screen launched from the picture popup; its result is used only
     * with RESULT_OK.
     */
    private static final int UCROP_REQUEST_CODE = 11;


    @BindView(R.id.activity_publish_layout)
    public View mRootView;

    @BindView(R.id.publish_btn)
    public TextView tvPublish;

    //工具栏
    @BindView(R.id.button_color)
    public CircleImageView buttonColor;
    @BindView(R.id.button_align)
    public ImageView buttonAlign;
    @BindView(R.id.button_style)
    public ImageView buttonStyle;
    @BindView(R.id.button_size)
    public ImageView buttonSize;

    @BindView(R.id.view_publish_cover_image)
    public PublishCoverImage mPublishCoverImage;

    @BindView(R.id.publish_cover_video)
    public PublishCoverVideo mPublishCoverVideo;

    //标题
    @BindView(R.id.edit_title)
    public EditText editTitle;

    //编辑器
    @BindView(R.id.rich_Editor)
    public RichEditor richEditor;

    @BindView(R.id.publish_bottom_view)
    public View mBottomView;
    @BindView(R.id.publish_textsize_select_view)
    public PublishTextSizeView mPublishTextSizeView;
    @BindView(R.id.publish_textstyle_select_view)
    public PublishTextStyleView mPublishTextStyleView;
    @BindView(R.id.publish_textalign_select_view)
    public PublishTextAlignView mPublishTextAlignView;
    @BindView(R.id.publish_textacolor_select_view)
    public PublishTextColorView mPublishTextColorView;


    /**
     * Set to this in initPublishData; the upload callbacks use it for toasts and cast it back to
     * Activity to dismiss the loading dialog.
     */
    public Context activityContext;
    /**
     * Lesson being edited, or null for a new one; decides the form pre-fill, the lesson id sent on
     * publish and whether an update event is posted.
     */
    public PublishLessonEntity lessonEntity;

    public RxPermissions permissions;
    //选中的图片
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /**
     * Panel now open; holding mBottomView means no panel is open, which is the state showToolView
     * starts from.
     */
    public View currentToolView;

    /**
     * Assigned in showPicturePopup; the popup's own click handlers dismiss it through this field.
     */
    public DropdownPopup pictureMenuPopup;
    /**
     * src of the image the popup acts on; a crop result replaces it in the HTML, delete removes
     * its tag, and both clear it afterwards.
     */
    public String imagePath = "";

    /**
     * One instance shared by all four format panels, built in initPublishData.
     */
    public EditorToolListener toolCallback;


    /**
     * Built on the first publish click and reused on later clicks.
     */
    public AppDialog publishDialog;


    /**
     * Must run after ButterKnife.bind so mBottomView is non-null; showToolView compares against
     * it.
     */
    private void initCurrentToolView() {
        currentToolView = mBottomView;
    }

    //显示
    private void showPublishDialog() {
        // The listeners below refer to the field, which is assigned before any button in the
        // dialog can be clicked.
        if (publishDialog == null) {

            publishDialog = new AppDialog.DialogBuilder(this)
                    .setContentView(R.layout.tv_dialog_publish_leeson)
                    .setOnClickListener(R.id.tv_dialog_publish_leeson_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            publishDialog.dismiss();
                            // The cancel button also publishes, passing type "1"; the confirm
                            // button passes "2". The dialog is dismissed first so validation
                            // toasts are not hidden behind it.
                            publishLesson("1");
                        }
                    })
                    .setOnClickListener(R.id.tv_dialog_publish_leeson_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            publishDialog.dismiss();
                            publishLesson("2");
                        }
                    })
                    .setFullWidth()
                    .create();
        }
        publishDialog.show();
    }

    //活动返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to both cover views first, before the editor's own image and crop
        // cases are checked.
        mPublishCoverImage.onActivityResult(requestCode, resultCode, data);
        mPublishCoverVideo.handleActivityResult(requestCode, resultCode, data);

        //回到imagePicker设置完内容
        //如果回调的代码是1004说明是下面的申知图片集合被选择了
        if (resultCode == 1004) {
            if (requestCode == REQ_CODE_PIC_SELECTED) {
                //1.清空集合
                selectedImages.clear();
                //2.根据回调获取新的集合
                ArrayList images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // The picker runs in single mode, so only the first item is uploaded below; the
                // list is handed back to the picker on the next open.
                selectedImages.addAll(images);

                //七牛
                ApiClient.getQiniuUploadToken(activityContext, new ApiCallback<Object>() {
                    @Override
                    public void onSuccessMap(Map<String, Object> map) {
                        super.onSuccessMap(map);
                        // The upload needs both values: the token to authorise the put and the
                        // domain to build the image URL.
                        String uploadToken = String.valueOf(map.get("uploadToken"));
                        String uriDomain = String.valueOf(map.get("uriDomain"));
                        if (StringUtils.isEmpty(uploadToken) || StringUtils.isEmpty(uriDomain)) {
                            ToastUtil.toastShortMessage("信息为空，请稍后再试");
                            return;
                        }
                        // Shown only after the token check passes; the completion handler
                        // dismisses it on success and on failure.
                        LoadingDialogHelper.getInstance().show(activityContext);
                        //这里是七牛
                        UploadManager uploadManager = UploadHelper.getInstance().obtainUploadManager();
                        // Uploads the first selected file with a null key and no options; the
                        // stored name is read from the response's "key" field.
                        uploadManager.put(new File(selectedImages.get(0).path), null, uploadToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    String imgName = null;
                                    try {
                                        // A missing "key" throws, so imgName stays null and the
                                        // failure toast in the else branch below also runs.
                                        imgName = String.valueOf(response.getString("key"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.showToast(activityContext, "七牛上传失败");
                                    }
                                    if (!StringUtils.isEmpty(imgName)) {

                                        // Focuses the editor and opens the keyboard before the
                                        // insert, so the image goes into the editor rather than
                                        // the title field.
                                        refreshEditor();
                                        //拼接： 域名 + 存储的名字
                                        richEditor.insertImage(uriDomain + "/" + imgName,
                                                "dachshund");
                                        KeyboardUtils.showKeyboard(richEditor);
                                        // Scrolls after a 500 ms delay so the image just inserted
                                        // is in view once the keyboard has opened.
                                        richEditor.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (richEditor != null) {
                                                    richEditor.scrollToBottom();
                                                }
                                            }
                                        }, 500);

                                        ToastUtils.showToast(activityContext, "上传成功");
                                    } else {
                                        ToastUtils.showToast(activityContext, "七牛上传失败");
                                    }
                                } else {
                                    ToastUtils.showToast(activityContext, "七牛上传失败:" + info.toString());
                                }
                                // Runs for every outcome, successful or not, so the loading dialog
                                // never stays up.
                                LoadingDialogHelper.getInstance().dismiss((Activity) activityContext);
                            }
                        }, null);
                    }
                });

            }
        } else if (resultCode == RESULT_OK && requestCode == UCROP_REQUEST_CODE) {
            // 成功裁剪
            String outPutPath = data.getStringExtra("com.gyf.immersionbar.OutputUri");
            // Only a non-empty crop output is used; every occurrence of the old src in the HTML is
            // swapped for the cropped file path, and the HTML is then reloaded.
            if (!TextUtils.isEmpty(outPutPath)) {
                //替换地址
                String result = richEditor.getHtml().replace(imagePath, outPutPath);
                richEditor.setHtml(result);
                imagePath = "";
            }
        }
    }

    //B
    @OnClick(R.id.button_size)
    public void onClickBold(View view) {
        // Opens the text-size panel; a second tap on the same button closes it again (see
        // showToolView).
        showToolView(mPublishTextSizeView);
    }

    //U
    @OnClick(R.id.button_style)
    public void onClickUnderline(View view) {
        // Opens the text-style panel, with the same toggle behaviour.
        showToolView(mPublishTextStyleView);
    }

    //UL
    @OnClick(R.id.button_align)
    public void onClickListUl(View view) {
        // Opens the alignment panel, with the same toggle behaviour.
        showToolView(mPublishTextAlignView);
    }

    //颜色
    @OnClick(R.id.button_color)
    public void onClickColor(View view) {
        // Opens the color panel; the chosen color later repaints this button.
        showToolView(mPublishTextColorView);
    }

    //插入图片
    @OnClick(2131296488)
    public void onClickImage(View view) {
        // Counts img URLs already in the HTML; with 9 or more the picker is not opened. With 8
        // images a ninth can still be added.
        if (!TextUtils.isEmpty(richEditor.getHtml())) {
            ArrayList<String> urls = HtmlImageUtils.getImageUrls(richEditor.getHtml());
            if (urls != null && urls.size() >= 9) {
                Toast.makeText(PublishActivity.this, "最多添加9张照片~", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        // RxPermissions emits one granted flag for both permissions; each one is then checked
        // again before the picker opens, and it returns silently if either is missing.
        permissions
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(granted -> {
                    if (granted) {
                        if (ContextCompat.checkSelfPermission(PublishActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(PublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        openImagePicker(REQ_CODE_PIC_SELECTED, selectedImages);
                        // The keyboard is hidden after the picker is started, so it is closed when
                        // the user returns.
                        KeyboardUtils.hideKeyboard(editTitle);
                    } else {
                        Toast.makeText(PublishActivity.this, "相册需要此权限~", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //退出
    @OnClick(R.id.publish_back)
    public void onClickPublishBack(View view) {
        // Leaves at once; nothing typed is saved.
        finish();
    }

    //发表
    @OnClick(R.id.publish_btn)
    public void onClickPublish(View view) {
        // Publishing starts only from the dialog buttons, which pick the publish type.
        showPublishDialog();
    }

    //恢复
    @OnClick(2131296490)
    public void onClickRichUndo(View view) {
        // Delegates to the editor's own undo history.
        richEditor.undo();
    }

    //重做
    @OnClick(2131296489)
    public void onClickRichDo(View view) {
        // Delegates to the editor's redo history.
        richEditor.redo();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        // The order matters: the views are bound first, then the panel state is set, then data is
        // loaded into the bound editor and panels.
        initCurrentToolView();
        initPublishData();
    }

    //销毁页面
    @Override
    public void onDestroy() {
        // Both cover views are released before super.onDestroy; the null checks cover the case
        // where binding never happened.
        if (mPublishCoverVideo != null) {
            mPublishCoverVideo.release();
        }
        if (mPublishCoverImage != null) {
            mPublishCoverImage.release();
        }
        super.onDestroy();
    }

    private void initPublishData() {
        activityContext = this;
        // Null when the screen was opened for a new lesson.
        lessonEntity = (PublishLessonEntity) getIntent().getSerializableExtra(EXTRA_EDIT_PUBLISH_LESSON);

        // Created with the activity here so it is ready before any image button click.
        permissions = new RxPermissions(this);

        //配置图文编辑器
        configureEditor();
        //编辑器编辑赋值
        if (lessonEntity != null) {
            // An empty title leaves the field as it is, showing its hint.
            if (!StringUtils.isEmpty(lessonEntity.getTitle())) {
                editTitle.setText(lessonEntity.getTitle());
            }
            // Cover images are passed whatever their value; a video is set only when a URL exists,
            // with a default banner drawable.
            mPublishCoverImage.setShowDate(lessonEntity.getCoverImage());
            if (!StringUtils.isEmpty(lessonEntity.getMediaUrl())) {
                mPublishCoverVideo.setVideo(R.drawable.icon_banner_default, lessonEntity.getMediaUrl());
            }

            if (!StringUtils.isEmpty(lessonEntity.getDetail())) {
                richEditor.setHtml(lessonEntity.getDetail());
            }
        }


        // Each callback focuses the editor and shows the keyboard first, so the format applies to
        // the editor's current caret or selection.
        toolCallback = new EditorToolListener() {
            @Override
            public void onBoldToggled(boolean isBlod) {
                refreshEditor();
                richEditor.setBold(isBlod);
            }

            @Override
            public void onUnderlineToggled(boolean isUnderline) {
                refreshEditor();
                richEditor.setUnderline(isUnderline);
            }

            @Override
            public void onItalicToggled(boolean isItalic) {
                refreshEditor();
                richEditor.setItalic(isItalic);
            }

            @Override
            public void onIndentSelected() {
                refreshEditor();
                richEditor.setIndent();
            }

            @Override
            public void onColorSelected(int color) {
                refreshEditor();
                // The panel sends a color resource id: it is turned into a color value for the
                // editor, and the same id becomes the color button's image to show the current
                // choice.
                richEditor.setTextColor(getResources().getColor(color));
                buttonColor.setImageResource(color);
            }

            @Override
            public void onClearFormatSelected() {
                refreshEditor();
                richEditor.removeFormat();
            }

            @Override
            public void onStrikeThroughToggled(boolean isStrikethrough) {
                refreshEditor();
                richEditor.setStrikeThrough(isStrikethrough);
            }

            @Override
            public void onQuoteSelected() {
                refreshEditor();
                richEditor.setBlockquote();
            }

            @Override
            public void onFontSizeSelected(int size) {
                refreshEditor();
                richEditor.setFontSize(size);
            }
        };

        // All four panels report through the same listener, so any panel can trigger any
        // formatting call.
        mPublishTextSizeView.setCallBack(toolCallback);
        mPublishTextStyleView.setCallBack(toolCallback);
        mPublishTextAlignView.setCallBack(toolCallback);
        mPublishTextColorView.setCallBack(toolCallback);
    }

    /**
     * Sets the editor's base font size, text and background colors, padding and the hint shown
     * while it is empty.
     */
    private void configureEditor() {
        //设置字体大小
        richEditor.setEditorFontSize(18);
        //设置字体颜色
        richEditor.setEditorFontColor(getResources().getColor(R.color.black));
        //设置背景颜色
        richEditor.setEditorBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
        //设置内边距
        richEditor.setPadding(10, 10, 10, 10);

        //设置编辑器提示语
        richEditor.setPlaceholder("请开始你的创作！~");
    }

    /**
     * Builds the cancel, crop and delete actions; crop and delete both act on imagePath, and
     * dismissing the popup turns editor input back on.
     */
    private void showPicturePopup() {
        View contentView = LayoutInflater.from(PublishActivity.this).inflate(R.layout.newapp_pop_picture, null);
        contentView.findViewById(R.id.linear_cancle).setOnClickListener(v -> pictureMenuPopup.dismiss());
        contentView.findViewById(R.id.linear_editor).setOnClickListener(v -> {
            permissions
                    .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .subscribe(granted -> {
                        if (granted) {
                            if (ContextCompat.checkSelfPermission(PublishActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED ||
                                    ContextCompat.checkSelfPermission(PublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            Intent intent = new Intent(PublishActivity.this, UCropActivity.class);
                            // Sends the crop screen the current image plus an output path under
                            // the app's files directory; the current time in milliseconds keeps
                            // each output name unique.
                            intent.putExtra("filePath", imagePath);
                            String sactResult = PublishActivity.this.getFilesDir().getAbsolutePath().toString();
                            String fMmssSS = "SampleCropImage" + System.currentTimeMillis() + ".jpg";
                            intent.putExtra("outPath", sactResult + fMmssSS);
                            startActivityForResult(intent, UCROP_REQUEST_CODE);
                            pictureMenuPopup.dismiss();
                        } else {
                            Toast.makeText(PublishActivity.this, "相册需要此权限", Toast.LENGTH_SHORT).show();
                        }
                    });
        });

        contentView.findViewById(R.id.linear_delete_pic).setOnClickListener(v -> {
            // Removal works by exact text match: only a tag with this src, alt "dachshund",
            // width="100%" and a trailing <br> is removed. Any other markup leaves the HTML
            // unchanged.
            String del = "<img src=\"" + imagePath + "\" alt=\"dachshund\" width=\"100%\"><br>";
            String result = richEditor.getHtml().replace(del, "");
            imagePath = "";
            //再设置回去，重新加载
            richEditor.setHtml(result);
            //放进去的是空
            if (HtmlImageUtils.isContentEmpty(richEditor.getHtml())) {
                richEditor.setHtml("");
            }
            pictureMenuPopup.dismiss();
        });

        pictureMenuPopup = new DropdownPopup.Builder(PublishActivity.this)
                .setCustomView(contentView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setAnimationStyle(R.style.filter_pop_anim_style)
                .build();
        // Turns editor input back on however the popup closes, whether by action button, outside
        // tap or back.
        pictureMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                richEditor.setInputEnabled(true);
            }
        });
    }

    //显示弹出的四个框
    private void showToolView(View needShowView) {
        // There are three cases. With no panel open the tapped one is shown. Tapping the open
        // panel's button hides it and returns to mBottomView. Tapping a different button hides the
        // old panel and shows the new one.
        if (currentToolView == mBottomView) {
            currentToolView = needShowView;
            currentToolView.setVisibility(View.VISIBLE);
        } else {
            if (currentToolView == needShowView) {
                currentToolView.setVisibility(View.GONE);
                currentToolView = mBottomView;
            } else {
                currentToolView.setVisibility(View.GONE);
                needShowView.setVisibility(View.VISIBLE);
                currentToolView.setVisibility(View.GONE);
                currentToolView = needShowView;
            }
        }
    }

    //刷新编辑器
    private void refreshEditor() {
        // Used before every format call and image insert, so the action targets the editor with
        // its keyboard up.
        richEditor.focusEditor();
        KeyboardUtils.showKeyboard(richEditor);
    }

    //发表
    public void publishLesson(String type) {
        //标题
        String title = editTitle.getText().toString().trim();
        // Checks run in order (title, cover, detail); the first failure shows a toast and stops
        // without a request.
        if (StringUtils.isEmpty(title)) {
            Toast.makeText(PublishActivity.this, "未输入课程标题", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is measured after trim, so " a " is rejected and "ab" passes.
        if (title.length() < 2) {
            Toast.makeText(PublishActivity.this, "课程标题最少2个字", Toast.LENGTH_SHORT).show();
            return;
        }

        //封面
        ArrayList<String> coverImages = mPublishCoverImage.getImageData();
        // At least one cover image is required.
        if (coverImages.size() == 0) {
            Toast.makeText(PublishActivity.this, "未选择封面图片", Toast.LENGTH_SHORT).show();
            return;
        }
        //详情
        String detail = richEditor.getHtml();
        // Only an empty body is rejected; markup with no visible text passes.
        if (StringUtils.isEmpty(detail)) {
            Toast.makeText(PublishActivity.this, "未输入课程详情", Toast.LENGTH_SHORT).show();
            return;
        }
        //视频
        String videoUrl = mPublishCoverVideo.getVideoData();

        // New lessons send an empty id; edits send the existing lesson's id so the server updates
        // it.
        ApiClient.publishLesson(this,
                lessonEntity != null ? lessonEntity.getLessonId() : "",
                title, coverImages, videoUrl, detail, type,
                new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        // Only edits post PublishLessonEvent, carrying the lesson id; in both
                        // cases the activity then closes.
                        if (lessonEntity != null) {
                            EventBus.getDefault().post(new PublishLessonEvent(lessonEntity.getLessonId()));
                        }
                        PublishActivity.this.finish();
                    }
                });
    }

    //调用相册
    public void openImagePicker(int code, ArrayList<ImageItem> images) {
        // ImagePicker is a shared singleton, so these settings (single selection, no crop, camera
        // tile shown) are set again before every launch.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);
        imagePicker.setShowCamera(true);

        Intent intent = new Intent(this, ImageGridActivity.class);
        // The previous selection goes to the picker under "IMAGES".
        intent.putExtra("IMAGES", images);
        startActivityForResult(intent, code);
    }

    //定义回调
    public interface EditorToolListener {

        /**
         * Each callback is applied straight to the editor; size goes to setFontSize unchanged.
         */
        void onFontSizeSelected(int size);

        void onBoldToggled(boolean isBlod);

        void onStrikeThroughToggled(boolean isStrikethrough);

        /**
         * color is a color resource id, not a color value; onColorSelected resolves it.
         */
        void onColorSelected(int color);

        void onItalicToggled(boolean isItalic);

        void onUnderlineToggled(boolean isUnderline);

        /**
         * Clears formatting through RichEditor.removeFormat.
         */
        void onClearFormatSelected();

        void onIndentSelected();

        /**
         * Wraps the current block in a blockquote.
         */
        void onQuoteSelected();
    }
}
