/*
 * Abstract application base that adds only a TAG constant to BaseApplication, for app classes to
 * extend.
 */
package com.prilelio.learner.framelibrary.base;

import com.prilelio.learner.baselibrary.base.BaseApplication;

/**
 * 继承此类自定义全局资源
 */
public abstract class FrameBaseApplication extends BaseApplication {

    public static final String TAG = FrameBaseApplication.class.getSimpleName();
}
