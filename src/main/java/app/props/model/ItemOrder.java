/*
 * ItemOrder is a public-field record whose nested builder copies its own fields into a new
 * instance in build. Only type, the start and end times, code and level have chained setters. The
 * other builder fields are public and are set by direct assignment.
 */
package app.props.model;

import java.util.ArrayList;

public class ItemOrder {
    public int type = 0;
    public int count = 0;
    public int level = 0;
    public long startTime = 0;
    public long endTime = 0;
    public long amount = 0;
    public long limit = 0;
    /**
     * These defaults hold only for an ItemOrder created directly, not for one made by the builder.
     */
    public String name = "";
    public String code = "NA";
    public String remark = "";
    public ArrayList<Integer> ids = null;

    public static final class ItemOrderBuilder {
        public int type;
        public int count;
        public int level;
        public long startTime;
        public long endTime;
        public long limit;
        public long amount;
        public String name;
        /**
         * Builder fields take Java defaults, so build overwrites the order's defaults. For
         * example, an order built without setCode gets code null, not "NA", and name and remark
         * null, not empty.
         */
        public String code;
        public String remark;
        public ArrayList<Integer> ids;

        public static ItemOrderBuilder create() {
            return new ItemOrderBuilder();
        }

        public ItemOrderBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public ItemOrderBuilder setStartTime(long start) {
            this.startTime = start;
            return this;
        }

        public ItemOrderBuilder setEndTime(long end) {
            this.endTime = end;
            return this;
        }

        public ItemOrderBuilder setCode(String code) {
            this.code = code;
            return this;
        }

        public ItemOrderBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        public ItemOrder build() {
            ItemOrder order = new ItemOrder();
            order.type = type;
            order.name = name;
            order.code = code;
            order.count = count;
            order.limit = limit;
            order.amount = amount;
            order.remark = remark;
            order.startTime = startTime;
            order.endTime = endTime;
            order.level = level;
            // ids is handed over by reference, so the built order and the builder share one list.
            order.ids = ids;
            return order;
        }
    }
}
