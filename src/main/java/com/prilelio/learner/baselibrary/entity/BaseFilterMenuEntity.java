package com.prilelio.learner.baselibrary.entity;

import java.util.List;

/**
 * One entry of a filter menu: its id (sent to the server), its title (shown in the list), the
 * title shown in the menu bar once chosen, whether it is selected, and its sub-entries for
 * two-level menus (null for none).
 */
public class BaseFilterMenuEntity {

    public String id;
    public String title;
    public String showTitle;
    public boolean selected;
    public List<BaseFilterMenuEntity> childList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<BaseFilterMenuEntity> getChildList() {
        return childList;
    }

    public void setChildList(List<BaseFilterMenuEntity> childList) {
        this.childList = childList;
    }
}
