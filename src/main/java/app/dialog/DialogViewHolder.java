/*
 * Finds views of one dialog layout by id, caches them as weak references, and sets text or click
 * listeners on the views it finds.
 */
package app.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class DialogViewHolder {

    /**
     * 用于保存视图及控件的数组
     */
    public SparseArray<WeakReference<View>> views;

    // 布局文件ID
    public int layoutId;

    public View rootView = null;

    public int getLayoutId() {
        return layoutId;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public DialogViewHolder(int layoutId) {
        this();
        this.layoutId = layoutId;
    }

    /**
     * 构造方法，并初始化容器SparseArray
     */
    public DialogViewHolder() {
        views = new SparseArray<>();
    }

    /**
     * 给TextView设置文本
     *
     * @param viewId 控件ID
     * @param text   文本CharSequence
     */
    public void setText(int viewId, CharSequence text) {
        TextView textView = findView(viewId);

        // Ids absent from the layout are skipped without error; an id that names a view which is
        // not a TextView throws ClassCastException at the assignment above.
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 设置点击事件
     *
     * @param viewId   控件ID
     * @param listener 监听
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 通过viewId获取控件，范型
     *
     * @param viewId 控件ID
     * @return 返回对应的View
     */
    public <T extends View> T findView(int viewId) {
        //获取View的引用
        WeakReference<View> veReference = views.get(viewId);
        // A missing or cleared reference leads to a fresh search from rootView. Id 0 is never
        // searched and yields null, and setRootView must have been called, or the search
        // dereferences null.
        View view = null;
        //判断当前是否存在
        if (veReference != null) {
            view = veReference.get();
        }
        // 若为null，则再重新查找一遍
        if (view == null && viewId != 0) {
            view = rootView.findViewById(viewId);
            // A failed lookup is cached too, as a reference to null, so the next call with that id
            // searches again.
            views.put(viewId, new WeakReference<>(view));
        }
        // Unchecked cast: the type is checked only where the caller assigns the result.
        return (T) view;
    }
}
