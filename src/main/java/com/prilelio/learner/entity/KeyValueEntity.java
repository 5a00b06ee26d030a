/*
 * A key/value node that can hold child nodes of its own type, forming a tree, and records whether
 * it is selected.
 */
package com.prilelio.learner.entity;

import java.util.List;

/**
 * 级联
 */
public class KeyValueEntity {
    public String key;
    public String value;
    public boolean isSelected;//dialog中选中的
    /**
     * Has no initializer, so it is null unless setChildList is called; neither constructor sets
     * it.
     */
    public List<KeyValueEntity> childList;

    public KeyValueEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Leaves key and value null and isSelected false.
     */
    public KeyValueEntity() {
    }

    public List<KeyValueEntity> getChildList() {
        return childList;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChildList(List<KeyValueEntity> childList) {
        this.childList = childList;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
