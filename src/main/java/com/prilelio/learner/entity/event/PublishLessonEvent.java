package com.prilelio.learner.entity.event;

/**
 * Posted after a lesson was published or edited; lessonId is the published lesson.
 */
public class PublishLessonEvent {

    public String lessonId;

    public PublishLessonEvent(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonId() {
        return lessonId;
    }
}
