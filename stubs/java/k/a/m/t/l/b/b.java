// Stand-in: the signal layer's log, under its obfuscated name, of the athena signal library that
// AthProtoMgrImpl (tv.athena.live.signalimpl) is built on; the library can't be had. It writes to
// the program's log (KLog).
package k.a.m.t.l.b;

import tv.athena.klog.api.KLog;

public final class b {
    private b() {
    }

    public static void info(String tag, String msg) {
        KLog.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        KLog.e(tag, msg, t);
    }
}
