/*
 * Supplies a teacher-list filter bar with two tabs to the BaseFilterMenu base class: a title
 * creator, a list of menu creators (the custom panel at MENU_FILTER, then a sort list at
 * MENU_SORT) and a SortFilterMenu data controller. Sort choices reach the Callback through the
 * MenuActionListener, while the panel calls the Callback itself when 确定 is tapped. The panel keeps
 * two pairs of indices, pending ones changed by taps and applied ones set only by 确定, so closing
 * the panel without confirming loses the pending choice. Choices are reported only after
 * setCallback has been given a non-null Callback.
 */
package com.prilelio.learner.view.uncleFilterMenu;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilelio.learner.baselibrary.entity.BaseFilterMenuEntity;
import com.prilelio.learner.view.filterMenu.menu.SortMenuCreator;
import com.prilelio.learner.view.uncleFilterMenu.title.UncleFilterTitleCreator;

import java.util.ArrayList;
import java.util.List;

import app.filter.menu.SortFilterMenu;
import app.learner.core.base.widget.menu.BaseFilterMenu;
import app.learner.core.base.widget.menu.controller.BaseFilterMenuController;
import app.learner.core.base.widget.menu.creator.MenuCreatorBase;
import app.learner.core.base.widget.menu.title.TitleCreator;

/**
 * Filter bar of the teacher list. Tab 0 "筛选" opens a panel to pick the teacher's sex and years
 * of teaching, applied with 确定: the Callback gets onFilterChanged(sex), onSecondaryChanged(years)
 * and onConfirm(). Tab 1 "综合排序" is a sort list whose choice goes to onSortChanged(order).
 * Codes: sex "" any, "1" male, "2" female; years "" any, "1" up to 3, "2" 3 to 5, "3" over 5;
 * order "0" overall, "1" popularity, "2" seniority.
 */
public class UncleFilterMenu extends BaseFilterMenu {

    public static final String TAG = UncleFilterMenu.class.getSimpleName();

    public static final int MENU_FILTER = 0;
    public static final int MENU_SORT = 1;

    /**
     * Each titles array runs parallel to its codes array: the index of the tapped option in the
     * panel picks both the highlighted title and the code sent to the Callback.
     */
    public static final String[] SEX_TITLES = {"不限", "男", "女"};
    public static final String[] SEX_CODES = {"", "1", "2"};
    public static final String[] YEARS_TITLES = {"不限", "3年以内", "3-5年", "5年以上"};
    public static final String[] YEARS_CODES = {"", "1", "2", "3"};

    public Callback callback;

    public UncleFilterMenu(Context context) {
        this(context, null);
    }

    public UncleFilterMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UncleFilterMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public TitleCreator getTitleCreator() {
        return new UncleFilterTitleCreator(context);
    }

    @Override
    public List<MenuCreatorBase> getMenuCreatorList() {
        List<MenuCreatorBase> list = new ArrayList<>();
        list.add(new FilterPanelCreator(context));
        list.add(new SortMenuCreator(context, MENU_SORT));
        return list;
    }

    @Override
    public MenuActionListener getMenuCallback() {
        // Only onMenuSelected does anything, and only for the sort tab; the filter panel reports
        // through its own 确定 handler instead.
        return new MenuActionListener() {
            @Override
            public void onItemClick(int position, View view) {
            }

            @Override
            public void onMenuSelected(int menuType, Object id) {
                if (menuType == MENU_SORT && callback != null) {
                    // A null id is sent as an empty string; any other id is passed on as its
                    // String.valueOf text.
                    callback.onSortChanged(id == null ? "" : String.valueOf(id));
                }
            }

            @Override
            public void onMenuChanged(int position, Object data) {
            }
        };
    }

    @Override
    public BaseFilterMenuController getDataHelper() {
        return new SortFilterMenu(context);
    }

    public interface Callback {
        void onFilterChanged(String type);

        void onSecondaryChanged(String value);

        void onSortChanged(String sort);

        void onConfirm();
    }

    /**
     * The "筛选" panel: two rows of choices and 重置 / 确定. Its entries are fixed, so the data the
     * controller sends for position 0 is not used.
     */
    public class FilterPanelCreator extends MenuCreatorBase {

