/* Stand-in for Tencent UGCKit's VideoEvent: an EventBus event carrying a finished video and its cover; not the vendor's code. */
package com.tencent.qcloud.ugckit.entity;

public class VideoEvent {

    private final String videoPath;
    private final String coverPath;

    public VideoEvent(String videoPath, String coverPath) {
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
