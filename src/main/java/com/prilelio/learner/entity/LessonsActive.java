package com.prilelio.learner.entity;

/**
 * A promotion attached to a lesson ("activityLessonInfoList" of LessonEntity). The app only
 * carries the list; no screen reads its entries yet.
 */
public class LessonsActive {
}
