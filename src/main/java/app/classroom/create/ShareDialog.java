/*
 * Shows a bottom sheet that offers sharing one link to WX or WX_CIRCLE. Callers set the title,
 * description, thumb, URL, share type and listener through setters, then call show(), which builds
 * the dialog on first use and reuses it afterwards. A button tap dismisses the sheet. For the two
 * channels it then packs the current field values into a ShareBean and hands it to a lazily
 * created UmengFacade, with this object as the callback. The four ShareCallback methods log each
 * event and pass it on to the listener when one is set, and cancelShare releases the facade.
 */
package app.classroom.create;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilelio.learner.R;
import com.prilelio.learner.thirdsupport.umeng.share.bean.ShareBean;

import app.dialog.AppDialog;
import app.activity2.CrashLogger;
import share.umeng.UmengFacade;
import app.learner.common.thirdsupport.umeng.share.provider.ShareCallback;
import app.learner.common.thirdsupport.umeng.share.provider.ShareChannel;
import app.learner.common.thirdsupport.umeng.share.provider.ShareType;

public class ShareDialog implements View.OnClickListener, ShareCallback {

    public static final String TAG = ShareDialog.class.getSimpleName();
    public Context context;
    public AppDialog dialog;
    public UmengFacade shareManager;

    public ShareType shareType;

    /**
     * Passed unchanged to ShareBean.setThumb, so it holds whatever type that method accepts.
     */
    public Object thumb;
    public String title;
    public String shareUrl;
    public String description;

    public ShareListener listener;

    public TextView titleView;
    /**
     * Applied to titleView on every show(), so changing it between shows takes effect.
     */
    public String dialogTitle;

    public ShareDialog(Context context) {
        this.context = context;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setThumb(Object thumb) {
        this.thumb = thumb;
    }

    public void show() {
        // The dialog and titleView are created only on the first call; later calls reuse both,
        // which is why titleView needs no null check below.
        if (dialog == null) {
            dialog = new AppDialog.DialogBuilder(context)
                    .setContentView(R.layout.layout_dialog_share)
                    .setOnClickListener(R.id.tv_dialog_share_we_chat, this)
                    .setOnClickListener(R.id.tv_dialog_share_we_chat_circle, this)
                    .setOnClickListener(R.id.tv_dialog_share_cancel, this)
                    .setFullWidth()
                    .setFromBottom(true)
                    .setCancelable(false)
                    .create();

            // Cached because show() sets the title text on every call.
            titleView = (TextView)dialog.findViewById(R.id.tv_dialog_share_title);
        }

        titleView.setText(dialogTitle);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means every button closes the sheet. The cancel button then falls to
        // the default branch, does nothing more and does not notify the listener.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.tv_dialog_share_we_chat:
                shareTo(ShareChannel.WX);
                break;
            case R.id.tv_dialog_share_we_chat_circle:
                shareTo(ShareChannel.WX_CIRCLE);
                break;
            default:
                break;
        }
    }

    private void shareTo(ShareChannel channel) {
        if (shareManager == null) {
            shareManager = UmengFacade.fromContext(context);
        }

        // The fields are read at tap time, so setters called after show() still change what is
        // shared.
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(title);
        shareBean.setDesc(description);
        shareBean.setThumb(thumb);
        shareBean.setUrl(shareUrl);

        shareManager.withMediaType(channel)
                .withShareType(shareType)
                .withShareBean(shareBean)
                .withCallback(this)
                .share();
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public void cancelShare() {
        if (shareManager != null) {
            // Clearing the field makes the next shareTo create a new facade.
            shareManager.release();
            shareManager = null;
        }
    }

    @Override
    public void onStartShare(ShareChannel channel) {
        CrashLogger.infoLog(TAG, "============onStartShare============>" + channel);
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onShareResult(ShareChannel channel) {
        CrashLogger.infoLog(TAG, "============onShareResult============>" + channel);
        if (listener != null) {
            listener.onResult();
        }
    }

    @Override
    public void onShareError(ShareChannel channel, Throwable throwable) {
        CrashLogger.infoLog(TAG, "============onShareError============>" + channel + "||Message:" + throwable.getMessage());
        if (listener != null) {
            listener.onError(throwable);
        }
    }

    @Override
    public void onShareCancel(ShareChannel channel) {
        CrashLogger.infoLog(TAG, "============onShareCancel============>" + channel);
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface ShareListener {
        void onStart();
        void onResult();
        void onError(Throwable throwable);
        void onCancel();
    }
}
