/* Stand-in for Umeng share's UMVideo: a shared video link; not the vendor's code. */
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String url) {
        this.url = url;
    }
}
