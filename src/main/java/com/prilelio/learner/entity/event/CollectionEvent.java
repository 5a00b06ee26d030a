/*
 * Carries a display-ready collection count string, set only through the constructor; there is no
 * setter to change it later.
 */
package com.prilelio.learner.entity.event;

public class CollectionEvent{

    /**
     * 显示的收藏数量
     */
    public String showCollectionCount;

    public CollectionEvent(String showCollectionCount) {
        this.showCollectionCount = showCollectionCount;
    }

    public String getShowCollectionCount() {
        return showCollectionCount;
    }
}
