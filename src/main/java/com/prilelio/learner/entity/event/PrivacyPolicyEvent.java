package com.prilelio.learner.entity.event;

/**
 * 隐私策略
 */
public class PrivacyPolicyEvent {
}
