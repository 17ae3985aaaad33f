/*
 * OrderDetail is a public-field record with a chained builder, and build copies every builder
 * field into a new instance. A second set of setters forwards gift-send values into the existing
 * order slots: setAppId writes orderType, setRecvUid writes amount, and getExpand reads remark
 * back. Code using those setters must read the built order through the same slot mapping.
 */
package app.props.model;

import java.util.ArrayList;

public class OrderDetail {
    public int orderType = 0;
    public int status = 0;
    public int count = 0;
    public int payType = 0;
    public long createTime = 0;
    /**
     * expireTime and detail have no initializer, so they start at 0 and null. Unlike them, the
     * other strings in this class start empty.
     */
    public long expireTime;
    public String title = "";
    public String detail;
    public long amount = 0;
    public String subject = "";
    public long payTime = 0;
    public long refundTime = 0;
    public String remark = "";
    public boolean finished = false;
    public String channel = "";
    public String tradeNo = "";
    public String payUrl = "";
    public ArrayList<Integer> tags = null;

    /** The order's expand (kept in remark). */
    public String getExpand() {
        return remark;
    }

    public static final class OrderDetailBuilder {
        public int orderType;
        public int status;
        public int count;
        public int payType;
        public long createTime;
        public long expireTime;
        public String title;
        public String detail;
        public long amount;
        public String subject;
        public long payTime;
        public long refundTime;
        public String remark;
        public boolean finished;
        public String channel;
        public String tradeNo;
        public String payUrl;
        /**
         * Builder strings start null, so build replaces OrderDetail's empty-string defaults. A
         * builder with only setTitle called yields subject, remark, channel, tradeNo and payUrl
         * all null.
         */
        public ArrayList<Integer> tags = null;

        /**
         * channel, payUrl and tags have no setter and reach the order only when assigned on the
         * builder directly.
         */
        public static OrderDetailBuilder create() {
            return new OrderDetailBuilder();
        }

        public OrderDetailBuilder setOrderType(int type) {
            this.orderType = type;
            return this;
        }

        public OrderDetailBuilder setPayType(int payType) {
            this.payType = payType;
            return this;
        }

        public OrderDetailBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public OrderDetailBuilder setDetail(String detail) {
            this.detail = detail;
            return this;
        }


        public OrderDetailBuilder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public OrderDetailBuilder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public OrderDetailBuilder setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
            return this;
        }

        public OrderDetailBuilder setExpireTime(long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public OrderDetailBuilder setPayTime(long payTime) {
            this.payTime = payTime;
            return this;
        }

        public OrderDetailBuilder setRefundTime(long refundTime) {
            this.refundTime = refundTime;
            return this;
        }

        public OrderDetailBuilder setFinished(boolean finished) {
            this.finished = finished;
            return this;
        }

        public OrderDetailBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public OrderDetailBuilder setAmount(long amount) {
            this.amount = amount;
            return this;
        }

        public OrderDetailBuilder setStatus(int status) {
            this.status = status;
            return this;
        }

        public OrderDetailBuilder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        // The gift-order names of the same fields, as the gift service reads them (see
        // GiftServiceImpl.dispatchSendToUser): app -> orderType, channel -> status, sender uid ->
        // createTime, top/sub sid -> payTime/refundTime, quantity -> payType, receiver ->
        // amount/subject, real receiver -> expireTime/detail, sender nick -> title, expand -> remark.
        public OrderDetailBuilder setAppId(int appId) {
            // Each alias writes the same field as its plain setter, so the last call wins:
            // setAppId(5) followed by setOrderType(2) builds an order with orderType 2.
            return setOrderType(appId);
        }

        public OrderDetailBuilder setUsedChannel(int usedChannel) {
            // The channel value goes to status, not to the channel field, which this setter leaves
            // untouched.
            return setStatus(usedChannel);
        }

        public OrderDetailBuilder setOrderId(long uid) {
            // The argument lands in createTime. A later setCreateTime call on the same builder
            // overwrites it, since both share one field.
            return setCreateTime(uid);
        }

        public OrderDetailBuilder setTopSid(long sid) {
            return setPayTime(sid);
        }

        public OrderDetailBuilder setSubSid(long ssid) {
            return setRefundTime(ssid);
        }

        public OrderDetailBuilder setQuantity(int quantity) {
            // Quantity goes to payType, not count, so count stays 0 unless setCount is also
            // called.
            return setPayType(quantity);
        }

        public OrderDetailBuilder setNickName(String nickName) {
            return setTitle(nickName);
        }

        public OrderDetailBuilder setRecvUid(long recvUid) {
            // The receiver uid lands in amount. If setAmount is also called, the later call
            // decides which value the order carries.
            return setAmount(recvUid);
        }

        public OrderDetailBuilder setRecvNickName(String recvNickName) {
            return setSubject(recvNickName);
        }

        public OrderDetailBuilder setRealRecvUid(long realRecvUid) {
            // The real receiver uid is kept in expireTime, a long field, so the full uid value is
            // preserved.
            return setExpireTime(realRecvUid);
        }

        public OrderDetailBuilder setRealRecvNickName(String realRecvNickName) {
            return setDetail(realRecvNickName);
        }

        public OrderDetailBuilder setExpand(String expand) {
            // getExpand on the built order returns this value, since both go through remark.
            return setRemark(expand);
        }

        public OrderDetail build() {
            OrderDetail order = new OrderDetail();
            order.orderType = orderType;
            order.channel = channel;
            order.subject = subject;
            order.createTime = createTime;
            order.title = title;
            order.tradeNo = tradeNo;
            order.remark = remark;
            order.detail = detail;
            order.amount = amount;
            order.payType = payType;
            order.status = status;
            order.count = count;
            order.payUrl = payUrl;
            order.payTime = payTime;
            order.expireTime = expireTime;
            order.refundTime = refundTime;
            order.finished = finished;
            // tags is copied by reference, so the builder and the order share the list.
            order.tags = tags;
            return order;
        }
    }
}
