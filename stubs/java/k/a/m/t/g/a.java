// Stand-in: the QoS report module type that IAthProtoMgr hands out, under its obfuscated name, of
// the athena signal library that AthProtoMgrImpl (tv.athena.live.signalimpl) is built on; the
// library can't be had. Nothing in the program calls its members, so it declares none.
package k.a.m.t.g;

public interface a {
}
