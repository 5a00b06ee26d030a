/*
 * Draws a sticky group header over the top of a RecyclerView after its items are drawn. Subclasses
 * map a position to a group title and supply a header View. onDrawOver takes the first visible
 * position and asks drawStickyHeader whether the next group's first row is close enough to push
 * the header up. It then measures the header, lays it out at the parent's top-left padding, draws
 * it, and restores the canvas if it was shifted. The items list is read only for its size, which
 * bounds lookups of following positions.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelio.learner.baselibrary.utils.StringUtils;

import app.activity2.TextViewUtils;

import java.util.List;

/**
 * 给RecyclerView添加悬浮头
 */
public abstract class SectionHeaderDecoration<T> extends RecyclerView.ItemDecoration {
    public static final String TAG = "d";
    public List<T> items;

    public SectionHeaderDecoration(List<T> items) {
        this.items = items;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The cast holds for LinearLayoutManager and subclasses such as GridLayoutManager.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) parent.getLayoutManager());
        //第一个可见的位置
        int position = layoutManager.findFirstVisibleItemPosition();
        // NO_POSITION (-1) means no item is shown, so there is no header to draw.
        if (position < 0)
            return;
        //第一个可见位置的分组标题
        String section = getGroupTitle(position);
        //判断是否需要平移画布，让悬浮头被下一组顶出
        boolean flag = drawStickyHeader(canvas, position, section, parent);
        //子类提供的悬浮头布局
        View firstHeadView = getHeaderView(position);
        // A null header view ends drawing for this frame.
        if (firstHeadView == null) {
            return;
        }
        // A view inflated without a root has no layout params. A MATCH_PARENT by WRAP_CONTENT
        // default is created and stored back on the view, so later frames reuse it.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstHeadView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        firstHeadView.setLayoutParams(layoutParams);

        int widthSpec;
        int heightSpec;

        // MATCH_PARENT gets exactly the parent's inner width, WRAP_CONTENT at most that width, and
        // a fixed size exactly itself.
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT)
            widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.AT_MOST);
        } else
            widthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);

        final int height1 = layoutParams.height;
        if (height1 == ViewGroup.LayoutParams.MATCH_PARENT)//MATCH_PARENT要剔除父布局的内边距
            heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.EXACTLY);
        else if (layoutParams.height == RecyclerView.LayoutParams.WRAP_CONTENT)
            heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.AT_MOST);
        else
            heightSpec = View.MeasureSpec.makeMeasureSpec(height1, View.MeasureSpec.EXACTLY);
        // The header is not in the view tree, so it is measured and laid out by hand on every
        // frame before it is drawn.
        firstHeadView.measure(widthSpec, heightSpec);
        int left =
                parent.getPaddingLeft() +
                0;
        int top =
                parent.getPaddingTop() +
                0;
        int right =
                parent.getPaddingLeft() +
                        firstHeadView.getMeasuredWidth() +
                        0;
        int bottom =
                parent.getPaddingTop() +
                        firstHeadView.getMeasuredHeight()+
                        0;
        // Placed at the inner top-left corner; any translation set by drawStickyHeader moves it
        // up.
        firstHeadView.layout(left, top, right, bottom);
        firstHeadView.draw(canvas);

        // Restores only after a save, so the canvas save stack stays balanced.
        if (flag) {
            canvas.restore();
        }
    }

    /**
     * Group title for an adapter position; rows of one group return equal strings. The grid scan
     * in drawStickyHeader calls equals on the first visible position's title before any emptiness
     * check, so titles must be non-null.
     */
    public abstract String getGroupTitle(int position);

    /**
     * Header View for a position, or null to draw nothing; it is measured and drawn outside the
     * view tree.
     */
    public abstract View getHeaderView(int position);

    /**
     * 绘制悬停的分类名header前平移画布
     *
     * @return 是否保存并平移了画布
     */
    private boolean drawStickyHeader(Canvas c, int position, String section, RecyclerView parent) {
        //如果当前屏幕中没有这个位置的child返回false
        View child = null;
        // Only an attached row has a top and a height to compare with the header height.
        RecyclerView.ViewHolder findViewHolderForAdapterPosition = parent.findViewHolderForAdapterPosition(position);
        if (findViewHolderForAdapterPosition != null) {
            child = findViewHolderForAdapterPosition.itemView;
        } else {
            return false;
        }

        boolean flag = false;//是否平移了画布


        // The last item has no following group, so the header is not pushed there.
        if ((position + 1) < items.size()) {
            int next = position + 1;
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                int spanCount_G = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup();
                int position_G = spanSizeLookup.getSpanSize(position);
                // When the first visible item does not fill its row, the scan checks up to
                // spanCount following positions and stops at the first one in another group.
                // Example: span 3, first visible 10, position 11 in the same group and 12 in
                // another, so next is 12.
                if (position_G != spanCount_G) {
                    for (int i = 0; i < spanCount_G && position + i + 1 < items.size(); i++) {
                        next = position + i + 1;
                        if (!section.equals(getGroupTitle(next)))
                            break;
                    }
                }
            }
            String nextSection = getGroupTitle(next);
            // An empty title means no header, so no shift either.
            if (!StringUtils.isEmpty(section)) {
                if (!section.equals(nextSection)) {
                    View headerView = getHeaderView(position);//获得子类布局(或者来做view复用)
                    if (headerView == null) {
                        return false;
                    }
                    int mDecorationHeight = TextViewUtils.measureViewHeight(headerView);//测量布局高度
                    //(child.getHeight() + child.getTop()):当前屏幕显示部分 - mDecorationHeight:不显示部分是一个固定值,为分类头View的measureView高度
                    //两值比较我们得到一个临界值,当头部分界线的位置小于这个临界值,就是确定悬浮头进来的临界位置
                    if (child.getHeight() + child.getTop() < mDecorationHeight) {
                        c.save();
                        flag = true;
                        // Example: a header 60 px tall and a child with top -30 and height 70 give
                        // a bottom of 40, which is below 60, so the canvas moves up 20 and the
                        // header's bottom meets the next group's first row.
                        c.translate(0, (child.getHeight() + child.getTop() - mDecorationHeight));//平移画布
                        //那么可以计算出canvas的绘制位置
                    }
                }
            }
        }


        return flag;
    }

}
