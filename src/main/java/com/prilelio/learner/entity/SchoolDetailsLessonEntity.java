/*
 * A LessonEntity subtype carrying item type codes 3 to 6 for school lesson and live lesson rows.
 */
package com.prilelio.learner.entity;

public class SchoolDetailsLessonEntity extends LessonEntity {
    public static int ITEM_TYPE_LESSON_TITLE = 6;
    public static int ITEM_TYPE_LESSON = 4;
    public static int ITEM_TYPE_LIVE_LESSON_TITLE = 5;
    public static int ITEM_TYPE_LIVE_LESSON = 3;
}
