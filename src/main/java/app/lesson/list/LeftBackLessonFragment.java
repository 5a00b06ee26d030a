/*
 * A live lesson fragment whose title-bar back icon is shown or hidden by a boolean argument, read
 * when the arguments are parsed.
 */
package app.lesson.list;

import android.os.Bundle;
import android.view.View;

import com.prilelio.learner.base.BaseLiveLessonFragment;

/**
 * @describe : 带返回上一级的直播间
 */
public class LeftBackLessonFragment extends BaseLiveLessonFragment {

    public static final String TAG = LeftBackLessonFragment.class.getSimpleName();

    public static final String LEFT_BACK_KEY = "leftBackKey";
    public boolean leftBackVisible = true;

    public static LeftBackLessonFragment newInstance(Bundle args) {
        LeftBackLessonFragment fragment = new LeftBackLessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onReadArguments(Bundle args) {
        super.onReadArguments(args);
        // A missing key gives false and hides the icon; the field's initial true only holds if
        // this method never runs.
        leftBackVisible = args.getBoolean(LEFT_BACK_KEY, false);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Reads leftBackVisible, so the argument must have been read before listeners are set up.
        titleView.setBackIconAlpha(leftBackVisible ? View.VISIBLE : View.GONE);
    }
}
