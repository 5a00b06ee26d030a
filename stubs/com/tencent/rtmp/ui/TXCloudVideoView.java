/* Stand-in for the Tencent VOD player's TXCloudVideoView: a plain FrameLayout the player renders into (nothing is drawn here); not the vendor's code. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    /** Stops rendering; with clearLastFrame the view is emptied. */
    public void stop(boolean clearLastFrame) {
        if (clearLastFrame) {
            removeAllViews();
        }
    }

    /** The real view overlays debug text; there is nothing to show here. */
    public void setLogText(Bundle status, Bundle event, int eventId) {
    }
}
