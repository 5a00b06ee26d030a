/*
 * Teacher entry for the home page, mapped by Gson from the teacherId, teacherImg and teacherName
 * keys.
 */
package com.prilelio.learner.entity.find;

import com.google.gson.annotations.SerializedName;

//首页大叔实体
public class MainUncleEntity {

    @SerializedName("teacherId")
    public String id;
    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives, such as a String for a text
     * value or a map for an object.
     */
    @SerializedName("teacherImg")
    public Object image;
    @SerializedName("teacherName")
    public String name;

    public String getId() {
        return id;
    }

    public Object getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }
}
