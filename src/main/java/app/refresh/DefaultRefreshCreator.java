package app.refresh;

import com.prilelio.learner.framelibrary.view.RefreshViewCreator;

/**
 * Compact refresh header for the lists inside dialogs: the spinner only, no text.
 */
public class DefaultRefreshCreator extends RefreshViewCreator {

    public DefaultRefreshCreator() {
        showText = false;
    }
}
