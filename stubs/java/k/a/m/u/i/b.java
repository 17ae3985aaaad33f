// Stand-in: the conversion of the signal SDK's channel-state event into the layer's own, under its
// obfuscated name, of the athena signal library that AthProtoMgrImpl (tv.athena.live.signalimpl) is
// built on; the library can't be had. No event gives no state.
package k.a.m.u.i;

import app.fetch.protocol.PacketTypes;
import k.a.m.t.e.e_2;

public final class b {
    private b() {
    }

    public static e_2 a(PacketTypes.IntPacket notify) {
        return notify == null ? null : new e_2(notify.value);
    }
}
