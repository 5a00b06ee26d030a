/*
 * Shows the same kind of image dialog through a two-step API. setImage stores the URL and
 * placeholder, then show() or showLinkedImage(linkUrl) loads that stored pair and displays the
 * dialog. If setImage was never called, imageUrl is null and placeholderRes keeps its default.
 * After dismiss() clears the dialog, every show call does nothing.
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

public class ImageDialog {

    public static final String TAG = "x";

    public Context context;
    public AppDialog dialog;
    /**
     * Default placeholder, replaced by the value passed to setImage.
     */
    public int placeholderRes = R.drawable.icon_banner_default;
    public String imageUrl;

    public ImageDialog(Context context) {
        this.context = context;
        dialog = new AppDialog.DialogBuilder(context)
                .setContentView(com.prilelio.learner.R.layout.layout_dialog_show_image)
                .setOnClickListener(com.prilelio.learner.R.id.iv_dialog_show_img_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On the close button path, setDialogShown(true) is recorded and the
                        // dialog is dismissed without clearing the field, unlike dismiss().
                        PrivacyPrefs.setDialogShown(ImageDialog.this.context, true);
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setFullWidth()
                .create();
    }

    /**
     * 设置广告图
     */
    public void setImage(String imageUrl, int placeholderRes) {
        // Nothing loads here; both values are read on the next show or showLinkedImage call.
        this.imageUrl = imageUrl;
        this.placeholderRes = placeholderRes;
    }

    public void show() {
        if (dialog != null) {
            ImageLoader.loadWithPlaceholder(context, imageUrl, (ImageView) dialog.findView(com.prilelio.learner.R.id.iv_dialog_show_img), placeholderRes);
            dialog.show();
        }
    }

    /**
     * 加载URL图片，并设置跳转链接
     */
    public void showLinkedImage(final String linkUrl) {
        if (dialog != null) {
            ImageLoader.loadWithPlaceholder(context, imageUrl, (ImageView) dialog.findView(com.prilelio.learner.R.id.iv_dialog_show_img), placeholderRes);
            dialog.setOnClickListener(com.prilelio.learner.R.id.iv_dialog_show_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashLogger.infoLog(TAG, "点击广告图");
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("KEY_TITLE", "精彩活动");
                    intent.putExtra("KEY_URL", linkUrl);
                    context.startActivity(intent);
                    // Uses dismiss(), which nulls the dialog, so a link tap ends this instance's
                    // use.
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
