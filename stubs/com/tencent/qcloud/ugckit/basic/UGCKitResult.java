/* Stand-in for Tencent UGCKit's UGCKitResult: the outcome of a cut (0 = success); not the vendor's code. */
package com.tencent.qcloud.ugckit.basic;

public class UGCKitResult {
    public int errorCode;
    public String descMsg;
}
