/*
 * Holds one home-page carousel item parsed by Gson. Both the lesson id and the cover image can
 * come from a primary field or a recommend fallback field, and the getters return the fallback
 * when the primary one is missing.
 */
package com.prilelio.learner.entity.find;

import com.google.gson.annotations.SerializedName;
import com.prilelio.learner.baselibrary.utils.StringUtils;

//首页轮播项
public class MainBannerEntity {

    @SerializedName("lessonsId")
    public String id;

    public String recommendLessonId;

    @SerializedName("coverImageUrl")
    public Object image;

    public Object recommendImg;

    public MainBannerEntity() {
    }

    /**
     * Leaves both fallback fields null, so a null id passed here makes getId return null.
     */
    public MainBannerEntity(String id, Object image) {
        this.id = id;
        this.image = image;
    }

    // id 为空时使用 recommendLessonId
    public String getId() {
        return StringUtils.isEmpty(id) ? recommendLessonId : id;
    }

    // image 为空时使用 recommendImg
    public Object getImage() {
        // Only null triggers the image fallback here, while getId goes through StringUtils.isEmpty
        // instead.
        return image == null ? recommendImg : image;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(Object image) {
        this.image = image;
    }
}
