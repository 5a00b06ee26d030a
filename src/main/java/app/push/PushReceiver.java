package app.push;

import app.push.handler.CustomMessageHandler;

/**
 * 透传推送  不在状态栏进行显示
 */
public class PushReceiver extends CustomMessageHandler {



}
