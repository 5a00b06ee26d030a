/*
 * Marker base class that all video screens extend, sharing the frame library's activity behaviour.
 */
package com.prilelio.learner.video.base;

import com.prilelio.learner.framelibrary.base.FrameBaseActivity;

public abstract class BaseVideoActivity extends FrameBaseActivity {

}