        private final List<TextView> sexViews = new ArrayList<>();
        private final List<TextView> yearsViews = new ArrayList<>();
        /** chosen in the panel but not yet applied */
        private int sexIndex;
        private int yearsIndex;
        /** applied with 确定 */
        private int appliedSex;
        private int appliedYears;

        public FilterPanelCreator(Context context) {
            super(context);
        }

        @Override
        public void initView() {
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(0xFFFFFFFF);
            panel.setPadding(dp(15), dp(10), dp(15), dp(15));
            panel.addView(label("性别"));
            panel.addView(optionRow(SEX_TITLES, sexViews, true));
            panel.addView(label("教龄"));
            panel.addView(optionRow(YEARS_TITLES, yearsViews, false));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setPadding(0, dp(15), 0, 0);
            TextView reset = button("重置", false);
            reset.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重置 clears only the pending choice; nothing is reported and the applied
                    // filter stays until 确定.
                    sexIndex = 0;
                    yearsIndex = 0;
                    updateOptions();
                }
            });
            TextView confirm = button("确定", true);
            confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    apply();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(36), 1);
            buttons.addView(reset, lp);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, dp(36), 1);
            lp2.leftMargin = dp(15);
            buttons.addView(confirm, lp2);
            panel.addView(buttons);
            // The same panel is stored in all three view fields the base class provides.
            view = contentView = mContentView = panel;
            // Highlights index 0 ("不限") in both rows at first.
            updateOptions();
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public int getMenuType() {
            return MENU_FILTER;
        }

        @Override
        public void setData(List<BaseFilterMenuEntity> data) {
        }

        /** opening the panel shows the applied choice */
        @Override
        public void refresh() {
            // Discards any pending choice the user left unconfirmed when the panel was last
            // closed.
            sexIndex = appliedSex;
            yearsIndex = appliedYears;
            updateOptions();
        }

        @Override
        public void reset() {
            // Clears both pending and applied choices without calling the Callback.
            sexIndex = yearsIndex = appliedSex = appliedYears = 0;
            updateOptions();
        }

        private void apply() {
            appliedSex = sexIndex;
            appliedYears = yearsIndex;
            if (callback != null) {
                // onConfirm comes last, after both values are delivered, so a listener handling it
                // has the complete filter.
                callback.onFilterChanged(SEX_CODES[appliedSex]);
                callback.onSecondaryChanged(YEARS_CODES[appliedYears]);
                callback.onConfirm();
            }
            // The panel closes after 确定 even when no Callback is set.
            menuController.closeMenu(true);
        }

        private View optionRow(String[] titles, List<TextView> views, final boolean sex) {
            LinearLayout row = new LinearLayout(context);
            row.setPadding(0, dp(8), 0, dp(8));
            for (int i = 0; i < titles.length; i++) {
                // Copied into a final local so each click listener keeps its own index.
                final int index = i;
                TextView option = button(titles[i], false);
                option.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sex) {
                            sexIndex = index;
                        } else {
                            yearsIndex = index;
                        }
                        updateOptions();
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(32), 1);
                if (i > 0) {
                    lp.leftMargin = dp(10);
                }
                row.addView(option, lp);
                // Views are added in title order, so position i in the list matches titles[i] and
                // the codes at the same index.
                views.add(option);
            }
            return row;
        }

        private void updateOptions() {
            for (int i = 0; i < sexViews.size(); i++) {
                style(sexViews.get(i), i == sexIndex);
            }
            for (int i = 0; i < yearsViews.size(); i++) {
                style(yearsViews.get(i), i == yearsIndex);
            }
        }

        private TextView label(String text) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextColor(0xFF333333);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(0, dp(6), 0, 0);
            return tv;
        }

        private TextView button(String text, boolean filled) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // The 确定 button is created with the selected look, so it shows in the highlight
            // colour.
            style(tv, filled);
            return tv;
        }

        private void style(TextView tv, boolean selected) {
            // A new rounded background is made on every call, so each option's look depends only
            // on its selected flag.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(4));
            bg.setColor(selected ? 0xFF00C4BE : 0xFFF5F5F5);
            tv.setBackground(bg);
            tv.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
            tv.setSelected(selected);
        }

        private int dp(float value) {
            // Adding 0.5 before the int cast rounds to the nearest pixel, for example 15 dp at
            // density 1.5 gives 22.5 + 0.5, which becomes 23.
            return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics()) + 0.5f);
        }
    }
}
