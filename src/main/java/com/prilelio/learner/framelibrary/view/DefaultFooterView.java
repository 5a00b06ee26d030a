/*
 * Load-more list footer that only supplies BaseFooterView with its pull-up, loading and
 * no-more-data texts.
 */
package com.prilelio.learner.framelibrary.view;

import app.ui.recycler.footer.BaseFooterView;

/**
 * 默认的加载更多底部View
 */
public class DefaultFooterView extends BaseFooterView {

    public DefaultFooterView() {
        super("上拉加载更多", "正在加载...", "没有更多数据了");
    }
}
