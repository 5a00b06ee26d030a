/* Stand-in for the Agora RTM SDK (io.agora.rtm.RtmMessage): a text message, made by RtmClient.createMessage; not the vendor's code. */
package io.agora.rtm;

public class RtmMessage {
    private String text = "";

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
