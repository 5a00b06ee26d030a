/* Stand-in for the Agora RTM SDK (io.agora.rtm.RtmFileMessage): only a type in listener signatures (the stand-in sends no files); not the vendor's code. */
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
    RtmFileMessage() {
    }
}
