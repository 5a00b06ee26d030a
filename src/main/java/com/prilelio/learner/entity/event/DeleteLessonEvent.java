package com.prilelio.learner.entity.event;

/**
 * Posted after a published lesson was deleted; lists drop the entries with this id.
 */
public class DeleteLessonEvent {

    public String lessonId;

    public DeleteLessonEvent(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonId() {
        return lessonId;
    }
}
