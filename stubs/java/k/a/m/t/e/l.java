// Stand-in: the packet base (l.a) whose replies syncQueryInfo hands the bytes to, under its
// obfuscated name, of the athena signal library that AthProtoMgrImpl (tv.athena.live.signalimpl) is
// built on; the library can't be had. Nothing in the program extends it, so it adds nothing to p.
package k.a.m.t.e;

public class l {
    public abstract static class a implements p {
    }
}
