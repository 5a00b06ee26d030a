package com.prilelio.learner.gallery.entity;

/**
 * A picture picked from the gallery or taken with the camera: the path of its file.
 */
public class GalleryEntity {

    public String filePath;

    public GalleryEntity() {
    }

    public GalleryEntity(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "GalleryEntity{filePath='" + filePath + "'}";
    }
}
