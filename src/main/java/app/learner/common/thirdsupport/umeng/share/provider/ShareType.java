package app.learner.common.thirdsupport.umeng.share.provider;

/**
 * What is shared: plain text, an image, a web link, a video or a WeChat mini program.
 */
public enum ShareType {
    TEXT,
    IMAGE,
    LINK,
    VIDEO,
    APPLET
}
