/* Stand-in for Umeng push's UPushRegisterCallback; not the vendor's code. */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
