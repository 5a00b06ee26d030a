/*
 * Plain holder for a filter choice: a list of filter values plus single sort and filter strings,
 * exposed both as public fields and through getters and setters that read and write them
 * unchanged.
 */
package com.prilelio.learner.view.filterMenu.entity;

import java.util.List;

public class ConditionEntity {
    public List<String> filterList;
    public String sort;
    public String filter;

    public String getFilter() {
        return filter;
    }

    public List<String> getFilterList() {
        return filterList;
    }

    public String getSort() {
        return sort;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setFilterList(List<String> filterList) {
        this.filterList = filterList;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
