/*
 * Collects both sides of an ID card. Tapping a side's card records it in pendingSide and starts
 * the picker. The SelectImageEvent that arrives over EventBus is matched to that side, previewed,
 * compressed with LoadingHelper and uploaded with UploadHelper, and the returned key replaces
 * frontKey or backKey. Keys handed in through the intent start as those values, so a side uploaded
 * earlier need not be picked again. confirm returns both keys with RESULT_OK only when neither is
 * empty.
 */
package com.prilelio.learner.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.gallery.entity.GalleryEntity;
import com.prilelio.learner.gallery.entity.event.SelectImageEvent;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.evdarix.UploadHelper;
import app.imagepicker.ImagePicker;
import app.shared.core.media.compress.LoadingHelper;
import app.ui.title.TitleBar;
import image.ImageLoader;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 身份认证: the front and the back of the ID card, each picked with the image picker, compressed and
 * uploaded. "确定" returns the two upload keys as "frontText" and "backText"; the keys passed in
 * under the same names count as already uploaded.
 */
public class UploadIDCardActivity extends AppCompatActivity {

    public static final String TAG = UploadIDCardActivity.class.getSimpleName();

    /**
     * The same extra names are read in onCreate and written back by confirm, so a caller can pass
     * the previous result straight back in.
     */
    public static final String KEY_FRONT = "frontText";
    public static final String KEY_BACK = "backText";

    /**
     * Says which card the next picked image belongs to; SIDE_NONE means no pick was started here,
     * so image events meant for other screens are dropped.
     */
    private static final int SIDE_NONE = 0;
    private static final int SIDE_FRONT = 1;
    private static final int SIDE_BACK = 2;

    /**
     * onCreate turns a missing extra into an empty string, and an empty key means that side has no
     * upload yet.
     */
    public String frontKey;
    public String backKey;
    public int pendingSide = SIDE_NONE;

    public ImagePicker imagePicker;
    public LoadingHelper imageCompressor;
    public ImageView frontImage;
    public ImageView backImage;
    public TextView frontState;
    public TextView backState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frontKey = StringUtils.nullToEmpty(getIntent().getStringExtra(KEY_FRONT));
        backKey = StringUtils.nullToEmpty(getIntent().getStringExtra(KEY_BACK));
        imagePicker = new ImagePicker(this);
        imageCompressor = new LoadingHelper(this);
        setContentView(buildContent());
        new TitleBar.Builder(this).setTitle("身份认证").build();
        // Registered last, so onEvent cannot run before the views it writes to exist.
        EventBus.getDefault().register(this);
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        frontImage = new ImageView(this);
        frontState = new TextView(this);
        // Height 0 with weight 1 on both cards splits the space left by the confirm button evenly
        // between front and back.
        root.addView(card("身份证正面（人像面）", frontImage, frontState, SIDE_FRONT),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        backImage = new ImageView(this);
        backState = new TextView(this);
        root.addView(card("身份证反面（国徽面）", backImage, backState, SIDE_BACK),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        showState(frontState, frontKey);
        showState(backState, backKey);

        TextView confirm = new TextView(this);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(32, 32, 32, 32);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(confirm);
        return root;
    }

    /**
     * The whole card starts the pick, not only the picture; side is final so each listener keeps
     * its own card's value.
     */
    private View card(String label, ImageView image, TextView state, final int side) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(32, 16, 32, 16);
        TextView name = new TextView(this);
        name.setText(label);
        card.addView(name);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(Color.LTGRAY);
        card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        card.addView(state);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(side);
            }
        });
        return card;
    }

    /**
     * An empty key shows 点击上传 and any other key shows 已上传; onSuccess reuses this, so an empty key
     * from the upload would leave the card showing as not uploaded.
     */
    private static void showState(TextView state, String key) {
        state.setText(StringUtils.isEmpty(key) ? "点击上传" : "已上传");
    }

    public void pickImage(int side) {
        pendingSide = side;
        // The name is idCardFront_ or idCardBack_, then the current time in milliseconds, then
        // .jpg; the picker is asked for one picture with no cropping.
        String fileName = (side == SIDE_FRONT ? "idCardFront_" : "idCardBack_") + System.currentTimeMillis() + ".jpg";
        imagePicker.setMaxCount(1).setCropEnabled(false).setFileName(fileName).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /** Head-picture picks belong to the screen below (ApplyAdvancedActivity), not to the ID card. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectImageEvent event) {
        List<GalleryEntity> images = event.getSelectImageList();
        // The side is read before the checks and reset below, so the callbacks keep the side that
        // was pending even if the user starts another pick in the meantime.
        final int side = pendingSide;
        // Drops head-picture picks, events that arrive while no side is pending, and null or empty
        // lists; pendingSide is left as it was in these cases.
        if (event.getHeardImage() || side == SIDE_NONE || images == null || images.isEmpty()) {
            return;
        }
        // Cleared before any work starts, so a repeated event for the same pick cannot start a
        // second upload.
        pendingSide = SIDE_NONE;
        String path = images.get(0).getFilePath();
        CrashLogger.infoLog(TAG, "====身份证图片====>" + path);
        final ImageView image = side == SIDE_FRONT ? frontImage : backImage;
        final TextView state = side == SIDE_FRONT ? frontState : backState;
        ImageLoader.load(this, new File(path), image);
        // This text stays until compression or upload ends; the preview above already shows the
        // new picture even if the upload later fails.
        state.setText("上传中...");
        imageCompressor.compressImage(path, new LoadingHelper.CompressCallback() {
            @Override
            public void onCompressed(boolean success, String outputPath) {
                // A failed compression, or a screen that is already closing, leaves the key
                // unchanged and asks for a new pick.
                if (!success || isFinishing()) {
                    state.setText("图片无法读取，请重新选择");
                    return;
                }
                UploadHelper.getInstance().uploadFile(UploadIDCardActivity.this, new File(outputPath),
                        new UploadHelper.UploadCallback() {
                            @Override
                            public void onSuccess(String resKey) {
                                // Stores the key under the captured side, not under pendingSide,
                                // which may already name the other card.
                                if (side == SIDE_FRONT) {
                                    frontKey = resKey;
                                } else {
                                    backKey = resKey;
                                }
                                showState(state, resKey);
                            }

                            @Override
                            public void onFailure() {
                                // On failure the key keeps its earlier value, so a side uploaded
                                // before still passes confirm.
                                state.setText("上传失败，请重新选择");
                            }
                        });
            }
        });
    }

    public void confirm() {
        if (StringUtils.isEmpty(frontKey)) {
            ToastUtils.showToast(this, "请上传身份证正面照片");
            return;
        }
        if (StringUtils.isEmpty(backKey)) {
            ToastUtils.showToast(this, "请上传身份证反面照片");
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_FRONT, frontKey);
        data.putExtra(KEY_BACK, backKey);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (imagePicker != null) {
            imagePicker.release();
            imagePicker = null;
        }
        super.onDestroy();
    }
}
