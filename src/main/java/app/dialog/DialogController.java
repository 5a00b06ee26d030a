/*
 * Holds the window and view holder for one AppDialog, and carries in AlertParams the settings a
 * builder collects. AlertParams.apply creates the DialogViewHolder and gives it to the controller.
 * It then works in a fixed order: set the content layout, point the holder at the window's decor
 * view, push texts and click listeners, then set gravity, animation and size. The controller's
 * findView, setText and setOnClickListener only forward to that holder, so they assume apply has
 * already run.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public class DialogController {

    public static final String TAG = "a";

    public AppDialog dialog;
    public Window window;
    public DialogViewHolder viewHolder;

    public DialogController(AppDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    public AppDialog getDialog() {
        return dialog;
    }

    public Window getWindow() {
        return window;
    }


    public static class AlertParams {

        //////////////////////////////View的创建及参数///////////////////////////
        public final Context context;
        public int themeResId;
        /**
         * Both default to true, so a dialog can be closed by the back key and by an outside touch
         * unless the builder turns this off.
         */
        public boolean canceledOnTouchOutside = true;
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;

        ////////////////////Dialog数据对应的视图ID///////////////////////

        //布局文件ID
        public int layoutResId;

        // 文本的对应ID
        public SparseArray<CharSequence> texts = new SparseArray<>();
        //点击事件的对应ID
        public SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        //////////////////// 显示特性 ///////////////////////
        public int animationResId = 0;
        /**
         * Center gravity and wrap-content width and height are used when the builder sets none of
         * them.
         */
        public int gravity = Gravity.CENTER;
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;


        public AlertParams(@NonNull Context context, @StyleRes int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * 给dialog初始化属性
         *
         * @param controller DialogController
         */
        public void apply(DialogController controller) {
            DialogViewHolder viewHolder = null;
            // 1、设置布局文件
            if (layoutResId != 0) {
                // A layout id of 0 leaves viewHolder null, which the next check turns into an
                // exception.
                viewHolder = new DialogViewHolder(layoutResId);
            }

            // 这里的布局文件一定要设置，不然无法加载进去控件
            if (viewHolder == null) {
                throw new IllegalArgumentException("布局文件不能为空，请调用AlertDialog.Builder的setContentView()方法设置");
            }

            // 将 Controller 和 viewHolder 关联起来
            controller.setViewHolder(viewHolder);
            // The layout must be set before the decor view is read below; otherwise the holder's
            // lookups would find none of the layout's views.
            controller.getDialog().setContentView(viewHolder.getLayoutId());

            // 2、设置文本
            Window window = controller.getWindow();
            // The decor view is the search root, so ids resolve anywhere in the dialog window, the
            // inflated layout included.
            viewHolder.setRootView(window.getDecorView());
            int textArraySize = texts.size();
            for (int i = 0; i < textArraySize; i++) {
                // SparseArray iterates in ascending id order, not insertion order; each stored id
                // is applied once.
                viewHolder.setText(texts.keyAt(i), texts.valueAt(i));
            }

            // 3、设置点击事件

            int clickArraySize = clickListeners.size();
            for (int i = 0; i < clickArraySize; i++) {
                viewHolder.setOnClickListener(clickListeners.keyAt(i), clickListeners.valueAt(i));
            }

            // 4、设置特性
            window.setGravity(gravity);
            // 0 means no animation was chosen, so the theme's own animation stays.
            if (animationResId != 0) {
                window.setWindowAnimations(animationResId);
            }
            // The attributes are read, changed and written back through setAttributes, which is
            // what makes the window apply the new width and height.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }
    }

    /**
     * 设置绑定View的视图
     *
     * @param viewHolder ViewHolder
     */
    public void setViewHolder(DialogViewHolder viewHolder) {
        // Called by apply; until then viewHolder is null.
        this.viewHolder = viewHolder;
    }


    /**
     * 通过viewId获取控件
     * findViewById()
     *
     * @param viewId view Id
     * @return View
     */
    public <T extends View> T findView(int viewId) {
        // Throws NullPointerException if called before apply has set the holder; the same holds
        // for the two methods below.
        return viewHolder.findView(viewId);
    }

    /**
     * 给Dialog设置点击事件
     *
     * @param id       view id
     * @param listener click listener
     */
    public void setOnClickListener(int id, View.OnClickListener listener) {
        viewHolder.setOnClickListener(id, listener);
    }

    /**
     * 给Dialog设置文本
     *
     * @param id       view id
     * @param sequence charSequence text
     */
    public void setText(int id, CharSequence sequence) {
        viewHolder.setText(id, sequence);
    }
}
