/*
 * Lists the question images uploaded to one room, paged through BaseListActivity, and lets the
 * user add, download, view full screen and delete them. The room id and two flags come from the
 * launching bundle; initView passes the host flag to the ImagePicker, so it depends on
 * initArguments having filled it first. Adding goes picker, then SelectImageEvent on the EventBus,
 * then file upload, then a save request with the uploaded URL, then a list refresh from page 1.
 * Deleting goes through one shared confirm dialog, and a row disappears only after the server
 * accepts. EventBus registration in initData is paired with unregistration in onDestroy.
 */
package com.prilelio.learner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.recyclerView.pullToRefresh.PullToRefreshRecyclerView;
import com.prilelio.learner.entity.CouponEntity;
import com.prilelio.learner.entity.PageRequestEntity;
import com.prilelio.learner.entity.QuestionImageEntity;
import com.prilelio.learner.framelibrary.base.BaseListActivity;
import com.prilelio.learner.gallery.entity.GalleryEntity;
import com.prilelio.learner.gallery.entity.event.SelectImageEvent;

import image.ImageLoader;
import app.activity2.CrashLogger;
import app.ui.recycler.holder.ViewCacheHolder;
import app.dialog2.MultiHostDialog;
import app.shared.core.media.compress.LoadingHelper;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.imagepicker.ImagePicker;
import app.evdarix.UploadHelper;
import imageviewer.lib.core.ImageViewer;
import imageviewer.lib.core.tool.util.file.FileDownloader;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageListActivity extends BaseListActivity<QuestionImageEntity, QuestionImageEntity>
        implements View.OnClickListener {

    public static final String TAG = EditUserInfoActivity.class.getSimpleName();

    @BindView(R.id.image_list_top_view)
    public View mTopView;

    @BindView(R.id.image_list_add_view)
    public ImageView mAddView;

    @BindView(R.id.image_list_back_view)
    public ImageView mBackView;

    public LoadingHelper mediaHelper;
    public CouponEntity coupon;

    /**
     * Created on the first delete tap and reused afterwards; its confirm callback reads
     * pendingImage, which each tap overwrites, so it acts on the row tapped most recently.
     */
    public MultiHostDialog confirmDialog;
    public QuestionImageEntity pendingImage;

    /**
     * The room whose images are listed, saved and deleted, read from the "room_id" bundle key.
     */
    public String roomId;
    public ImagePicker imagePicker;

    public boolean isOwner = false;
    public boolean isRoomHost = false;

    @Override
    public View getTopView() {
        return mTopView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_list;
    }

    @Override
    public PullToRefreshRecyclerView findRecyclerView() {
        return findViewById(R.id.recycler_image_list);
    }

    @Override
    public Drawable getBackground() {
        return ContextCompat.getDrawable(context,R.color.color_f5f5f5);
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
        mAddView.setOnClickListener(this);
        mBackView.setOnClickListener(this);

        imagePicker = new ImagePicker(context);
        imagePicker.setRoomHost(isRoomHost);
    }

    /**
     * A refresh resets pageIndex to 1 before the request; otherwise the request uses the pageIndex
     * the base class currently holds.
     */
    @Override
    public void requestData(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        }
        ApiClient.getQuestionImageList(context, roomId, pageIndex, pageSize,
                new ApiCallback<PageRequestEntity>() {

                    // Both failure paths let the base callback handle the error, then report a
                    // failed load to the list with the same refresh flag.
                    @Override
                    public void onError(Context context, String errorCode,
                                  String errorMsg) {
                        super.onError(context, errorCode, errorMsg);
                        onLoadFailed(isRefresh);
                    }

                    @Override
                    public void onException(Context context, String errorCode,
                                  String errorMsg) {
                        super.onException(context, errorCode, errorMsg);
                        onLoadFailed(isRefresh);
                    }

                    @Override
                    public void onSuccess(PageRequestEntity result) {
                        // A null result ends loading and leaves the data unchanged.
                        if (result == null) {
                            finishLoading(isRefresh);
                            return;
                        }
                        onDataLoaded(isRefresh, result.getQestionImageInfoList(),
                                result.getPageTotal());
                    }
                });
    }

    /**
     * Only appends to dataList; this method never clears it.
     */
    @Override
    public void addData(List<QuestionImageEntity> dataList) {
        this.dataList.addAll(dataList);
    }

    @Override
    public void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        roomId = bundle.getString("room_id");
        isOwner = bundle.getBoolean("is_owner", false);
        isRoomHost = bundle.getBoolean("room_host", false);
    }

    /**
     * Item type 1 uses the shared no-data row; every other type uses the image row.
     */
    @Override
    public int getItemLayout(QuestionImageEntity data, int position) {
        if (data.getItemType() == 1) {
            return R.layout.layout_item_common_no_data;
        } else {
            return R.layout.layout_item_image_list;
        }
    }

    @Override
    public void bindItem(ViewCacheHolder holder, int i, final QuestionImageEntity entity) {
        // Only type-0 items are bound; the no-data row keeps its layout as inflated.
        if (entity.getItemType() == 0) {
            holder.setText(R.id.question_iamge_list_time,"上传时间："+entity.getCreateTime());
        holder.setText(R.id.question_iamge_list_name,entity.getNickName());
        TextView tv = (TextView) holder.findView(R.id.item_image_list_delete);
        // Visibility is set in both branches, so a reused holder does not keep the delete button
        // state of a previous row.
        if (entity.getShowBtn()) {
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored in a field rather than captured, because the dialog and its listener
                    // are built only once and outlive this click.
                    pendingImage = entity;
                    if (confirmDialog == null) {
                        confirmDialog = new MultiHostDialog(context);
                        confirmDialog.setListener(new MultiHostDialog.MultiHostCallback() {
                            @Override
                            public void onConfirm() {
                                // The row is removed and the list redrawn only once the delete
                                // request succeeds.
                                final QuestionImageEntity target = pendingImage;
                                // target was copied from pendingImage so that a later tap, which
                                // overwrites that field, cannot change which row this reply
                                // removes; the server identifies the image by its URL within
                                // roomId.
                                ApiClient.deleteQuestionImage(context, roomId,
                                        target.getImageUrl(),
                                        new ApiCallback<Object>() {

                                            @Override
                                            public void onRequestSuccess(Context context, String errorMsg) {
                                                super.onRequestSuccess(context, errorMsg);
                                                // List.remove(Object) drops the first element equal
                                                // to target, and the whole adapter is then redrawn.
                                                dataList.remove(target);
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    // Shown on every tap, whether the dialog was just created or is being reused.
                    confirmDialog.showMessage("提示", "是否删除？");
                }
            });
        } else {
            tv.setVisibility(View.GONE);
        }
        // Each bind replaces the listeners on the reused views with new ones that capture this
        // row's entity.
        holder.findView(R.id.item_image_list_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileDownloader.download(context,entity.getImageUrl());
            }
        });
        ImageLoader.load(context, entity.getFaceUrl(),
                (ImageView) holder.findView(R.id.question_iamge_list_headr));
        ImageView imageView = (ImageView) holder.findView(R.id.question_iamge_list_image);
        ImageLoader.load(context, entity.getImageUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer on this one image at index 0 with downloading turned off inside
                // the viewer; downloads go through the separate download button.
                ImageViewer
                        .getInstance()
                        .setContext(ImageListActivity.this)
                        .setIndex(0)
                        .setDownloadEnabled(false)
                        .setImageUrl(entity.getImageUrl())
                        .start();
            }
        });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker receives the results of activities it started.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_list_back_view:
                this.finish();
                break;
            case R.id.image_list_add_view:
                // The file name carries the clock reading in milliseconds, so a reading of 12345
                // gives userQuestion_12345.jpg and successive picks get different names.
                String nick = "userQuestion_" + System.currentTimeMillis() + ".jpg";
                // At most one image per pick, which matches onEvent uploading only the first
                // entry.
                imagePicker.setMaxCount(1).setFileName(nick).start();
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering balances the register call in initData; the picker is then released and
        // set to null.
        EventBus.getDefault().unregister(this);
        if (imagePicker != null) {
            imagePicker.release();
            imagePicker = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. A null or empty selection does nothing; otherwise only the first
     * file is uploaded, its URL is saved against roomId, and a successful save reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectImageEvent event) {
        List<GalleryEntity> list = event.getSelectImageList();
        CrashLogger.infoLog(TAG, "====拍照或图库返回====>" + list);
        if (list != null && list.size() > 0) {
            String path = list.get(0).getFilePath();
            UploadHelper.getInstance().uploadFile(context, new File(path),
                    new UploadHelper.UploadCallback() {

                        @Override
                        public void onSuccess(String url) {
                            ApiClient.saveQuestionImage(context, roomId, url,
                                    new ApiCallback<Object>() {

                                        @Override
                                        public void onFailure(Context context, String errorCode, String errorMsg) {
                                            super.onFailure(context, errorCode, errorMsg);
                                            // A failed save shows a toast after the base handling.
                                            ToastUtil.toastShortMessage("服务器上传失败");
                                        }

                                        @Override
                                        public void onRequestSuccess(Context context, String errorMsg) {
                                            super.onRequestSuccess(context, errorMsg);
                                            // Reloads from page 1 through the refresh path.
                                            requestData(true);
                                        }
                                    });
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter can still be null at this point; when it exists, the rows are redrawn each time
        // the screen resumes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
