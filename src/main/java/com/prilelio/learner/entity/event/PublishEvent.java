/*
 * Has no fields or methods, so an instance carries no data.
 */
package com.prilelio.learner.entity.event;

public class PublishEvent  {
}
