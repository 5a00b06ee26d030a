/*
 * Carries the ID returned after a reservation succeeds, and is Serializable so it can travel as a
 * Java-serialized object.
 */
package com.prilelio.learner.entity;

import java.io.Serializable;

/**
 * 预约实体
 */
public class LessonReserveEntity implements Serializable {

    public int subscribleId;        // 预约成功后反馈ID

    public int getSubscribleId() {
        return subscribleId;
    }

    public void setSubscribleId(int subscribleId) {
        this.subscribleId = subscribleId;
    }
}
