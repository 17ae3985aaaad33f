package platform.base.live.stream.broadcast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.buffer.ExtendedPacket;
import app.buffer.TypedPacket;
import app.config2.ChannelInfo2;
import app.core.service.ServiceLocator;
import app.fetch.protocol.FetchPackets;
import app.fetch.protocol.MicStateListener;
import app.fetch.protocol.PacketTypes;
import app.monitor.SafeParser;

import com.bratevik.api.IProtoMgr;

/**
 * Subscribes to a channel's broadcast groups (a group type on the channel's sub channel) through
 * the service module, keeps what it subscribed, and subscribes again each time the service
 * channel comes back ready.
 */
public class BroadcastSubscriber {
    private final Map<String, FetchPackets.TimeRange> groups = new ConcurrentHashMap<>();

    public void subscribe(long groupType, ChannelInfo2 channel) {
        FetchPackets.TimeRange group = new FetchPackets.TimeRange(groupType, SafeParser.parseLong(channel.getSubSid()));
        groups.put(groupType + "|" + channel, group);
        send(new FetchPackets.TimeRangeListRequest(new FetchPackets.TimeRange[]{group}));
    }

    public void unsubscribe(long groupType, ChannelInfo2 channel) {
        FetchPackets.TimeRange group = groups.remove(groupType + "|" + channel);
        if (group != null) {
            send(new FetchPackets.TimeRangeListResponse(new FetchPackets.TimeRange[]{group}));
        }
    }

    /**
     * A service channel state of 2 (ready) renews every subscription.
     */
    public void handle(TypedPacket packet) {
        if (packet instanceof PacketTypes.IntPacket && ((PacketTypes.IntPacket) packet).value == 2 && !groups.isEmpty()) {
            send(new FetchPackets.TimeRangeListRequest(groups.values().toArray(new FetchPackets.TimeRange[0])));
        }
    }

    private static void send(ExtendedPacket packet) {
        IProtoMgr protoMgr = ServiceLocator.getService(IProtoMgr.class);
        MicStateListener svc = protoMgr == null ? null : protoMgr.getSvc();
        if (svc != null) {
            svc.sendRequest(packet);
        }
    }
}
