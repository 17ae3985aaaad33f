// Stand-in for the revenue SDK (billing; an outside service that can't be had): see
// tv.athena.revenue.standin for how it answers (unpaid: balance 0, payments never completed).
package tv.athena.revenue.api.pay;

/** Why a composite pay flow of the middle layer failed. */
public enum MiddlePayStatus {
    RECHARGING(-100, "a payment is already going on"),
    NOT_SUPPORT(-101, "pay type not supported"),
    UNKNOWN(-102, "unknown error");

    public final int code;
    public final String message;

    MiddlePayStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
