/*
 * Builds and drives a page title bar with a back icon, title and left title, a right container
 * holding text or a custom view, optional middle radio tabs, a bottom line, a shadow line and a
 * status-bar spacer. Builder setters only record values in a Builder.Params object, converting dp
 * sizes to pixels as they go, and build wraps that object in a TitleBar. bindParams pushes every
 * value onto the views of R.layout.layout_title through helpers inherited from BaseTitleBar. The
 * instance setters change the same views afterwards, and several also update the shared Params,
 * which getRightView and getRightTextView read.
 */
package app.ui.title;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;


import com.prilelio.learner.framelibrary.R;

import app.activity2.DensityUtil;
import app.activity2.StatusBarUtils;
import app.activity2.TextViewUtils;
import lib.config.widget.title.BaseTitleBar;

/**
 * D fixes the Params type; methods read settings by casting getParams() to D, which erases to
 * TitleBar.Builder.Params.
 */
public class TitleBar<D extends TitleBar.Builder.Params> extends BaseTitleBar {
    public static final String EMPTY = "";

    public TitleBar(D params) {
        super(params);
    }

    // 添加阴影线条View
    private void addShadowLine(D params) {
        ViewGroup parent = params.parent;
        ViewGroup group = params.group;
        Context context = params.context;
        // Without an explicit group the line goes into the parent's last child, which the cast
        // requires to be a ViewGroup; a parent with no children leaves group null and nothing is
        // added.
        if (group == null) {
            int count = parent.getChildCount();
            if (count - 1 >= 0) {
                // 容器的最后一个布局就是内容布局
                group = (ViewGroup) parent.getChildAt(count - 1);
            }
        }
        if (group == null) {
            return;
        }
        // attachToRoot true appends the line to group at once, so each call adds one more line and
        // nothing here removes an earlier one.
        LayoutInflater.from(context).inflate(R.layout.layout_page_top_shadow_line, group, true);
    }

