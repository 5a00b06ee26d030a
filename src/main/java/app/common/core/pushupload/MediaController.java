package app.common.core.pushupload;

import app.live.im.RtcManager;

/**
 * The local camera and microphone that a live room pushes. release stops pushing both; a later setupLocalView or
 * resumeLocalVideo on RtcManager starts the camera again.
 */
public class MediaController {

    public boolean released;

    public void release() {
        if (released) {
            return;
        }
        released = true;
        if (RtcManager.getEngine() == null) {
            return;
        }
        RtcManager.muteLocalAudio(true);
        RtcManager.pauseLocalVideo();
    }
}
