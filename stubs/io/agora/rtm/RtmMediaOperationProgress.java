/* Stand-in for the Agora RTM SDK (io.agora.rtm.RtmMediaOperationProgress): only a type in listener signatures; not the vendor's code. */
package io.agora.rtm;

public class RtmMediaOperationProgress {
    RtmMediaOperationProgress() {
    }
}
