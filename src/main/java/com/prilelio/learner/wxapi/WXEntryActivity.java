package com.prilelio.learner.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 *@description:  微信分享/授权回调
 */
public class WXEntryActivity extends WXCallbackActivity {
}
