/*
 * Second step of the advanced-user application, made of three text fields and one certificate
 * picture. Tapping the picture sets picking and starts the picker. The next usable
 * SelectImageEvent while picking is true is previewed, compressed with LoadingHelper and uploaded
 * with UploadHelper, and its key becomes authCertKey. submit requires that key and sends it with
 * the trimmed field texts through ApiClient.applyAdvUserSecondStep, then closes the screen on
 * success without setting a result.
 */
package com.prilelio.learner.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.shared.core.media.compress.LoadingHelper;
import app.ui.title.TitleBar;
import image.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请高级用户第二步: work years, employer, title and a picture of the work certificate (picked,
 * compressed and uploaded), sent with applyAdvUserSecondStep. The certificate key passed in as
 * "authCertUrl" counts as already uploaded.
 */
public class UploadQualificationActivity extends AppCompatActivity {

    public static final String TAG = UploadQualificationActivity.class.getSimpleName();

    /**
     * onCreate reads the starting key under this name, and submit sends the key under the same
     * name.
     */
    public static final String KEY_AUTH_CERT = "authCertUrl";

    /**
     * An empty key means no certificate yet; onCreate turns a missing extra into an empty string.
     */
    public String authCertKey;
    /**
     * True only between a tap on the picture and the first usable image event, so picks made for
     * other screens are ignored.
     */
    public boolean picking;

    public ImagePicker imagePicker;
    public LoadingHelper imageCompressor;
    public EditText jobYearsEt;
    public EditText companyEt;
    public EditText technicalEt;
    public ImageView certImage;
    public TextView certState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authCertKey = StringUtils.nullToEmpty(getIntent().getStringExtra(KEY_AUTH_CERT));
        imagePicker = new ImagePicker(this);
        imageCompressor = new LoadingHelper(this);
        setContentView(buildContent());
        new TitleBar.Builder(this).setTitle("资质认证").build();
        EventBus.getDefault().register(this);
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        // Each call returns its input so submit can read it; only the years field takes the number
        // input type.
        jobYearsEt = field(root, "工作年限", InputType.TYPE_CLASS_NUMBER);
        companyEt = field(root, "工作单位", InputType.TYPE_CLASS_TEXT);
        technicalEt = field(root, "职称", InputType.TYPE_CLASS_TEXT);

        TextView certLabel = new TextView(this);
        certLabel.setText("工作证明");
        certLabel.setPadding(32, 16, 32, 0);
        root.addView(certLabel);
        certImage = new ImageView(this);
        certImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        certImage.setBackgroundColor(Color.LTGRAY);
        certImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        // Height 0 with weight 1 lets the picture take all the height that the rows and the button
        // leave.
        root.addView(certImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        certState = new TextView(this);
        certState.setPadding(32, 8, 32, 8);
        // A key handed in shows 已上传 at once, so an earlier upload need not be repeated.
        certState.setText(StringUtils.isEmpty(authCertKey) ? "点击上传" : "已上传");
        root.addView(certState);

        TextView submit = new TextView(this);
        submit.setText("提交");
        submit.setGravity(Gravity.CENTER);
        submit.setPadding(32, 32, 32, 32);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(submit);
        return root;
    }

    private EditText field(LinearLayout root, String label, int inputType) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(32, 8, 32, 8);
        TextView name = new TextView(this);
        name.setText(label);
        row.addView(name);
        EditText input = new EditText(this);
        input.setInputType(inputType);
        input.setHint("请输入" + label);
        // Width 0 with weight 1 gives the input whatever width the row has left after its label.
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row);
        return input;
    }

    public void pickImage() {
        picking = true;
        // Asks for one picture with no cropping, named authCert_ followed by the current time in
        // milliseconds.
        imagePicker.setMaxCount(1).setCropEnabled(false)
                .setFileName("authCert_" + System.currentTimeMillis() + ".jpg").start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker unfiltered; this screen starts nothing else for a
        // result.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectImageEvent event) {
        List<GalleryEntity> images = event.getSelectImageList();
        // Head-picture picks, events that arrive while no pick is pending, and null or empty lists
        // are dropped, and picking keeps its value.
        if (!picking || event.getHeardImage() || images == null || images.isEmpty()) {
            return;
        }
        // Reset before the upload starts, so a repeated event cannot upload twice.
        picking = false;
        // Only the first picture is used.
        String path = images.get(0).getFilePath();
        CrashLogger.infoLog(TAG, "====工作证明图片====>" + path);
        ImageLoader.load(this, new File(path), certImage);
        certState.setText("上传中...");
        imageCompressor.compressImage(path, new LoadingHelper.CompressCallback() {
            @Override
            public void onCompressed(boolean success, String outputPath) {
                // On a failed compression or a closing screen, the previous key stays.
                if (!success || isFinishing()) {
                    certState.setText("图片无法读取，请重新选择");
                    return;
                }
                UploadHelper.getInstance().uploadFile(UploadQualificationActivity.this, new File(outputPath),
                        new UploadHelper.UploadCallback() {
                            @Override
                            public void onSuccess(String resKey) {
                                // A later successful upload replaces any earlier key, since the
                                // screen holds only one certificate.
                                authCertKey = resKey;
                                certState.setText("已上传");
                            }

                            @Override
                            public void onFailure() {
                                // Any earlier key is kept, so submit still sends the last
                                // successful upload.
                                certState.setText("上传失败，请重新选择");
                            }
                        });
            }
        });
    }

    public void submit() {
        // Only the certificate is required; empty text fields are sent as empty strings.
        if (StringUtils.isEmpty(authCertKey)) {
            ToastUtils.showToast(this, "请上传工作证明");
            return;
        }
        // The map keys are the request parameter names; the text is trimmed, so a field holding
        // only spaces is sent empty.
        Map<String, Object> params = new HashMap<>();
        params.put("jobYears", jobYearsEt.getText().toString().trim());
        params.put("company", companyEt.getText().toString().trim());
        params.put("technical", technicalEt.getText().toString().trim());
        params.put("authCertUrl", authCertKey);
        // Only onSuccess is overridden here, and it shows a toast and finishes without setResult,
        // so the caller gets no data back.
        ApiClient.applyAdvUserSecondStep(this, params, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast(UploadQualificationActivity.this, "提交成功，请等待审核");
                finish();
            }
        });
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
