package app.learner.common.thirdsupport.umeng.share.provider;

/**
 * The events of one share, each with the channel it went to.
 */
public interface ShareCallback {

    void onStartShare(ShareChannel channel);

    void onShareResult(ShareChannel channel);

    void onShareError(ShareChannel channel, Throwable throwable);

    void onShareCancel(ShareChannel channel);
}
