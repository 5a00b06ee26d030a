package com.prilelio.learner.entity.event;

/**
 * Posted when the user adds a lesson to the favourites; carries the lesson id and type.
 */
public class CollectionLessonEvent {

    public String lessonId;
    public String lessonType;

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }
}
