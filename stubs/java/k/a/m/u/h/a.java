// Stand-in: the service module of the signal layer (AthProtoMgrImpl's getters), under its
// obfuscated name, of the athena signal library that AthProtoMgrImpl (tv.athena.live.signalimpl) is
// built on; the library can't be had. The program calls none of its members.
package k.a.m.u.h;

public class a implements k.a.m.t.k.a {
}
