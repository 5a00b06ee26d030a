package com.prilelio.learner.entity.event;

/**
 * Posted after the user deleted one of his videos; videoId is a String, like WorksEntity.id.
 */
public class DelVideoEvent {

    public String videoId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
