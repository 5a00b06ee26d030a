/* Stand-in for the WeChat open SDK's BaseResp: WeChat's answer to a request (errCode 0 ok, -1 failed, -2 cancelled); not the vendor's code. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
