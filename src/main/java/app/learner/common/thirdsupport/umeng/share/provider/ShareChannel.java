package app.learner.common.thirdsupport.umeng.share.provider;

/**
 * Where a share goes: QQ, QQ zone, WeChat friends, WeChat moments or Weibo.
 */
public enum ShareChannel {
    QQ,
    QZONE,
    WX,
    WX_CIRCLE,
    SINA
}