    @Override
    public void bindParams() {
        // All Params fields are applied in one pass; for the right container the text layout is
        // installed before its text and size are set, and before the custom-view branch
        // re-installs whatever rightCustomView then holds.
        D params = (D) getParams();

        // title背景
        setResource(R.id.layout_title_parent, params.barBackground);
        // 沉浸式标题栏，若设置补位View高度，则使标题栏下移，从而获得沉浸式标题栏的背景颜色
        setHeight(R.id.view_top_bar, params.topBarHeight);

        // 背景透明度
        setAlpha(R.id.layout_title_parent, params.barAlpha);
        // 返回键图片
        setResource(R.id.iv_back, params.backIconRes);
        // 标题
        setText(R.id.tv_title, params.title);
        // Zero means no size was set; Builder.setTitleSize already converted dp to pixels, so the
        // value is applied unchanged.
        if (params.titleSize != 0) {
            // 标题 size
            setTextSize(R.id.tv_title, params.titleSize);
        }

        // 左标题
        setText(R.id.tv_left_title, params.leftTitle);

        // 添加阴影线条
        if (params.shadowVisible) {
            addShadowLine(params);
        }

        /* ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 右容器 ↓ ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */

        // 右边文字
        if (params.hasRightText) {
            // 添加文字
            addRightTextView(params);
            // 右文字
            setText(R.id.tv_right, params.rightText);
            // Zero keeps the layout's own size; nonzero values arrive in pixels from
            // Builder.setRightTextSize.
            if (params.rightTextSize != 0) {
                setTextSize(R.id.tv_right, params.rightTextSize);
            }
        }

        // 添加右边自定义View
        if (params.hasRightCustomView) {
            // addRightTextView sets this flag and points rightCustomView at the text layout, so
            // with right text this re-adds that layout, and a custom view set in the Builder
            // together with right text is replaced by it.
            setRightView(params.rightCustomView);
        }

        // 右容器可见性
        setVisibility(R.id.rl_right, params.rightContainerVisibility);
        // 右容器的点击事件
        setOnClick(R.id.rl_right, params.rightClickListener);

        // 返回
        setOnClick(R.id.iv_back, params.backClickListener);
        // hideBackIcon sets INVISIBLE, which hides the icon while keeping its space.
        setVisibility(R.id.iv_back, params.backIconVisibility);

        /* ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 右容器 ↑ ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ */

        // 中间 Tab 的可见性
        setVisibility(R.id.rg_middle_tab, params.middleTabVisibility);
        // 底部分割线可见性
        setVisibility(R.id.bottom_line, params.bottomLineVisibility);
        // 分割线高度
        setLineHeight(0, params.bottomLineHeight);

        // Tabs are inflated only when the tab group is VISIBLE; INVISIBLE or GONE leaves it empty.
        if (params.middleTabVisibility == View.VISIBLE) {
            // 添加中间Tab
            addMiddleTabs(params);
        }

        // 沉浸式状态栏
        if (params.statusBarTransparent) {
            // statusBarTransparent defaults to true, so this runs unless the Builder turned it
            // off.
            setStatusBarTransparent(params);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_title;
    }

    public void setBackIcon(int drawableRes) {
        // Replaces the image bound from backIconRes; the cast needs iv_back to be an ImageView.
        ImageView iv_back = (ImageView) findView(R.id.iv_back);
        iv_back.setImageResource(drawableRes);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) for the back icon.
     */
    public void setBackIconAlpha(int visibility) {
        setVisibility(R.id.iv_back, visibility);
    }

    public TextView getTitleView() {
        return (TextView) findView(R.id.tv_title);
    }

    public View getTitleParent() {
        return findView(R.id.layout_title_parent);
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitleBar() {
        // GONE takes the bar's parent layout out of layout, so its space is reclaimed;
        // showTitleBar restores it.
        getTitleParent().setVisibility(View.GONE);
    }

    /**
     * 展示标题栏
     */
    public void showTitleBar() {
        getTitleParent().setVisibility(View.VISIBLE);
    }

    public void setRightContainerVisibility(int visibility) {
        setVisibility(R.id.rl_right, visibility);
    }

    /**
     * Fades the bar and the status-bar spacer view_top_bar together, so the spacer area keeps
     * matching the bar.
     */
    public void setBarAlpha(@IntRange(from = 0, to = 255) int alpha) {
        setAlpha(R.id.layout_title_parent, alpha);
        setAlpha(R.id.view_top_bar, alpha);
    }

    /**
     * 设置标题大小
     * @param titleSize title的值
     */
    public void setTitleSize(int titleSize) {
        D params = (D) getParams();
        // Takes dp and converts with DensityUtil.dp2px, as Builder.setTitleSize does, so both
        // paths hand setTextSize pixels.
        setTextSize(R.id.tv_title, DensityUtil.dp2px(params.context, titleSize));
    }

    private void setRightView(View view) {
        // Fresh wrap_content params centered in rl_right override any layout params the view
        // brought.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // 居中
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);

        view.setLayoutParams(params2);

        // After this rl_right holds exactly one view, since earlier text or custom views are
        // removed first; a view that already has another parent makes addView throw
        // IllegalStateException.
        RelativeLayout rl_right = (RelativeLayout) findView(R.id.rl_right);
        // 移除所有的View
        rl_right.removeAllViews();
        // 添加右View
        rl_right.addView(view);
    }

    private void setStatusBarTransparent(D params) {
        // Below KitKat (API 19) the spacer height is left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        View view = findView(R.id.view_top_bar);
        StatusBarUtils.fitStatusBarHeight(params.context, view);
    }

    /**
     * 获取右View
     * @return 右View
     */
    public View getRightView() {
        D params = (D) getParams();
        // Returns rightCustomView whenever the flag is set, which after right text is bound is the
        // inflated text layout rather than a caller's view.
        if (params.hasRightCustomView) {
            return params.rightCustomView;
        }
        return null;
    }

    /**
     * 设置右文字（资源）
     * @param res 文字资源
     */
    public void setRightTextRes(int res) {
        // Installs a fresh text layout, discarding any right view, and forces rl_right visible
        // even if the Builder hid it.
        addRightTextView((D) getParams());
        setVisibility(R.id.rl_right, View.VISIBLE);
        setResource(R.id.tv_right, res);
    }

    public void setRightTextSize(int size) {
        D params = (D) getParams();
        // Input is dp, converted to pixels; setRightTextSizeRaw passes its number through
        // unconverted.
        setTextSize(R.id.tv_right, DensityUtil.dp2px(params.context, size));
    }

    public void setRightTextSizeRaw(int size) {
        // The int goes to TextViewUtils.setTextSize as a float with no dp conversion.
        TextViewUtils.setTextSize((TextView) findView(R.id.tv_right), (float) size);
    }

    public void setRightCustomLayout(int layoutId) {
        // Inflating with a null root drops the root's XML layout params; setRightView then
        // supplies wrap_content centered params.
        setRightCustomView(LayoutInflater.from(((D) getParams()).context).inflate(layoutId, null, false));
    }

    /**
     * 获取右文字控件
     * @return 右文字
     */
    public TextView getRightTextView() {
        D params = (D) getParams();
        TextView textView = null;
        // hasRightText is set only by the Builder's right-text methods; without it null is
        // returned even though tv_right may exist.
        if (params.hasRightText) {
            textView = (TextView) findView(R.id.tv_right);
        }
        return textView;
    }

    public void setTopBarHeight(int height) {
        D params = (D) getParams();
        // Input is dp, stored on the spacer as pixels.
        setHeight(R.id.view_top_bar, DensityUtil.dp2px(params.context, height));
    }

    /**
     * 添加中间Tab
     * @param params params
     */
    private void addMiddleTabs(D params) {
        // Buttons are appended, never replaced, so each call adds another tabCount buttons to the
        // group.
        RadioGroup group = (RadioGroup) findView(R.id.rg_middle_tab);
        for (int i = 0; i < params.tabCount; i++) {
            RadioButton button = (RadioButton) LayoutInflater.from(params.context)
                    .inflate(R.layout.view_title_middle_child, null, false);
            // Each button's id is its position, 0 to tabCount - 1, so the group's checked id
            // equals the tab index.
            button.setId(i);
            // Listeners and texts are looked up by key i, but only while the SparseArray holds
            // more than i entries; a missing key makes get return null.
            if (params.middleTabClickListeners.size() > i) {
                button.setOnClickListener(params.middleTabClickListeners.get(i));
            }
            if (params.middleTabTexts.size() > i) {
                button.setText(params.middleTabTexts.get(i));
            }
            // Backgrounds follow position: with tabCount 4, tab 0 gets the left selector, 1
            // middle_1, 2 middle and 3 the right one; with tabCount 1 the lone tab takes this
            // first branch. The 5 dp padding goes on the outer edge of the end tabs.
            if (i == 0) {
                // 第一个Tab 默认选中
                button.setBackgroundResource(R.drawable.selector_title_tab_left);
                button.setPadding(DensityUtil.dp2px(params.context, 5.0F), 0, 0, 0);
                // Checking the first button makes tab 0 the initial selection.
                button.setChecked(true);
            } else if (i == params.tabCount - 1) {
                // 最后一个Tab
                button.setBackgroundResource(R.drawable.selector_title_tab_right);
                button.setPadding(0, 0, DensityUtil.dp2px(params.context, 5.0F), 0);
            } else if (i % 2 == 1) {
                button.setBackgroundResource(R.drawable.selector_title_tab_middle_1);
            } else {
                button.setBackgroundResource(R.drawable.selector_title_tab_middle);
            }
            // Weight 1.0 gives every tab an equal share of the group's spare room, and each fills
            // the group's height.
            button.setLayoutParams(new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1.0F));
            group.addView(button);
        }
    }

