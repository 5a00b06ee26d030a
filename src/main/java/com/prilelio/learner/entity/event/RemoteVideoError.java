/*
 * Contains no fields or methods; its type alone is the whole content.
 */
package com.prilelio.learner.entity.event;

public class RemoteVideoError {

}
