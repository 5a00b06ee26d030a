package com.prilelio.learner.im.base;

import com.prilelio.learner.framelibrary.base.FrameBaseActivity;

/**
 * 聊天模块页面基类。The chat pages draw their own top bar (title and back), so the default title
 * bar of FrameBaseActivity is never shown here.
 */
public abstract class IMBaseActivity extends FrameBaseActivity {

    @Override
    public boolean hideDefaultTitle() {
        return true;
    }
}
