/*
 * Binds one drop-down title TextView. Clicks are passed to the listener given by the dropdown, and
 * a selected entity's value becomes the text. Opening or closing the menu swaps the right-hand
 * arrow icon, and an optional arrow listener is told of each change before the icon is swapped.
 */
package app.reserve.menu;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.prilelio.learner.R;
import com.prilelio.learner.entity.KeyValueEntity;

import app.ui.dropdown.callback.ViewClickListener;
import app.ui.dropdown.factory.ViewHolderBinder;

/**
 * 通用文本筛选视图持有者
 * 功能：
 * 1. 显示筛选项文本
 * 2. 处理点击事件
 * 3. 更新箭头图标状态
 */
public class FilterTextViewHolder implements ViewHolderBinder<KeyValueEntity> {
    public final TextView textView;
    public OnArrowStateListener arrowListener;

    public interface OnArrowStateListener {
        void    onArrowChanged(boolean isOpen);
    }

    public FilterTextViewHolder(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void bindClickListener(ViewClickListener listener) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClicked(v);
            }
        });
    }

    @Override
    public void onItemSelected( KeyValueEntity entity) {
        textView.setText(entity.getValue());
    }

    @Override
    public void onExpandChanged(boolean isExpanded) {
        // The arrow listener is optional and can be set at any time, so it is checked on every
        // call.
        if (arrowListener != null) {
            arrowListener.onArrowChanged(isExpanded);
        }
        Resources resources = textView.getContext().getResources();
        Drawable up = resources.getDrawable(R.mipmap.icon_filter_arrow_black_up);
        Drawable down = resources.getDrawable(R.mipmap.icon_filter_arrow_black_down);
        Drawable arrowDrawable = isExpanded ? up : down;
        // Only the right drawable is set, and the left, top and bottom ones are cleared to null;
        // each icon is sized to its own intrinsic bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
    }

    /**
     * 设置箭头状态监听器
     * @param listener 监听器实例
     */
    public void setArrowListener(OnArrowStateListener listener) {
        this.arrowListener = listener;
    }
}