    public void setTitle(CharSequence title) {
        // String.valueOf turns a null title into the text "null".
        setText(R.id.tv_title, String.valueOf(title));
    }

    public void setBackClickListener(View.OnClickListener listener) {
        setOnClick(R.id.iv_back, listener);
    }

    /**
     * 添加右文字View
     * @param params params
     */
    private void addRightTextView(D params) {
        // The layout is created detached and installed by setRightView, then recorded as the
        // custom view so getRightView and the custom-view branch in bindParams treat it as the
        // right view.
        View view = LayoutInflater.from(params.context).inflate(R.layout.layout_title_right_text, null, false);
        setRightView(view);
        params.hasRightCustomView = true;
        params.rightCustomView = view;
    }

    public void setRightText(CharSequence text) {
        // Each call inflates a new text layout, dropping the previous right view, and forces the
        // container visible before setting the text.
        addRightTextView((D) getParams());
        setVisibility(R.id.rl_right, View.VISIBLE);
        setText(R.id.tv_right, String.valueOf(text));
    }

    public void setLeftTitle(CharSequence leftTitle) {
        setText(R.id.tv_left_title, String.valueOf(leftTitle));
    }

    public void setRightClickListener(View.OnClickListener listener) {
        setOnClick(R.id.rl_right, listener);
    }

    public void setRightCustomView(View view) {
        ((D) getParams()).hasRightCustomView = true;
        setRightView(view);
    }

    public void setShadowVisible(boolean shadowVisible) {
        D params = (D) getParams();
        params.shadowVisible = shadowVisible;
        // false only clears the flag; a line added earlier stays in the group.
        if (shadowVisible) {
            addShadowLine(params);
        }
    }

