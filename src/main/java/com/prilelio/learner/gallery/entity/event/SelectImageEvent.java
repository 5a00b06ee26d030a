package com.prilelio.learner.gallery.entity.event;

import com.prilelio.learner.gallery.entity.GalleryEntity;

import java.util.List;

/**
 * Posted when the picker returns; selectImageList holds the chosen pictures in order.
 * heardImage is true when the pick was made for a head (avatar) picture.
 */
public class SelectImageEvent {

    public List<GalleryEntity> selectImageList;
    public boolean heardImage;

    public SelectImageEvent() {
    }

    public SelectImageEvent(List<GalleryEntity> selectImageList, boolean heardImage) {
        this.selectImageList = selectImageList;
        this.heardImage = heardImage;
    }

    public List<GalleryEntity> getSelectImageList() {
        return selectImageList;
    }

    public boolean getHeardImage() {
        return heardImage;
    }
}
