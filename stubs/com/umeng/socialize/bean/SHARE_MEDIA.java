/* Stand-in for Umeng share's SHARE_MEDIA: the platforms the app shares to; not the vendor's code. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
