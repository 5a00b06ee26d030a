/* Stand-in for the Hyphenate chat SDK (EMGroupManager): a small in-process replacement; not the vendor's code. */
package com.hyphenate.chat;

/**
 * Groups. The app creates none, so there is nothing to load.
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
        // groups live in memory only and the app creates none
    }
}
