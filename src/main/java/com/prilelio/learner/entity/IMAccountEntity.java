package com.prilelio.learner.entity;

/**
 * The chat (IM) account of the logged-in user, fetched before logging in to the chat server.
 */
public class IMAccountEntity {

    public String userName;
    public String password;

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
