package app.view.refresh;

import com.prilelio.learner.framelibrary.view.RefreshViewCreator;

/**
 * Plain refresh header: the text only ("下拉刷新" / "松开刷新" / "正在刷新..."), no spinner.
 */
public class DefaultEmptyView extends RefreshViewCreator {

    public DefaultEmptyView() {
        showProgress = false;
    }
}
