/* Stand-in for Umeng share's WXCallbackActivity: WeChat's callback screen; with no WeChat here there is nothing to handle, so it closes. Not the vendor's code. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
