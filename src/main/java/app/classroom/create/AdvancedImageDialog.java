/*
 * Shows a full-width, cancellable dialog holding one image loaded from a URL, and can turn that
 * image into a link that opens WebViewActivity. The constructor builds the dialog once and wires
 * its close button. Each show method loads the image into the same ImageView and then displays the
 * dialog. dismiss() drops the dialog reference, so after it runs every show method does nothing
 * and a new instance is needed.
 */
package app.classroom.create;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.hyphenate.easeui.R;
import com.prilelio.learner.ui.activity.WebViewActivity;

import app.dialog.AppDialog;
import image.ImageLoader;
import app.activity2.CrashLogger;
import app.evdarix.PrivacyPrefs;

/**
 * 精彩活动Dialog
 */
public class AdvancedImageDialog {

    public static final String TAG = "w";

    public Context context;
    public AppDialog dialog;
    /**
     * Placeholder drawable used by showImage and showLinkedImage; showImageWithPlaceholder uses
     * its own argument instead and leaves this field unchanged.
     */
    public int placeholderRes = R.drawable.icon_banner_default;

    public AdvancedImageDialog(Context context) {
        this.context = context;
        dialog = new AppDialog.DialogBuilder(context)
                .setContentView(com.prilelio.learner.R.layout.layout_dialog_show_advanced_image)
                .setOnClickListener(com.prilelio.learner.R.id.iv_dialog_show_img_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the close button calls setDialogShown(true); cancelling by tapping
                        // outside or pressing back skips it. It dismisses the dialog directly and
                        // keeps the field set, so the dialog can still be shown again.
                        PrivacyPrefs.setDialogShown(AdvancedImageDialog.this.context, true);
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setFullWidth()
                .create();
    }

    /**
     * 加载URL图片
     */
    public void showImage(String url) {
        // The dialog is null once dismiss() has run, and then nothing loads or shows.
        if (dialog != null) {
            ImageLoader.loadWithPlaceholder(context, url, (ImageView) dialog.findView(com.prilelio.learner.R.id.iv_dialog_show_img), placeholderRes);
            dialog.show();
        }
    }

    /**
     * 加载URL图片，并显示占位图
     */
    public void showImageWithPlaceholder(String url, int placeholderRes) {
        if (dialog != null) {
            ImageLoader.loadWithPlaceholder(context, url, (ImageView) dialog.findView(com.prilelio.learner.R.id.iv_dialog_show_img), placeholderRes);
            dialog.show();
        }
    }

    /**
     * 加载URL图片，并设置跳转链接
     */
    public void showLinkedImage(String imageUrl, final String linkUrl) {
        if (dialog != null) {
            ImageLoader.loadWithPlaceholder(context, imageUrl, (ImageView) dialog.findView(com.prilelio.learner.R.id.iv_dialog_show_img), placeholderRes);
            dialog.setOnClickListener(com.prilelio.learner.R.id.iv_dialog_show_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // linkUrl is captured when showLinkedImage is called; a tap opens it in
                    // WebViewActivity under a fixed title extra.
                    CrashLogger.infoLog(TAG, "点击广告图");
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("KEY_TITLE", "精彩活动");
                    intent.putExtra("KEY_URL", linkUrl);
                    context.startActivity(intent);
                    // Goes through this class's dismiss(), which clears the dialog, so after a
                    // link tap the instance cannot be shown again.
                    dismiss();
                }
            });
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
