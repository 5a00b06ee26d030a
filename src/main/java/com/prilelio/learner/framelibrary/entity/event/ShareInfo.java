package com.prilelio.learner.framelibrary.entity.event;

/**
 * Posted to ask for a share; shareCode tells what is shared (1 = the lesson on its details page).
 */
public class ShareInfo {

    public int shareCode;

    public void setShareCode(int shareCode) {
        this.shareCode = shareCode;
    }
}
