/* Stand-in for the Agora RTM SDK (io.agora.rtm.RtmImageMessage): only a type in listener signatures (the stand-in sends no images); not the vendor's code. */
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
    RtmImageMessage() {
    }
}
