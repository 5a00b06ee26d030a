/*
 * Stand-in for Umeng share's ShareAction: hands the text and link to the platform's app with an ACTION_SEND
 * intent and reports the result to the listener (an error when that app is not installed). Not the vendor's code.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** The listener hears onStart, then onResult or onError, on the main thread after this returns. */
    public void share() {
        // In this stub, onResult only means that the ACTION_SEND intent started, not that the post
        // went through, and onCancel is never called, unlike Umeng, which reports a share the user
        // backs out of through onCancel.
        report(0, null);
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            report(2, new IllegalStateException("没有安装应用: " + platform));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(UMShareAPI.packageOf(platform));
        intent.putExtra(Intent.EXTRA_TEXT, sharedText());
        try {
            activity.startActivity(intent);
            report(1, null);
        } catch (ActivityNotFoundException e) {
            report(2, e);
        }
    }

    private String sharedText() {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            sb.append(text);
        }
        if (media != null) {
            for (String part : new String[]{media.getTitle(), media.getDescription(), media.toUrl()}) {
                if (part != null && part.length() > 0) {
                    sb.append(sb.length() > 0 ? "\n" : "").append(part);
                }
            }
        }
        return sb.toString();
    }

    /** what: 0 start, 1 result, 2 error. */
    private void report(final int what, final Throwable error) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (what == 0) {
                    listener.onStart(platform);
                } else if (what == 1) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, error);
                }
            }
        });
    }
}
