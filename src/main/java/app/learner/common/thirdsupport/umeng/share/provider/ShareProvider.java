package app.learner.common.thirdsupport.umeng.share.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import share.umeng.UmengFacade;

/**
 * Does the sharing for UmengFacade.
 */
public interface ShareProvider {

    /** Shares params.shareBean (or the title, for text) to params.mediaType as params.shareType. */
    void share(UmengFacade.ShareParams params);

    void release(Activity activity);

    /** To be called from the activity's onActivityResult, for platforms that answer through it. */
    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    /** True from the start of a share until its result, error or cancel. */
    boolean isSharing();
}
