/*
 * Supplies sticky headers from one layout resource. The first request inflates getLayoutId into a
 * single cached View, and every later request rebinds that same view through bindView for the
 * requested position. shouldShow lets subclasses return no header for a position.
 */
package app.ui.decoration;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * 悬浮头布局
 */
public abstract class SingleLayoutAdapter<T> extends SectionHeaderDecoration<T> {
    public static final String TAG = "a";
    public SparseArray<View> viewCache = new SparseArray<>();
    public Context context;

    public SingleLayoutAdapter(Context context, List<T> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getHeaderView(int position) {
        if (!shouldShow(position)) {
            return null;
        }
        // Key 0 is the only entry, so all positions share one header view, rebound on each call;
        // the decoration can ask up to twice per frame for the same position.
        View view = viewCache.get(0);
        if (view == null) {
            //获取子类自己定制的view， 比如group title， head view
            view = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
            viewCache.put(0, view);
        }
        bindView(view, position);
        return view;
    }

    public abstract int getLayoutId();

    public abstract void bindView(View headView, int position);

    //判断是否显示悬浮头布局
    public boolean shouldShow(int position) {
        return true;
    }
}
