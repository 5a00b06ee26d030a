/* Stand-in for the EaseUI kit (EaseUser): a small in-process replacement; not the vendor's code. */
package com.hyphenate.easeui.domain;

/**
 * A chat user as the kit shows it: chat id, nickname and avatar URL.
 */
public class EaseUser {

    private final String username;
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
