/*
 * Reserves gaps between RecyclerView items in getItemOffsets and paints dividers into them in
 * onDraw, for a list in either direction or for a grid. Each constructor sets either a Drawable
 * (from the theme's listDivider or from a resource) or a filled single-color Paint, and the draw
 * methods paint with whichever is non-null. For grids, getSpanCount, isLastRow and isLastColumn
 * classify a position from the adapter item count and span count, so the last row and last column
 * get no gap on their outer side.
 */
package app.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 子项分隔线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "b";
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    public static final int GRID = 2;
    /**
     * Theme attribute read by the context-only constructor to get the platform list divider.
     */
    public static final int[] ATTRS = {
            android.R.attr.listDivider
    };
    /**
     * VERTICAL draws horizontal lines under rows, HORIZONTAL draws vertical lines to the right of
     * items, and GRID draws both.
     */
    public int orientation;
    public Drawable divider;
    public Paint dividerPaint;
    /**
     * First adapter position that gets a bottom gap in VERTICAL mode; earlier rows get none. No
     * other mode reads it.
     */
    public int startPosition = 0;
    /**
     * Gap thickness in pixels: stays 2 for the theme divider, becomes the drawable's intrinsic
     * height for resource dividers, or takes the given value for color dividers.
     */
    public int dividerSize = 2;

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context, int orientation) {
        setOrientation(orientation);
        // A TypedArray must be recycled once its values are read.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Custom divider will be used, vertical offsets start from startPosition
     */
    public DividerItemDecoration(int startPosition, Context context, int orientation,
                                 @DrawableRes int dividerRes) {
        setOrientation(orientation);
        divider = ContextCompat.getDrawable(context, dividerRes);
        // Even in HORIZONTAL mode, the gap width comes from the drawable's height.
        dividerSize = divider.getIntrinsicHeight();
        this.startPosition = startPosition;
    }

    /**
     * Custom divider will be used
     */
    public DividerItemDecoration(int orientation, int dividerSize, @ColorInt int dividerColor) {
        setOrientation(orientation);
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Custom divider color will be used, vertical offsets start from startPosition
     */
    public DividerItemDecoration(int startPosition, int orientation, int dividerSize,
                                 @ColorInt int dividerColor) {
        setOrientation(orientation);
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
        this.startPosition = startPosition;
    }

    /**
     * Custom divider will be used
     */
    public DividerItemDecoration(Context context, int orientation, @DrawableRes int dividerRes) {
        setOrientation(orientation);
        divider = ContextCompat.getDrawable(context, dividerRes);
        dividerSize = divider.getIntrinsicHeight();
    }

    /**
     * Only 0 to 2 are accepted; any other value throws before being stored.
     */
    public void setOrientation(int orientation) {
        if (orientation < VERTICAL || orientation > GRID) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (this.orientation == GRID) {
            drawHorizontalDividers(c, parent);
            drawVerticalDividers(c, parent);
        } else if (this.orientation == VERTICAL) {
            drawHorizontalDividers(c, parent);
        } else if (this.orientation == HORIZONTAL) {
            drawVerticalDividers(c, parent);
        }
    }

    /**
     * 水平分隔线
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        // Lines span the parent's width inside its padding and start just below each child's
        // bottom margin, dividerSize tall, which matches the bottom gap from getItemOffsets.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // No line is drawn under the last attached child when it is the last adapter item.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (i == childCount - 1 && parent.getChildAdapterPosition(child)
                    == parent.getAdapter().getItemCount() - 1) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            // Both branches paint if both are set; each constructor sets only one of them.
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * 垂直分隔线
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        // Lines span the parent's inner height and sit just past each child's right margin. Unlike
        // the horizontal lines, every attached child gets one, including the last.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        // Stays -1 when the manager is neither grid type; isLastRow and isLastColumn then match no
        // branch and return false.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // A vertical grid fills rows left to right, so the last column holds every
            // spanCount-th position: with span 3, positions 2, 5 and 8.
            if (((GridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // A horizontal grid is filled column by column. Example: 10 items with span 3
                // round down to 9, so only position 9 is in the last column; with 9 items
                // positions 6 to 8 are.
                int mod = childCount % spanCount;
                childCount = childCount - (mod == 0 ? spanCount : mod);
                if (pos >= childCount)
                    return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // Same column-by-column rounding as the horizontal GridLayoutManager case above.
                int mod = childCount % spanCount;
                childCount = childCount - (mod == 0 ? spanCount : mod);
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (((GridLayoutManager) layoutManager).getOrientation() == GridLayoutManager.VERTICAL) {
                // Vertical grid: the last row holds the remainder of count over span, or a full
                // span when it divides evenly. Example: 10 items with span 3 give mod 1, so only
                // position 9; 9 items give len 3, so positions 6 to 8.
                int mod = childCount % spanCount;
                int len = mod == 0 ? spanCount : mod;
                if (pos >= childCount - len)
                    return true;
            } else {
                // A horizontal grid fills columns top to bottom, so each spanCount-th position
                // ends a column and sits in the bottom row.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                int mod = childCount % spanCount;
                // Same rounding as the vertical grid case, written as a subtraction.
                childCount = childCount - (mod == 0 ? spanCount : mod);
                if (pos >= childCount)
                    return true;
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Layout position can differ from adapter position while adapter changes are pending; the
        // VERTICAL start check below uses the adapter position instead.
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Classification uses the adapter's item count, not the attached children, so items that
        // are off screen still count toward the last row or column.
        int childCount = parent.getAdapter().getItemCount();
        int spanCount = getSpanCount(parent);
        switch (this.orientation) {
            case GRID:
                // The last row gets only a right gap and the last column only a bottom gap. A
                // position in both, such as the final corner, matches the row test first and keeps
                // the right gap.
                if (isLastRow(parent, pos, spanCount, childCount)) {
                    outRect.set(0, 0, dividerSize, 0);
                } else if (isLastColumn(parent, pos, spanCount, childCount)) {
                    outRect.set(0, 0, 0, dividerSize);
                } else {
                    outRect.set(0, 0, dividerSize, dividerSize);
                }
                break;
            case VERTICAL:
                // Example: 5 items and startPosition 1 give bottom gaps to positions 1 to 3;
                // position 4 is the last item and position 0 comes before the start, so neither
                // gets one.
                childCount = childCount - 1;
                if (parent.getChildAdapterPosition(view) >= startPosition) {
                    outRect.set(0, 0, 0, pos != childCount ? dividerSize : 0);
                }
                break;
            case HORIZONTAL:
                // The variable is reused as the right gap: dividerSize for every item except the
                // last, which gets 0.
                childCount = pos != childCount - 1 ? dividerSize : 0;
                outRect.set(0, 0, childCount, 0);
                break;
            default:
        }
    }
}
