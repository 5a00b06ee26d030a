/* Stand-in for the WeChat open SDK's WXOpenBusinessWebview (its request only); not the vendor's code. */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.HashMap;

public class WXOpenBusinessWebview {

    public static class Req extends BaseReq {

        public int businessType;
        public HashMap<String, String> queryInfo;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW;
        }

        @Override
        public boolean checkArgs() {
            return businessType > 0;
        }
    }
}
