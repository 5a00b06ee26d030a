/*
 * Reserves space for one Drawable divider and paints it: horizontal lines between rows of a
 * vertical list, or vertical lines to the right of items in a horizontal list. getItemOffsets
 * sizes the gaps from the drawable's intrinsic height or width, and onDraw paints in the same
 * places, so the drawable must be non-null before the list lays out. skipCount keeps dividers off
 * the first rows of a vertical list.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView分割线装饰器
 */
public class DrawableDividerDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    public int orientation;
    public Drawable divider;
    public Context context;
    /**
     * Rows whose adapter position is at or below this get no top gap, and rows before it draw no
     * line below themselves.
     */
    public int skipCount = 0;

    public DrawableDividerDecoration(Context context, Drawable drawable, int orientation) {
        this.context = context;
        this.divider = drawable;
        setOrientation(orientation);
    }

    public DrawableDividerDecoration(Context context, Drawable drawable, int orientation,
                                     int skipCount) {
        this.context = context;
        this.divider = drawable;
        this.skipCount = skipCount;
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only VERTICAL and HORIZONTAL are accepted; other values throw.
        if (orientation != VERTICAL && orientation != HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (orientation == VERTICAL) {
            //取得子项在list中的位置
            if (parent.getChildAdapterPosition(view) > skipCount) {
                outRect.top = divider.getIntrinsicHeight();//留出头部的位置
            }
        } else {
            // Every item, including the last, gets a right gap as wide as the drawable.
            outRect.right = divider.getIntrinsicWidth();//留出右侧位置
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            drawHorizontal(c, parent, state);
        } else {
            drawVertical(c, parent, state);
        }
    }

    /**
     * 水平的分隔线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Lines span the parent's width inside its padding; this uses getWidth rather than the
        // measured width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int i = 0;
        final int childCount = parent.getChildCount();
        // Draws for every attached child whose next item has a reserved gap, including the last.
        for (; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Example: skipCount 2 skips the children at positions 0 and 1; position 2 draws below
            // itself, into the gap reserved above position 3.
            if (parent.getChildAdapterPosition(child) < skipCount) {
                continue;
            }
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            //分隔线的区域为(left,top,right,bottom),top为分隔线的位置
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 垂直的分隔线
     */
    public void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Every attached child gets a line on its right, matching the right gap each item
        // reserves.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        int i = 0;
        final int childCount = parent.getChildCount();
        for (; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            //分隔线的区域为(left,top,right,bottom),left为分隔线的位置
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
