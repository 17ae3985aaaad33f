// Stand-in: the signal SDK's debug setting (i_2.g_2, a name and a value) under its obfuscated name,
// as AthProtoMgrImpl builds it from the signal layer's own (k.a.m.t.e.d_2.a). The signal SDK's
// settings are app.init.AppInfo, which holds no debug settings, so nothing reads it.
package c.t.e;

public class i_2 {
    public static class g_2 {
        public final String a;
        public final String b;

        public g_2(String a, String b) {
            this.a = a;
            this.b = b;
        }
    }
}
