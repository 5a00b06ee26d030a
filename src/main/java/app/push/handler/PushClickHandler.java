package app.push.handler;

import com.umeng.message.UmengNotificationClickHandler;

/**
 * 推送通知被点击的处理类
 */

public class PushClickHandler extends UmengNotificationClickHandler {

}
