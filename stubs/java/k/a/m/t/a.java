// Stand-in: the log a program hands to the signal layer (IAthProtoMgr.registerILog), under its
// obfuscated name, of the athena signal library that AthProtoMgrImpl (tv.athena.live.signalimpl) is
// built on; the library can't be had. Only its five calls are declared.
package k.a.m.t;

public interface a {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable t);
}
