/*
 * Sort menu that only passes the context to SortMenuCreator; all of its behaviour comes from
 * there.
 */
package app.filter.sort;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilelio.learner.view.filterMenu.menu.SortMenuCreator;

public class SortFilterMenu extends SortMenuCreator {
    public static final String TAG = "a";

    public SortFilterMenu(@NonNull Context context) {
        super(context);
    }
}
