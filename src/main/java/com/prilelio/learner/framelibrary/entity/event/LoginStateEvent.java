package com.prilelio.learner.framelibrary.entity.event;

/**
 * Posted when the user logged in (true) or out (false).
 */
public class LoginStateEvent {

    public boolean login;

    public LoginStateEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
