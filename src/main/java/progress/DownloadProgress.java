/*
 * Holds the state of one download: bytes read, total length, a done flag and a whole-number
 * percent. The fields are public and can be set directly. percent changes only through setPercent
 * or updatePercent, so after changing the byte counts, callers must call updatePercent to refresh
 * it.
 */
package progress;

import java.math.BigDecimal;

/**
 * Description ：下载
 */
public class DownloadProgress {
    // 进度
    public int percent;
    // 已下载的长度
    public long bytesRead;
    // 总长度
    public long totalBytes;
    // 是否下载完成
    public boolean done;

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public boolean isDone() {
        return done;
    }

    public void updatePercent() {
        // Reads both counts through their getters, so it must be called after setBytesRead and
        // setTotalBytes for the percent to match them.
        percent = calculatePercent(getBytesRead(), getTotalBytes());
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * 设置已下载的长度
     */
    public void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }

    /**
     * 设置总长度
     */
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * 设置下载状态
     */
    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * 计算下载百分比
     *
     * @param bytesRead  已下载的长度
     * @param totalBytes 总长度
     */
    private int calculatePercent(long bytesRead, long totalBytes) {
        // The float ratio times 100 is rounded to two decimals, then intValue drops the fraction.
        // For example, 2 of 3 bytes gives 66.666…, which becomes 66.67 and then 66. Callers need
        // totalBytes above 0, because the quotient is then not finite and BigDecimal cannot hold
        // it.
        return new BigDecimal((((float) bytesRead / totalBytes) * 100)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
    }
}
