/*
 * Hands a phone number to the dialer through an ACTION_DIAL intent started from one
 * FragmentActivity; after release() drops that activity, call() does nothing.
 */
package app.framework.phone;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.prilelio.learner.baselibrary.utils.StringUtils;

import app.activity2.ToastUtils;

/**
 * Puts a phone number into the dialer; the person then makes the call there.
 */
public class PhoneCallHelper {

    public FragmentActivity activity;

    public PhoneCallHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void call(String phone) {
        if (activity == null || StringUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills the number in, so no call permission is needed; trim drops
        // surrounding spaces, e.g. " 123 " becomes tel:123.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, "无法拨打电话：" + phone);
        }
    }

    public void release() {
        activity = null;
    }
}
