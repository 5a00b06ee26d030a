/*
 * Shared base that live-related activities extend; it adds nothing to FrameBaseActivity.
 */
package com.prilelio.learner.live.base;

import com.prilelio.learner.framelibrary.base.FrameBaseActivity;

public abstract class LiveBaseActivity extends FrameBaseActivity {
    //直播相关Activity继承此类
}