    /**
     * TitleBar的Builder类
     */
    public static class Builder extends BaseTitleBar.Builder {
        /**
         * Resolves string resources in the setters; the same context is also stored in
         * params.context.
         */
        public Context context;

        /**
         * build hands this very object to the TitleBar, so the bar and the Builder share it.
         */
        public Builder.Params params;

        /**
         * Params gets null for both parent and group.
         */
        public Builder(Context context) {
            super(context, null);
            this.context = context;
            params = new Builder.Params(context, null, null);
        }

        /**
         * group stays null, so a shadow line goes into the parent's last child.
         */
        public Builder(Context context, ViewGroup parent) {
            super(context, parent);
            this.context = context;
            params = new Builder.Params(context, parent, null);
        }

        /**
         * group names the container for the shadow line directly.
         */
        public Builder(Context context, ViewGroup parent, ViewGroup group) {
            super(context, parent);
            this.context = context;
            params = new Builder.Params(context, parent, group);
        }

        public TitleBar.Builder setTitleRes(int res) {
            params.title = context.getResources().getString(res);
            return this;
        }

        public TitleBar.Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public TitleBar.Builder setLeftTitleRes(int res) {
            params.leftTitle = context.getResources().getString(res);
            return this;
        }

        public TitleBar.Builder setLeftTitle(String leftTitle) {
            params.leftTitle = leftTitle;
            return this;
        }

        public TitleBar.Builder setBackIconRes(int res) {
            params.backIconRes = res;
            return this;
        }

        public TitleBar.Builder setBackClickListener(View.OnClickListener listener) {
            params.backClickListener = listener;
            return this;
        }

        public TitleBar.Builder setRightCustomView(View view) {
            params.hasRightCustomView = true;
            params.rightCustomView = view;
            return this;
        }

        public TitleBar.Builder setRightText(String text) {
            params.hasRightText = true;
            params.rightText = text;
            return this;
        }

        public TitleBar.Builder setRightTextSize(int size) {
            // Converted from dp to pixels here; bindParams applies the stored number unchanged.
            params.rightTextSize = DensityUtil.dp2px(params.context, size);
            return this;
        }

        public TitleBar.Builder setRightTextRes(int res) {
            params.hasRightText = true;
            params.rightText = params.context.getString(res);
            return this;
        }

        public TitleBar.Builder setRightCustomLayout(int layoutId) {
            params.hasRightCustomView = true;
            // Inflated at once with no root, so the XML root's layout params are dropped.
            params.rightCustomView = LayoutInflater.from(params.context).inflate(layoutId, null, false);
            return this;
        }

        public TitleBar.Builder setStatusBarTransparent(boolean transparent) {
            params.statusBarTransparent = transparent;
            return this;
        }

        public TitleBar.Builder setTransparentBar(boolean transparentBar) {
            params.transparentBar = transparentBar;
            return this;
        }

        /**
         * 设置底部分割线可见性
         * @param visibility 可见性
         */
        public TitleBar.Builder setBottomLineVisibility(int visibility) {
            // Defaults to GONE, so the line shows only when set to VISIBLE.
            params.bottomLineVisibility = visibility;
            return this;
        }

        public TitleBar.Builder setBarAlpha(int barAlpha) {
            // Range 0 (transparent) to 255, the default, fully opaque.
            params.barAlpha = barAlpha;
            return this;
        }

        /**
         * 隐藏返回按钮（保持View位置）
         */
        public TitleBar.Builder hideBackIcon() {
            // INVISIBLE rather than GONE keeps the icon's space.
            params.backIconVisibility = View.INVISIBLE;
            return this;
        }

        /**
         * 设置title的大小
         * @param titleSize title的值
         */
        public TitleBar.Builder setTitleSize(int titleSize) {
            // Converted from dp to pixels here, as setTitleSize on the bar does.
            params.titleSize = DensityUtil.dp2px(params.context, titleSize);
            return this;
        }

        /**
         * 设置中间tab的父容器可见性
         * @param visibility 可见性
         */
        public TitleBar.Builder setMiddleTabVisibility(int visibility) {
            params.middleTabVisibility = visibility;
            return this;
        }

        /**
         * 设置Tab的个数
         * @param tabCount Tab的个数
         */
        public TitleBar.Builder setTabCount(int tabCount) {
            // Defaults to 2; with 1 the only tab gets the left-end background.
            params.tabCount = tabCount;
            return this;
        }

