/* Stand-in for Tencent UGCKit's VideoEditerSDK: only the video of the current editing session, which the cut hands on to the editor; not the vendor's code. */
package com.tencent.qcloud.ugckit.module.effect;

public class VideoEditerSDK {

    private static VideoEditerSDK instance;

    /** A file path, or a content:// or file:// Uri. */
    private String videoPath;

    public static synchronized VideoEditerSDK getInstance() {
        if (instance == null) {
            instance = new VideoEditerSDK();
        }
        return instance;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void clear() {
        videoPath = null;
    }
}
