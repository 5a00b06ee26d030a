/*
 * Supplies the lesson filter bar's column titles from LessonFilterConstants.titles. Any index at
 * or past the end of the array returns an empty string, so those columns show blank titles.
 */
package app.filter.lesson.title;

import android.content.Context;

import com.prilelio.learner.view.filterMenu.title.LessonsFilterTitleCreator;

import app.filter.lesson.LessonFilterConstants;

public class LessonFilterTitle extends LessonsFilterTitleCreator {
    public LessonFilterTitle(Context context) {
        super(context);
    }

    @Override
    public String getTitle(int index) {
        if (index >= LessonFilterConstants.titles.length){
            return "";
        }
        return LessonFilterConstants.titles[index];
    }
}
