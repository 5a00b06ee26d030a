/*
 * Pairs a video id with a play count; both fields are public, starting at null and 0, and the
 * setters store values without checks.
 */
package com.prilelio.learner.entity.event;

public class PlayCountEvent {

    public int count;
    public String videoId;

    public int getCount() {
        return count;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
