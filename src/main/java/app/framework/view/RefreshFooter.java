package app.framework.view;

import app.ui.recycler.footer.BaseFooterView;

/**
 * Load-more footer for the short lists of dialogs; its last line reads "已显示全部".
 */
public class RefreshFooter extends BaseFooterView {

    public RefreshFooter() {
        super("上拉加载更多", "正在加载...", "已显示全部");
    }
}
