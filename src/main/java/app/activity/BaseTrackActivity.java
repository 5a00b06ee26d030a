/*
 * Reports page start and end to a tracking facade on every resume and pause, using the concrete
 * subclass's class name as the page name.
 */
package app.activity;

import app.framework.base.BaseActivity;
import share.umeng.UmengFacade;

public abstract class BaseTrackActivity extends BaseActivity {

    public static final String TAG = BaseTrackActivity.class.getSimpleName();

    // 页面统计开始，与下面的onPause()对应
    @Override
    public void onResume() {
        super.onResume();
        UmengFacade.fromContext(activity).startPage(getClass().getName());
    }

    // 页面统计结束，与上面的onResume()对应
    @Override
    public void onPause() {
        super.onPause();
        UmengFacade.fromContext(activity).endPage(getClass().getName());
    }
}
