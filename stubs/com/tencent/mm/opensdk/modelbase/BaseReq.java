/* Stand-in for the WeChat open SDK's BaseReq: a request to the WeChat app; not the vendor's code. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    /** True when the request carries everything WeChat needs. */
    public abstract boolean checkArgs();
}
