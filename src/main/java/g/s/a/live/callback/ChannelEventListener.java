/*
 * Receives channel events that RtmChannelRelay passes on unchanged: attribute updates, member
 * count, joins, leaves, and messages with their sender.
 */
package g.s.a.live.callback;

import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import java.util.List;

public interface ChannelEventListener {
    public void onAttributesUpdated(List<RtmChannelAttribute> list);
    public void onMemberCountUpdated(int i);
    public void onMemberJoined(RtmChannelMember member);
    public void onMemberLeft(RtmChannelMember member);
    public void onMessageReceived(final RtmMessage message, RtmChannelMember member);
}
