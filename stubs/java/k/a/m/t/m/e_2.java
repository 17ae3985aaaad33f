// Stand-in: the handler of channel states (IAthProtoMgr.addYYHandlerToYYHandlerMgr), under its
// obfuscated name, of the athena signal library that AthProtoMgrImpl (tv.athena.live.signalimpl) is
// built on; the library can't be had.
package k.a.m.t.m;

public interface e_2 {
    void a(k.a.m.t.e.e_2 channelState);
}
