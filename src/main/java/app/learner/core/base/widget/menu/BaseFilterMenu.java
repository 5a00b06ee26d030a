package app.learner.core.base.widget.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prilelio.learner.baselibrary.entity.BaseFilterMenuEntity;

import java.util.ArrayList;
import java.util.List;

import app.learner.core.base.widget.menu.controller.BaseFilterMenuController;
import app.learner.core.base.widget.menu.creator.MenuCreatorBase;
import app.learner.core.base.widget.menu.title.TitleCreator;

/**
 * 筛选菜单栏: a title row (from getTitleCreator) with a drop-down menu under each title item (from
 * getMenuCreatorList, in the same order), filled by a data controller (getDataHelper).
 * <p>
 * loadMenuData() builds the bar once and asks the controller for the entries. Tapping title item i
 * reports onItemClick(i) and opens menu i below the bar over a dimmed mask (tapping the same item
 * or the mask closes it); items without a menu, or that the title creator calls unselectable, open
 * nothing. A choice in a menu shows in its title item (unless setShowSelected(false)) and is
 * reported as onMenuSelected(menu type, entry id) to the listener from getMenuCallback.
 */
public abstract class BaseFilterMenu extends LinearLayout implements MenuCallbacks,
        MenuCallbacks.MenuDataListener, MenuCallbacks.MenuController {

    private static final int MASK_COLOR = 0x66000000;
    private static final int LINE_COLOR = 0xFFE5E5E5;

    public Context context;
    public Context mContext;

    public TitleCreator titleCreator;
    public List<MenuCreatorBase> menuCreators = new ArrayList<>();
    public BaseFilterMenuController dataHelper;
    public MenuActionListener menuCallback;

    private View lineView;
    private PopupWindow popupWindow;
    private FrameLayout popupContent;
    private int openPosition = -1;
    private boolean showLine = true;
    private boolean showSelected = true;
    private boolean built;

    public BaseFilterMenu(Context context) {
        this(context, null);
    }

    public BaseFilterMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFilterMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.mContext = context;
        setOrientation(VERTICAL);
    }

    public abstract TitleCreator getTitleCreator();

    public abstract List<MenuCreatorBase> getMenuCreatorList();

    public abstract MenuActionListener getMenuCallback();

    public abstract BaseFilterMenuController getDataHelper();

    /**
     * Builds the bar (first call only) and has the data controller fill the menus.
     */
    public void loadMenuData() {
        buildMenu();
        if (dataHelper != null) {
            dataHelper.buildMenuList();
        }
    }

    /** a line under the title row (shown by default) */
    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
        if (lineView != null) {
            lineView.setVisibility(showLine ? VISIBLE : GONE);
        }
    }

    /** whether a choice replaces the text of its title item (default true) */
    public void setShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
    }

    public boolean isMenuShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    private void buildMenu() {
        if (built) {
            return;
        }
        built = true;
        titleCreator = getTitleCreator();
        menuCallback = getMenuCallback();

        menuCreators.clear();
        List<MenuCreatorBase> creators = getMenuCreatorList();
        if (creators != null) {
            menuCreators.addAll(creators);
        }
        for (int i = 0; i < menuCreators.size(); i++) {
            final int position = i;
            MenuCreatorBase creator = menuCreators.get(i);
            creator.attach(this, new OnMenuSelectListener() {
                @Override
                public void onSelected(String id, String title) {
                    onMenuItemSelected(position, id, title);
                }
            });
            creator.initView();
        }

        if (titleCreator != null) {
            View titleView = titleCreator.createView();
            if (titleView != null) {
                addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            for (int i = 0; i < titleCreator.getCount(); i++) {
                final int position = i;
                titleCreator.refreshTitle(i);
                View item = titleCreator.getItemView(i);
                if (item != null) {
                    item.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTitleClick(position, v);
                        }
                    });
                }
            }
        }
        lineView = new View(context);
        lineView.setBackgroundColor(LINE_COLOR);
        lineView.setVisibility(showLine ? VISIBLE : GONE);
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        dataHelper = getDataHelper();
        if (dataHelper != null) {
            dataHelper.attach(this);
            dataHelper.initView();
        }
    }

    private void onTitleClick(int position, View view) {
        if (menuCallback != null) {
            menuCallback.onItemClick(position, view);
        }
        if (position >= menuCreators.size() || !titleCreator.isItemSelectable(position)) {
            closeMenu(true);
            return;
        }
        if (position == openPosition && isMenuShowing()) {
            closeMenu(true);
        } else {
            openMenu(position);
        }
    }

    /** opens the menu at {@code position} (closing another open one) */
    public void openMenu(int position) {
        if (!built || position < 0 || position >= menuCreators.size() || getWindowToken() == null) {
            return;
        }
        if (openPosition >= 0 && openPosition != position) {
            markClosed(openPosition);
        }
        MenuCreatorBase creator = menuCreators.get(position);
        creator.refresh();
        View content = creator.getView();
        if (content == null) {
            return;
        }
        ensurePopup();
        popupContent.removeAllViews();
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // the menu takes its own touches; the mask around it closes the menu
        content.setClickable(true);
        popupContent.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        openPosition = position;
        if (titleCreator != null) {
            titleCreator.setItemSelected(position, true);
            titleCreator.onMenuToggled(position, true);
        }
        if (!popupWindow.isShowing()) {
            popupWindow.setHeight(heightBelow());
            popupWindow.showAsDropDown(this);
        }
    }

    @Override
    public void closeMenu(boolean notifyTitle) {
        if (popupWindow != null && popupWindow.isShowing()) {
            // the dismiss listener marks the title item closed
            popupWindow.dismiss();
        } else if (openPosition >= 0) {
            markClosed(openPosition);
        }
        openPosition = -1;
    }

    private void markClosed(int position) {
        if (titleCreator != null) {
            titleCreator.setItemDeselected(position, true);
            titleCreator.onMenuToggled(position, false);
        }
        if (position == openPosition) {
            openPosition = -1;
        }
    }

    private void ensurePopup() {
        if (popupWindow != null) {
            return;
        }
        popupContent = new FrameLayout(context);
        popupContent.setBackgroundColor(MASK_COLOR);
        popupContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu(true);
            }
        });
        popupWindow = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // taps on the title row must reach it, so the popup does not take outside touches
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (openPosition >= 0) {
                    markClosed(openPosition);
                }
            }
        });
    }

    /** from the bottom of the bar to the bottom of the screen */
    private int heightBelow() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int below = getResources().getDisplayMetrics().heightPixels - location[1] - getHeight();
        return below > 0 ? below : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void onMenuItemSelected(int position, String id, String title) {
        if (showSelected && titleCreator != null) {
            if (id == null || id.length() == 0) {
                titleCreator.resetItemText(position);
            } else {
                titleCreator.setItemText(position, title);
            }
        }
        if (menuCallback != null) {
            menuCallback.onMenuSelected(menuCreators.get(position).getMenuType(), id);
        }
    }

    @Override
    public void setMenuData(int position, List<BaseFilterMenuEntity> data) {
        if (position < 0 || position >= menuCreators.size()) {
            return;
        }
        menuCreators.get(position).setData(data);
        if (menuCallback != null) {
            menuCallback.onMenuChanged(position, data);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        closeMenu(false);
        if (dataHelper != null) {
            dataHelper.release();
        }
        super.onDetachedFromWindow();
    }
}
