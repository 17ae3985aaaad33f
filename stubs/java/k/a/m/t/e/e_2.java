// Stand-in: the channel state that the handlers of message 3 get, under its obfuscated name, of the
// athena signal library that AthProtoMgrImpl (tv.athena.live.signalimpl) is built on; the library
// can't be had. It carries the state value of the signal SDK's channel-state event.
package k.a.m.t.e;

public class e_2 {
    public final int state;

    public e_2(int state) {
        this.state = state;
    }
}
