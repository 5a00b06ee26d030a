/*
 * Lets the user pick up to three cover images, uploads each one to Qiniu storage, and shows the
 * uploaded images as thumbnails. A tap calls ImagePicker, which needs onActivityResult forwarded
 * from the host. The selection arrives as a SelectImageEvent on EventBus. An upload token and a
 * domain are fetched, the file is uploaded, and the resulting domain/key URL is added to
 * imagePaths. updateCoverViews redraws from imagePaths after every add or delete. Registration
 * with EventBus happens in the constructor, so release must be called to undo it.
 */
package com.prilelio.learner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.CornerImageView;
import com.prilelio.learner.gallery.entity.GalleryEntity;
import com.prilelio.learner.gallery.entity.event.SelectImageEvent;

import image.ImageLoader;
import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.http.LoadingDialogHelper;
import app.imagepicker.ImagePicker;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;
import app.evdarix.UploadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PublishCoverImage extends LinearLayout {

    public static final String TAG = PublishCoverImage.class.getSimpleName();

    @BindView(R.id.publish_select_cover_image_layout_1)
    public RelativeLayout mCornerLayout1;
    @BindView(R.id.publish_select_cover_image_1)
    public CornerImageView mCornerImageView1;
    @BindView(R.id.publish_select_cover_image_layout_2)
    public RelativeLayout mCornerLayout2;
    @BindView(R.id.publish_select_cover_image_2)
    public CornerImageView mCornerImageView2;
    @BindView(R.id.publish_select_cover_image_layout_3)
    public RelativeLayout mCornerLayout3;
    @BindView(R.id.publish_select_cover_image_3)
    public CornerImageView mCornerImageView3;
    @BindView(R.id.publish_select_cover_image)
    public TextView selectCoverImage;


    public ImagePicker imagePicker;
    public Context context;

    /**
     * Holds the full image URLs in slot order; index 0 is the first thumbnail.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public PublishCoverImage(Context context) {
        this(context, null);
    }

    public PublishCoverImage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishCoverImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);

        this.context = context;

        View rootView =
                LayoutInflater.from(context).inflate(R.layout.publish_cover_image, this, true);

        ButterKnife.bind(this, rootView);

        initImagePicker();
    }

    private void initImagePicker() {
        imagePicker = new ImagePicker(context);
        EventBus.getDefault().register(this);
    }

    /**
     * The host Activity must forward its result here, or the picker never delivers a selection.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    public void pickImage() {
        // The millisecond timestamp gives each pick its own file name.
        String fileName = "coverImage" + System.currentTimeMillis() + ".jpg";

        imagePicker.setMaxCount(1).setFileName(fileName).start();
    }

    @OnClick(R.id.publish_select_cover_image)
    public void clickCoverImage(){
        pickImage();
    }

    @OnClick(R.id.publish_select_cover_image_delete_1)
    public void clickDelete1(){
        // remove shifts later entries left. Deleting slot 1 of three moves the old slots 2 and 3
        // into slots 1 and 2, and the redraw shows that.
        if (imagePaths.size() > 0){
            imagePaths.remove(0);
        }
        updateCoverViews();
    }

    @OnClick(R.id.publish_select_cover_image_delete_2)
    public void clickDelete2(){
        if (imagePaths.size() > 1){
            imagePaths.remove(1);
        }
        updateCoverViews();
    }

    @OnClick(R.id.publish_select_cover_image_delete_3)
    public void clickDelete3(){
        if (imagePaths.size() > 2){
            imagePaths.remove(2);
        }
        updateCoverViews();
    }

    /**
     * 获取封面图片文件名列表
     */
    public ArrayList<String> getImageData(){
        ArrayList<String> data = new ArrayList<>();
        for (String url : imagePaths){
            // Keeps only the text after the last slash. "domain/key123" becomes "key123", and a
            // path with no slash is kept whole, because -1 + 1 is 0.
            String imageUrl = url.substring(url.lastIndexOf("/") + 1);
            data.add(imageUrl);
        }
        return data;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectImageEvent event) {

        List<GalleryEntity> selectImageList = event.getSelectImageList();
        CrashLogger.infoLog(TAG, "====拍照或图库返回====>" + selectImageList);

        //选择图片
        if (selectImageList != null && selectImageList.size() > 0) {
            // Only the first selected image is used, even if the event holds more.
            String filePath = selectImageList.get(0).getFilePath();

            //获取七牛上传token
            ApiClient.getQiniuUploadToken(context, new ApiCallback<Object>() {
                @Override
                public void onSuccessMap(Map<String, Object> data) {
                    super.onSuccessMap(data);
                    // 获取到的token有
                    // 一个上传token
                    // 一个根域名url
                    String token = String.valueOf(data.get("uploadToken"));
                    String uriDomain = String.valueOf(data.get("uriDomain"));

                    if (StringUtils.isEmpty(token) || StringUtils.isEmpty(uriDomain)) {
                        ToastUtil.toastShortMessage("信息为空，请稍后再试");
                        return;
                    }
                    // 开始上传
                    LoadingDialogHelper.getInstance().show(context);
                    UploadManager uploadManager = UploadHelper.getInstance().obtainUploadManager();
                    // The key is passed as null, so the stored key is read back from the
                    // response's "key" field.
                    uploadManager.put(new File(filePath), null, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        // 上传成功
                                        String fileKey = null;
                                        // If reading "key" throws, fileKey stays null and the
                                        // failure branch below handles it.
                                        try {
                                            fileKey = String.valueOf(response.getString("key"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastUtils.showToast(context,"七牛上传失败");
                                        }

                                        if (StringUtils.isEmpty(fileKey)) {
                                            ToastUtils.showToast(context,"七牛上传失败");
                                        } else {
                                            // 上传成功
                                            String fileUrl = uriDomain + "/" + fileKey;

                                            //设置封面
                                            imagePaths.add(fileUrl);
                                            updateCoverViews();

                                            ToastUtils.showToast(context, "上传成功");
                                        }

                                    } else {
                                        ToastUtils.showToast(context, "七牛上传失败:" + info.toString());
                                    }
                                    // The cast requires the view's context to be an Activity.
                                    LoadingDialogHelper.getInstance().dismiss((Activity) context);
                                }
                            }
                            , null);
                }
            });
        }
    }

    public void setShowDate(List<String> data){

        // Paths are appended to any already present. A null or empty list changes nothing.
        if (data != null && data.size() > 0){
            imagePaths.addAll(data);
            updateCoverViews();
        }
    }


    private void updateCoverViews() {
        // Three is the most this view draws. With more paths the default branch leaves the views
        // as they were.
        int size = imagePaths.size();
        switch (size) {
            case 0:
                mCornerLayout1.setVisibility(GONE);
                mCornerLayout2.setVisibility(GONE);
                mCornerLayout3.setVisibility(GONE);
                selectCoverImage.setVisibility(VISIBLE);
                break;
            case 1:
                mCornerLayout1.setVisibility(VISIBLE);
                ImageLoader.load(context,imagePaths.get(0),mCornerImageView1);
                mCornerLayout2.setVisibility(GONE);
                mCornerLayout3.setVisibility(GONE);
                selectCoverImage.setVisibility(VISIBLE);
                break;
            case 2:
                mCornerLayout1.setVisibility(VISIBLE);
                mCornerLayout2.setVisibility(VISIBLE);
                ImageLoader.load(context,imagePaths.get(0),mCornerImageView1);
                ImageLoader.load(context,imagePaths.get(1),mCornerImageView2);
                mCornerLayout3.setVisibility(GONE);
                selectCoverImage.setVisibility(VISIBLE);
                break;
            case 3:
                mCornerLayout1.setVisibility(VISIBLE);
                mCornerLayout2.setVisibility(VISIBLE);
                // The select button is hidden only when all three slots are full, which stops
                // further picks from the UI.
                selectCoverImage.setVisibility(GONE);
                mCornerLayout3.setVisibility(VISIBLE);

                ImageLoader.load(context,imagePaths.get(0),mCornerImageView1);
                ImageLoader.load(context,imagePaths.get(1),mCornerImageView2);
                ImageLoader.load(context,imagePaths.get(2),mCornerImageView3);
                break;
            default:
                break;
        }

    }

    /**
     * Unregisters from EventBus and frees the picker. After this, pickImage and onActivityResult
     * cannot be used, because imagePicker is null.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        if (imagePicker != null) {
            imagePicker.release();
            imagePicker = null;
        }
    }
}
