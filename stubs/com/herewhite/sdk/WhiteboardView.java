/* Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk.WhiteboardView): a plain WebView that nothing draws on;
 * not the vendor's code. The real view renders the shared board in a web page; layouts and bindings only need a WebView. */
package com.herewhite.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WhiteboardView extends WebView {
    public WhiteboardView(Context context) {
        super(context);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
