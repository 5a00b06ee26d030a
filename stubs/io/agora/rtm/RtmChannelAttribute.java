/* Stand-in for the Agora RTM SDK (io.agora.rtm.RtmChannelAttribute): only a type in listener signatures (the app sets no channel attributes); not the vendor's code. */
package io.agora.rtm;

public class RtmChannelAttribute {
    RtmChannelAttribute() {
    }
}
