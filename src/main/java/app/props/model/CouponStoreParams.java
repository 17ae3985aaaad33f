package app.props.model;

/**
 * Which user's coupon store to query; the gift service sets the seq it registers the answer under.
 */
public class CouponStoreParams {
    public int appId;
    public int usedChannel;
    public long uid;
    private String seq = "";

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
