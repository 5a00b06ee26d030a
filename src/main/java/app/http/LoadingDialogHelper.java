package app.http;

import android.app.Activity;
import android.content.Context;

import app.framework.widget.dialog.LoadingDialog;

/**
 * 加载弹窗管理: one loading dialog at a time, shown over a page and dismissed by that page.
 */
public class LoadingDialogHelper {

    private static final LoadingDialogHelper INSTANCE = new LoadingDialogHelper();

    private LoadingDialog dialog;
    private Context owner;

    public static LoadingDialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the dialog over the page; a page that is finishing (or a context that is no page)
     * gets none.
     */
    public void show(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog != null && owner == context) {
            dialog.show("加载中...");
            return;
        }
        if (dialog != null) {
            dismiss((Activity) owner);
        }
        owner = context;
        dialog = new LoadingDialog(context);
        dialog.show("加载中...");
    }

    /**
     * Dismisses the dialog if it was shown over this page.
     */
    public void dismiss(Activity activity) {
        if (dialog != null && owner == activity) {
            if (dialog.isShowing() && !activity.isDestroyed()) {
                dialog.dismiss();
            }
            dialog = null;
            owner = null;
        }
    }
}
