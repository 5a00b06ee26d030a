package com.prilelio.learner.baselibrary.entity;

/**
 * Posted when the user comes back to the app; carries no data, receivers tell it apart by type.
 */
public class AppBack {
}
