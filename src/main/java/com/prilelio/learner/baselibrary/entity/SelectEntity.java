package com.prilelio.learner.baselibrary.entity;

/**
 * One selectable label, e.g. a search history entry: its text and whether it is selected.
 */
public class SelectEntity {

    public String title;
    public boolean selected;

    public SelectEntity() {
    }

    public SelectEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
