// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package b.q.f.d.a;

/** The user the revenue SDK serves (compiled name): its app id and uid. */
public class f_2 {
    public final int appId;
    public long uid;

    private f_2(int appId) {
        this.appId = appId;
    }

    public static f_2 a(int appId) {
        return new f_2(appId);
    }

    /** Sets the uid. */
    public void a(long uid) {
        this.uid = uid;
    }
}
