/*
 * Declares the same single callback as ScrollStateListener; the scroll listeners here take
 * ScrollStateListener instead.
 */
package app.push;

public interface ScrollCallback {

    void onScrollingChanged(boolean isScrolling);
}
