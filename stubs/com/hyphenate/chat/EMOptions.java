/* Stand-in for the Hyphenate chat SDK (EMOptions): a small in-process replacement; not the vendor's code. */
package com.hyphenate.chat;

import com.hyphenate.push.EMPushConfig;

/**
 * Settings handed to init. The in-process service keeps them; attachments and invitations do not
 * exist here, so those switches change nothing.
 */
public class EMOptions {

    private boolean acceptInvitationAlways;
    private boolean autoLogin = true;
    private boolean autoTransferMessageAttachments;
    private boolean autoDownloadThumbnail;
    private EMPushConfig pushConfig;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setAutoTransferMessageAttachments(boolean value) {
        autoTransferMessageAttachments = value;
    }

    public void setAutoDownloadThumbnail(boolean value) {
        autoDownloadThumbnail = value;
    }

    public void setPushConfig(EMPushConfig pushConfig) {
        this.pushConfig = pushConfig;
    }
}
