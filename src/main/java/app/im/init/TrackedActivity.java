/*
 * Base activity that reports a page start on resume and a page end on pause to the analytics
 * facade, always under this base class's name rather than the subclass's name.
 */
package app.im.init;

import app.framework.base.BaseActivity;
import share.umeng.UmengFacade;

public abstract class TrackedActivity extends BaseActivity {

    @Override
    public void onPause() {
        super.onPause();
        UmengFacade.fromContext(activity).endPage(TrackedActivity.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengFacade.fromContext(activity).startPage(TrackedActivity.class.getName());
    }

}
