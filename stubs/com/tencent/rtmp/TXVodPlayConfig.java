/* Stand-in for the Tencent VOD player's TXVodPlayConfig: holds the settings; not the vendor's code. */
package com.tencent.rtmp;

public class TXVodPlayConfig {

    private String cacheFolderPath;
    private int connectRetryCount = 3;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }
}
