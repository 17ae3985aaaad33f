/*
 * Defines one gift: id, name, images, description, price, mode, parsed extra JSON and several
 * string attributes, plus nested badge, tag and reserved types. Two gifts count as the same gift
 * when their propsId values match, whatever their other fields hold.
 */
package app.gift.model;

import org.json.JSONObject;

public class GiftInfo {
    public int propsId; // 礼物ID
    public String propsName; // 礼物名称
    public String iconUrl; // 图标
    public String animationUrl;
    public String desc;//礼物描述
    public String thumbnailUrl;//缩略图
    public int price;//礼物价格
    public int type; // 礼物模式

    public JSONObject extraJson;

    public String expand;
    public String priority;
    public String groupId;
    public String useType;

    public static class GiftBadge {
        public int id;
        public String name;
        public String icon;
        public int number;
        public String priority;
        public String desc;
    }

    public static class GiftTag {
        public int id;
        public String name;
        public String icon;
        public int level;
        public String image;
        public String effectUrls;
    }
    public static class GiftReserved {
    }

    /**
     * Compares exact classes, so an instance of a subclass never equals a GiftInfo even when both
     * have the same propsId.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        Class<?> clz = obj.getClass();

        if (GiftInfo.class != clz) {
            return false;
        }

        GiftInfo other = (GiftInfo) obj;

        return this.propsId == other.propsId;
    }

    /**
     * Returns propsId, matching equals, so gifts with equal ids land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return propsId;
    }
}
