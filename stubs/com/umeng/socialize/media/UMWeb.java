/* Stand-in for Umeng share's UMWeb: a shared web link; not the vendor's code. */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        this.url = url;
    }
}
