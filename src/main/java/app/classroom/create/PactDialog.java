/*
 * Shows a full-width pact dialog with an image loaded from imageUrl, using imageRes as the
 * placeholder. The AppDialog is built once in the constructor, and its close icon records in
 * PrivacyPrefs that the pact was shown before dismissing. showWithUrl also makes the image open a
 * web page for the given url, while show only loads the image. setImage takes effect only if
 * called before a show method. After dismiss the dialog is null, so both show methods do nothing.
 */
package app.classroom.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import com.prilelio.learner.R;
import com.prilelio.learner.ui.activity.WebViewActivity;

import app.activity2.CrashLogger;
import app.dialog.AppDialog;
import app.evdarix.PrivacyPrefs;
import image.ImageLoader;

public class PactDialog {
    public static final String TAG = PactDialog.class.getSimpleName();

    public AppDialog dialog;
    public Context context;
    /**
     * 广告图资源
     */
    public String imageUrl  = "https://cdn.example/circle_pact.png";
    /**
     * 占位图资源
     */
    public int imageRes = R.mipmap.bg_dialog_circle_pact;

    public PactDialog(Context context) {
        this.context = context;
        // Closing by back press or by touching outside is turned off, so the dialog stays up until
        // one of its handlers or a caller dismisses it.
        dialog = new AppDialog.DialogBuilder(context)
                .setContentView(R.layout.layout_dialog_circle_pact)
                .setOnClickListener(R.id.iv_dialog_circle_pact_close, v -> {
                    PrivacyPrefs.setPactShown(context, true);
                    dialog.dismiss();
                })
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setFullWidth()
                .create();
    }

    public void setImage(String imageUrl, int imageRes) {
        this.imageUrl = imageUrl;
        this.imageRes = imageRes;
    }

    public void showWithUrl(String url) {
        if (dialog != null) {
            // The image is reloaded on each show, so values from setImage are read here rather
            // than at construction.
            ImageLoader.loadWithPlaceholder(context, this.imageUrl,
                    (ImageView) dialog.findView(R.id.iv_dialog_circle_pact_img), this.imageRes);

            // A tap logs the click and opens WebViewActivity with a fixed title and the given url.
            // It then calls dismiss, which also nulls the dialog.
            dialog.setOnClickListener(R.id.iv_dialog_circle_pact_img, v -> {
                        CrashLogger.infoLog(TAG, "点击广告图");
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("KEY_TITLE", "精彩活动");
                        intent.putExtra("KEY_URL", url);
                        context.startActivity(intent);
                        dismiss();
                    }
            );
            dialog.show();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void show() {
        if (dialog != null) {
            ImageLoader.loadWithPlaceholder(context, this.imageUrl,
                    (ImageView) dialog.findView(R.id.iv_dialog_circle_pact_img), this.imageRes);
            dialog.show();
        }

    }


}
