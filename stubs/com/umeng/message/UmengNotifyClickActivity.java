/* Stand-in for Umeng push's UmengNotifyClickActivity: hands the Intent it is started with to onMessage; not the vendor's code. */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onMessage(intent);
    }

    /** The message of a tapped notification arrives here. */
    public void onMessage(Intent intent) {
    }
}
