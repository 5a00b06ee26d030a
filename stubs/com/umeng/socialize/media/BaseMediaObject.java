/* Stand-in for Umeng share's BaseMediaObject: the title, description and thumbnail common to shared media; not the vendor's code. */
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    protected String url;
    private String title;
    private String description;
    private UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The link or image address that is shared, if there is one. */
    public String toUrl() {
        return url;
    }
}
