/*
 * Declares abstract hooks for finding a view by id and setting text on a view.
 */
package app.ui.binding;

import android.view.View;

public abstract class ViewBinder {

	public abstract void bindText(View view, String text);

	public abstract View findView(int viewId);

}
