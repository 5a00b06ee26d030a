/*
 * Shows a dialog whose content comes from a layout resource, built through the nested
 * DialogBuilder. The builder only records settings in an AlertParams. create() constructs the
 * dialog, whose constructor gives it a DialogController over its window, and hands that controller
 * to AlertParams.apply. apply sets the layout, fills texts and click listeners, and sets gravity,
 * animation and size; cancel behaviour and listeners are set on the dialog after that. The
 * dialog's findView, setText and setOnClickListener then reach the same view holder through the
 * controller, so they depend on apply having run.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.prilelio.learner.baselibrary.R;

/**
 * 自定义的弹框
 */
public class AppDialog extends Dialog {

    /**
     * Created in the constructor and completed by AlertParams.apply. Its view holder stays null
     * until apply runs, so the delegating methods below need the builder's create() to have been
     * used first.
     */
    public DialogController controller;

    /**
     * 带主题的构造函数
     *
     * @param context    Context
     * @param themeResId 主题
     */
    public AppDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // getWindow() is read right after super, so the controller holds the same Window that
        // apply later configures.
        controller = new DialogController(this, getWindow());
    }


    /**
     * 通过viewId获取控件
     *
     * @param viewId view id
     * @return View
     */
    public <T extends View> T findView(int viewId) {
        // The result type comes from the caller's assignment; a view of another type fails with a
        // ClassCastException there, not here.
        return controller.findView(viewId);
    }

    /**
     * 给Dialog设置点击事件
     *
     * @param id       view id
     * @param listener click listener
     */
    public void setOnClickListener(int id, View.OnClickListener listener) {
        // Unlike the builder's version, this acts on the live views at once; an id with no
        // matching view is ignored.
        controller.setOnClickListener(id, listener);
    }

    /**
     * 给Dialog设置文本
     *
     * @param id       view id
     * @param sequence charSequence text
     */
    public void setText(int id, CharSequence sequence) {
        controller.setText(id, sequence);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Collects settings without touching any view; nothing reaches a window until create().
     */
    public static class DialogBuilder {

        public final DialogController.AlertParams params;

        public DialogBuilder(@NonNull Context context) {
            // Falls back to the library's default dialog theme.
            this(context, R.style.dialog_default_theme);
        }

        public DialogBuilder(Context context, @StyleRes int themeResId) {
            params = new DialogController.AlertParams(context, themeResId);
        }

        /**
         * 设置布局文件
         *
         * @param layoutResId 布局文件
         * @return Builder
         */
        public DialogBuilder setContentView(int layoutResId) {
            // Required: apply throws IllegalArgumentException if this is still 0 when create()
            // runs.
            params.layoutResId = layoutResId;
            return this;
        }

        /**
         * 给Dialog设置文本
         *
         * @param viewId   view id
         * @param sequence charSequence text
         * @return Builder
         */
        public DialogBuilder setText(int viewId, CharSequence sequence) {
            // Stored by view id, so a second call with the same id replaces the earlier text; ids
            // with no matching view in the layout are skipped silently at create().
            params.texts.put(viewId, sequence);
            return this;
        }


        /**
         * 给Dialog设置点击事件
         *
         * @param id       view id
         * @param listener click listener
         * @return Builder
         */
        public DialogBuilder setOnClickListener(int id, View.OnClickListener listener) {
            // Same keying as setText: one listener per id, the last call wins.
            params.clickListeners.put(id, listener);
            return this;
        }

        public DialogBuilder setAnimation(@StyleRes int animationResId) {
            // A value of 0 keeps the theme's window animation, because apply only sets a non-zero
            // value.
            params.animationResId = animationResId;
            return this;
        }

        public DialogBuilder setScaleAnimation() {
            // Overwrites any earlier setAnimation, setFromTop or setFromBottom choice; whichever
            // is called last decides the animation.
            params.animationResId = R.style.dialog_scale_anim;
            return this;
        }

        /**
         * 设置Dialog的位置 在顶部
         *
         * @param gravity 是否使用从顶部进入的动画
         * @return builder
         */
        public DialogBuilder setFromTop(boolean gravity) {
            // The flag only picks the slide-in animation; gravity becomes TOP whether it is true
            // or false.
            if (gravity) {
                params.animationResId = R.style.dialog_from_top_anim;
            }
            params.gravity = Gravity.TOP;
            return this;
        }

        /**
         * Same pattern as setFromTop, with the bottom animation and BOTTOM gravity.
         */
        public DialogBuilder setFromBottom(boolean gravity) {
            if (gravity) {
                params.animationResId = R.style.dialog_from_bottom_anim;
            }
            params.gravity = Gravity.BOTTOM;
            return this;
        }


        /**
         * 设置Dialog大小
         *
         * @param width  width
         * @param height height
         * @return builder
         */
        public DialogBuilder setSize(int width, int height) {
            // Values go straight into the window's layout params, so they may be pixel sizes or
            // constants such as MATCH_PARENT and WRAP_CONTENT.
            params.width = width;
            params.height = height;
            return this;
        }

        public DialogBuilder setFullWidth() {
            // Height keeps its current value, which is WRAP_CONTENT unless setSize changed it.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * 设置点击外部是否可以取消
         *
         * @param canceledOnTouchOutside canceledOnTouchOutside
         * @return builder
         */
        public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 设置Dialog是否可取消
         *
         * @param cancelable cancelable
         * @return builder
         */
        public DialogBuilder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }


        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            params.onCancelListener = onCancelListener;
            return this;
        }


        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            params.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * DialogInterface.OnKeyListener 设置监听弹框的按键
         *
         * @param keyListener KeyListener
         * @return builder
         */
        public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
            params.onKeyListener = keyListener;
            return this;
        }

        /**
         * 返回Dialog，不显示
         *
         * @return AppDialog
         */
        public AppDialog create() {

            // 构建Dialog
            AppDialog dialog = new AppDialog(params.context, params.themeResId);

            // 将参数应用到Dialog
            params.apply(AppDialog.getController(dialog));

            // 属性监听
            dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            // Runs after setCanceledOnTouchOutside because on Android, enabling outside-touch
            // cancel also makes the dialog cancelable. With this order cancelable=false still
            // wins: for example, (true, false) leaves the dialog closable by neither the back key
            // nor an outside touch.
            dialog.setCancelable(params.cancelable);
            // Both listeners are set even when null, which leaves the dialog with no cancel or
            // dismiss listener.
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);

            // Unlike the cancel and dismiss listeners, a null key listener is not passed on.
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }

            return dialog;
        }

        /**
         * 构建并显示Dialog
         *
         * @return AppDialog
         */
        public AppDialog show() {
            AppDialog dialog = create();
            // The dialog is returned so the caller can still call findView, setText or dismiss on
            // it.
            dialog.show();
            return dialog;
        }

    }

    /**
     * Gives the builder the controller of a freshly built dialog; dialog must not be null.
     */
    public static DialogController getController(AppDialog dialog) {
        return dialog.controller;
    }

}
