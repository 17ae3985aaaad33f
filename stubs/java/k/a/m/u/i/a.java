// Stand-in: the signal layer's own set-up, run at the start of AthProtoMgrImpl.init, under its
// obfuscated name, of the athena signal library that AthProtoMgrImpl (tv.athena.live.signalimpl) is
// built on; the library can't be had. The signal SDK below it needs nothing set up here.
package k.a.m.u.i;

public final class a {
    private a() {
    }

    public static void a() {
    }
}
