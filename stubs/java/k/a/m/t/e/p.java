// Stand-in: a reply that can read itself from the bytes of a query (IAthProtoMgr.syncQueryInfo),
// under its obfuscated name, of the athena signal library that AthProtoMgrImpl
// (tv.athena.live.signalimpl) is built on; the library can't be had.
package k.a.m.t.e;

public interface p {
    void unmarshall(byte[] data);
}
