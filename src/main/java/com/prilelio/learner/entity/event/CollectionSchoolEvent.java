/*
 * Holds a single school id as a plain int, which stays 0 until setSchoolId is called.
 */
package com.prilelio.learner.entity.event;

public class CollectionSchoolEvent {

    public int schoolId;

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }
}
