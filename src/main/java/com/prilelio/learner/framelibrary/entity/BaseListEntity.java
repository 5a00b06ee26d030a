package com.prilelio.learner.framelibrary.entity;

/**
 * 列表数据实体基类: itemType picks the row layout (0 = a data row; the lists add an entity of
 * another type for the empty/placeholder row).
 */
public class BaseListEntity {

    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
