package app.core.stat;

/**
 * The statistics settings of the revenue service: the app it reports for and the report action.
 */
public class ServiceConfig2 {
    public final int appId;
    public final String act;

    public ServiceConfig2(int appId, String act) {
        this.appId = appId;
        this.act = act;
    }
}
