/*
 * Holds one address entry (id, parent id, name) and derives a pinyin spelling and a one-character
 * index title from its name, so entries can be grouped under letter headings and sorted. setName
 * is the only method that derives pinyin and title, and compareTo then orders entries by title
 * group and pinyin.
 */
package com.prilelio.learner.entity;

import androidx.annotation.NonNull;

import com.prilelio.learner.baselibrary.utils.StringUtils;

import app.shared.common.pinyin.PinyinUtils;

import java.io.Serializable;

public class AddressEntity implements Serializable,Comparable<AddressEntity> {
    public static int ITEM_TYPE_TITLE = 1;
    public static int ITEM_TYPE_ITEM = 2;

    public String id;
    public String parentId;
    public String name;
    public  String pinyin;
    public String title;
    public int itemType;

    public String getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * An empty name sets both title and pinyin to "#". Otherwise the title is the first pinyin
     * character in upper case, or "#" when that is not A to Z, so pinyin "beijing" gives title
     * "B". If the pinyin comes back empty, the title keeps its earlier value.
     */
    public void setName(String name) {
        this.name = name;
        if (StringUtils.isEmpty(this.name)) {
            setTitle("#");
            setPinyin("#");
            return;
        }
        this.pinyin = PinyinUtils.toPinyin(this.name);
        if (StringUtils.isEmpty(this.pinyin))
            return;
        if (pinyin.length()>=1) {
            String tmpTitle = this.pinyin.substring(0, 1).toUpperCase();
            if (tmpTitle.matches("[A-Z]"))
                setTitle(tmpTitle);
            else setTitle("#");
        }
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Empty titles sort last and tie with each other. A "#" title sorts after a letter title.
     * Otherwise, including when both titles are "#", pinyin decides, ignoring case.
     */
    @Override
    public int compareTo(@NonNull AddressEntity o) {
        if (StringUtils.isEmpty(title) || StringUtils.isEmpty(o.title))
            return StringUtils.isEmpty(title) ? (StringUtils.isEmpty(o.title) ? 0 : 1) : -1;
        if (title.equals("#") && !o.title.equals("#"))
            return 1;
        else if (!title.equals("#") && o.title.equals("#"))
            return -1;
        return pinyin.compareToIgnoreCase(o.pinyin);
    }
}
