/*
 * Stand-in for the WeChat open SDK's WXAPIFactory: the API it makes behaves as when WeChat is not installed.
 * registerApp and sendReq return false, nothing is sent, so no payment is ever made or reported as made;
 * handleIntent finds no WeChat answer in any Intent. Not the vendor's code.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
