package com.prilelio.learner.thirdsupport.umeng.share.bean;

/**
 * What is shared: title, description, link (or image url), thumbnail (url, resource id or
 * bitmap) and, for mini programs, the page path.
 */
public class ShareBean {

    public String title;
    public String desc;
    public String url;
    public Object thumb;
    public String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getThumb() {
        return thumb;
    }

    public void setThumb(Object thumb) {
        this.thumb = thumb;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
