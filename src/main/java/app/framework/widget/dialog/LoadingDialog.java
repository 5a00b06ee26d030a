/*
 * A plain Dialog whose content is built in the constructor as a centred vertical column: a spinner
 * above one text line, which show(String) fills before showing.
 */
package app.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中弹窗: a spinner and a line of text, built in code.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding is 24dp turned into pixels, e.g. density 2.0 gives 48 px on every side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        setContentView(layout);
        // A tap outside leaves the dialog open; only outside touches are turned off, so the back
        // key can still cancel it.
        setCanceledOnTouchOutside(false);
    }

    public void show(String message) {
        // The text is set first, so it is in place when the dialog appears; a second call only
        // changes the line.
        messageView.setText(message);
        show();
    }
}