        /**
         * 添加中间tab的点击事件
         * @param position 位置
         * @param listener 点击事件
         */
        public TitleBar.Builder addMiddleTabClickListener(int position, View.OnClickListener listener) {
            // Keyed by tab position, matching the button ids set in addMiddleTabs; a repeated
            // position replaces the earlier listener.
            params.middleTabClickListeners.put(position, listener);
            return this;
        }

        /**
         * 设置中间Tab的文字
         * @param position 位置
         */
        public TitleBar.Builder setMiddleTabTextRes(int position, int res) {
            String text = params.context.getResources().getString(res);
            params.middleTabTexts.put(position, text);
            return this;
        }

        /**
         * 设置中间Tab的文字
         * @param position 位置
         * @param text 文字
         */
        public TitleBar.Builder setMiddleTabText(int position, CharSequence text) {
            // A repeated position replaces the earlier text.
            params.middleTabTexts.put(position, text);
            return this;
        }

        /**
         * 设置右容器可见性
         * @param visibility 可见性
         */
        public TitleBar.Builder setRightContainerVisibility(int visibility) {
            params.rightContainerVisibility = visibility;
            return this;
        }

        /**
         * 设置底部分割线高度
         * @param lineHeight 底部分割线高度
         */
        public TitleBar.Builder setBottomLineHeight(int lineHeight) {
            // Passed to setLineHeight without dp conversion, unlike the other size setters.
            params.bottomLineHeight = lineHeight;
            return this;
        }

        public TitleBar.Builder setBarBackground(int barBackground) {
            params.barBackground = barBackground;
            return this;
        }

        public TitleBar.Builder setTopBarHeight(int height) {
            // Spacer height given in dp, stored as pixels.
            params.topBarHeight = DensityUtil.dp2px(params.context, height);
            return this;
        }

        public TitleBar.Builder setRightClickListener(View.OnClickListener clickListener) {
            params.rightClickListener = clickListener;
            return this;
        }

        public TitleBar.Builder setShadowVisible(boolean shadowVisible) {
            params.shadowVisible = shadowVisible;
            return this;
        }

        @Override
        public TitleBar build() {
            // Passes the shared params object itself, not a copy.
            return new TitleBar(params);
        }

        /**
         * Holds every title bar setting; the defaults here decide what an unconfigured bar shows.
         */
        public static class Params extends BaseTitleBar.Builder.Params {
            public String title;                           // 标题
            public String leftTitle;                       // 左边标题
            public boolean statusBarTransparent = true;    // 沉浸式状态栏
            public boolean transparentBar = false;         // 透明
            // 右边容器可见性 默认可见 存在文字等数据默认可见，若需要隐藏请显示调用
            public int rightContainerVisibility = View.VISIBLE;
            public Context context;
            public ViewGroup group;

            // 右文字
            public boolean hasRightText;           // 是否添加右文字 主要用于区分
            public String rightText;               // 右文字
            /**
             * 0 means unset; otherwise a pixel size.
             */
            public int rightTextSize = 0;
            // 右自定义View
            public boolean hasRightCustomView; // 是否添加右自定义View
            public View rightCustomView;           // 右自定义View

            // 底部分割线可见性
            public int bottomLineVisibility = View.GONE;
            // 底部分割线高度
            public int bottomLineHeight;
            // 背景透明度
            public int barAlpha = 255;

            // 返回键图片
            public int backIconRes;
            // 返回键可见性
            public int backIconVisibility = View.VISIBLE;
            // 标题size
            public int titleSize = 0;

            // 中间Tab的父容器可见性
            public int middleTabVisibility = View.GONE;
            // Tab的个数 默认 2
            public int tabCount = 2;
            // 中间Tab的点击事件和文字
            public SparseArray<View.OnClickListener> middleTabClickListeners = new SparseArray<>();
            /**
             * Keys are tab positions, read in addMiddleTabs.
             */
            public SparseArray<CharSequence> middleTabTexts = new SparseArray<>();
            // 背景色
            public int barBackground;
            // title高度
            public int topBarHeight;

            // 右容器点击事件
            public View.OnClickListener rightClickListener;
            // 返回键默认的点击事件
            public View.OnClickListener backClickListener = new View.OnClickListener() {
                // The default back action casts context to Activity and finishes it, so a bar
                // built from a non-Activity context throws ClassCastException on tap unless
                // another listener is set.
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            };

            // 添加阴影线条
            public boolean shadowVisible = false;

            /**
             * parent goes to the base Params; a null group makes addShadowLine fall back to the
             * parent's last child.
             */
            public Params(Context context, ViewGroup parent, ViewGroup group) {
                super(context, parent);
                this.context = context;
                this.group = group;
            }
        }
    }
}
