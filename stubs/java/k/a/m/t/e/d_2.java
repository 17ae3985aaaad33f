// Stand-in: a debug setting of the signal layer (d_2.a), as a name and a value, under its
// obfuscated name, of the athena signal library that AthProtoMgrImpl (tv.athena.live.signalimpl) is
// built on; the library can't be had.
package k.a.m.t.e;

public class d_2 {
    public static class a {
        public String a;
        public String b;
    }
}
