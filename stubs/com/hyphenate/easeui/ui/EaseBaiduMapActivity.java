/* Stand-in for the EaseUI kit (EaseBaiduMapActivity): a small in-process replacement; not the vendor's code. */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The kit's "send my location" map page. There is no map or location service here, so the page says
 * so and, on back, returns RESULT_CANCELED: no location is sent.
 */
public class EaseBaiduMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("位置服务不可用");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
