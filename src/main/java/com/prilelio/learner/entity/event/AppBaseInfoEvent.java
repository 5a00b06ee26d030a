/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.prilelio.learner.entity.event;

public class AppBaseInfoEvent {
}
