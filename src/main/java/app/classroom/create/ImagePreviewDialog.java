package app.classroom.create;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hyphenate.easeui.R;

/**
 * Dialog showing one bitmap, placed by window offsets.
 */
public class ImagePreviewDialog extends Dialog {

    public ImageView imageView1;
    public Bitmap bitmap1;
    public Window dialogWindow = null;

    /**
     * Creates a dialog window that uses the default dialog theme.
     * <p>
     * The supplied {@code context} is used to obtain the window manager and
     * base theme used to present the dialog.
     *
     * @param context the context in which the dialog should run
     */
    public ImagePreviewDialog(Context context) {
        super(context);
    }


    /**
     * Creates a dialog window with the given cancel behavior.
     *
     * @param context    the context in which the dialog should run
     * @param cancelable whether the dialog is cancelable
     * @param cancelListener the listener called when the dialog is canceled
     */
    public ImagePreviewDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only this constructor sets the bitmap and position; with the other two, bitmap1 stays null
     * and the window keeps its default placement.
     */
    public ImagePreviewDialog(Context context, int theme, int DialogMarginLeft, int DialogMarginTop, Bitmap bitmap) {
        super(context, theme);
        // The window exists right after super(context, theme), so it can be adjusted before any
        // content is set.
        this.setWindowPosition(DialogMarginLeft, DialogMarginTop);
        this.bitmap1 = bitmap;
    }

    /**
     * 设置窗口动画、背景和位置
     *
     * @param x 设置x轴偏移量
     * @param y 设置y轴偏移量
     */
    public void setWindowPosition(int x, int y) {
        // 获取窗口对象
        dialogWindow = getWindow();

        // 设置窗口动画
        dialogWindow.setWindowAnimations(R.style.dialog_default_theme);
        dialogWindow.setBackgroundDrawableResource(com.prilelio.learner.R.color.translucent_background);

        // 设置窗口位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pixel offsets from the position given by the window gravity.
        lp.x = x;//  新位置X坐标
        lp.y = y;//  新位置Y坐标
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    /**
     * 加载大图布局并显示图片
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(com.prilelio.learner.R.layout.imagedialogview, null);
        imageView1 = view.findViewById(com.prilelio.learner.R.id.imageview_head_big);
        imageView1.setImageBitmap(bitmap1);
        setContentView(view);
        // onCreate runs once, on first show, so bitmap1 must be set before then; a later change is
        // not picked up.
        super.onCreate(savedInstanceState);
    }

    /**
     * 自己设置弹出后，点击屏幕外部，取消dialog
     */
    @Override
    public void show() {
        // Set on every show, so a touch outside always cancels the dialog.
        setCanceledOnTouchOutside(true);
        super.show();
    }
}
