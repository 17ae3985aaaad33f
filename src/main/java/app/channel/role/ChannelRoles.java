/*
 * Static predicates that classify a user's numeric channel role, read from a map keyed by channel
 * id. Each looks up subSid first and falls back to topSid only when subSid has no entry, so the
 * first role found decides the answer and is logged under the caller's tag. isChannelOW,
 * isChannelPOLICE and isChannelVp check key 0 before either id. When no key matches,
 * isChannelGuest returns true and every other predicate returns false; a null roleMap throws
 * NullPointerException.
 */
package app.channel.role;

import java.util.Map;

import app.log2.ChannelLog;

public class ChannelRoles {
    //是否频道管理员或以上(150及以上，不含400)
    public static boolean isChannelAdmin(long topSid, long subSid, Map<Long, Integer> roleMap, String tag) {
        // A role of 150 or more other than 400 passes: 150, 200 or 255 give true, 100 or 400 give
        // false. A subSid entry wins even if topSid holds a higher role, e.g. sub 100 with top 255
        // gives false.
        Integer desiredRole = null;
        //子频道身份存在?
        desiredRole = roleMap.get(subSid);
        // The Integer is unboxed for < and ==, so == 400 compares values rather than references.
        if (desiredRole != null) {//子频道身份可判定
            ChannelLog.info(tag, "isChannelAdmin subSid:role = " + desiredRole);
            if (desiredRole < 150 || desiredRole == 400)
                return false;
            else
                return true;
        }

        //子频道身份不存在，而顶频道身份存在?
        desiredRole = roleMap.get(topSid);
        if (desiredRole != null) {//顶频道身份可判定
            ChannelLog.info(tag, "isChannelAdmin topSid:role = " + desiredRole);
            if (desiredRole < 150 || desiredRole == 400)
                return false;
            else
                return true;
        }

        //子频道和顶频道身份角色均不存在
        ChannelLog.info("ch==MemberType", "isChannelAdmin: false, sid=(" + topSid + ", " + subSid + "), channelRolerMap=" + roleMap);
        return false;
    }
    //是否游客
    public static boolean isChannelGuest(long topSid, long subSid, Map<Long, Integer> roleMap, String tag) {
        // Guest roles are exactly 0, 20, 25 and 50; any other value found, such as 100 or 255,
        // gives false. Unlike the other predicates, a user with no entry for either id counts as a
        // guest.
        Integer desiredRole = null;
        //子频道身份存在?
        desiredRole = roleMap.get(subSid);
        if (desiredRole != null) {//子频道身份可判定
            ChannelLog.debug(tag, "isChannelGuest subSid:role = " + desiredRole);
            if (desiredRole == 0)
                return true;
            if (desiredRole == 20)
                return true;
            if (desiredRole == 25)
                return true;
            // The earlier ifs each return on their own, so this if/else only settles what remains:
            // 50 gives true, anything else false.
            if (desiredRole == 50)
                return true;
            else
                return false;
        }

        //子频道身份不存在，而顶频道身份存在?
        desiredRole = roleMap.get(topSid);
        if (desiredRole != null) {//顶频道身份可判定
            ChannelLog.debug(tag, "isChannelGuest topSid:role = " + desiredRole);
            if (desiredRole == 0)
                return true;
            if (desiredRole == 20)
                return true;
            if (desiredRole == 25)
                return true;
            if (desiredRole == 50)
                return true;
            else
                return false;
        }

        //默认是游客
        //子频道和顶频道身份角色均不存在
        return true;
    }

    //是否频道管理员或以上(200以上)
    public static boolean isChannelAdmin200(long topSid, long subSid, Map<Long, Integer> roleMap, String tag) {
        // Same lookup as isChannelAdmin with a threshold of 200: 199 gives false, 200 and 230 give
        // true, 400 gives false. Its log lines reuse the isChannelAdmin label and are written at
        // debug level rather than info.
        Integer desiredRole = null;
        //子频道身份存在?
        desiredRole = roleMap.get(subSid);
        if (desiredRole != null) {//子频道身份可判定
            ChannelLog.debug(tag, "isChannelAdmin subSid:role = " + desiredRole);
            if (desiredRole < 200 || desiredRole == 400)
                return false;
            else
                return true;
        }

        //子频道身份不存在，而顶频道身份存在?
        desiredRole = roleMap.get(topSid);
        if (desiredRole != null) {//顶频道身份可判定
            ChannelLog.debug(tag, "isChannelAdmin topSid:role = " + desiredRole);
            if (desiredRole < 200 || desiredRole == 400)
                return false;
            else
                return true;
        }

        //子频道和顶频道身份角色均不存在
        return false;
    }
    //是否频道身份在200及以下(不含400)
    public static boolean isChannelMABelow(long topSid, long subSid, Map<Long, Integer> roleMap, String tag) {
        // True for any found role of 200 or less, including 0 and negative values, e.g. 200 gives
        // true and 201 gives false; a missing entry gives false, unlike isChannelGuest.
        Integer desiredRole = null;
        //子频道身份存在?
        desiredRole = roleMap.get(subSid);
        if (desiredRole != null) {//子频道身份可判定
            ChannelLog.debug(tag, "isChannelMABelow subSid:role = " + desiredRole);
            if (desiredRole > 200 || desiredRole == 400)
                return false;
            else
                return true;
        }

        //子频道身份不存在，而顶频道身份存在?
        desiredRole = roleMap.get(topSid);
        if (desiredRole != null) {//顶频道身份可判定
            ChannelLog.debug(tag, "isChannelMABelow topSid:role = " + desiredRole);
            if (desiredRole > 200 || desiredRole == 400)
                return false;
            else
                return true;
        }

        //子频道和顶频道身份角色均不存在
        return false;
    }
    //是否频道身份高于100(不含400)
    public static boolean isChannelMem(long topSid, long subSid, Map<Long, Integer> roleMap, String tag) {
        // Strictly above 100 and not 400: 100 gives false, while 101, 150 and 255 give true, so
        // admins and owners also pass.
        Integer desiredRole = null;
        //子频道身份存在?
        desiredRole = roleMap.get(subSid);
        if (desiredRole != null) {//子频道身份可判定
            ChannelLog.debug(tag, "isChannelMem subSid:role = " + desiredRole);
            if (desiredRole > 100 && desiredRole != 400)
                return true;
            else
                return false;
        }

        //子频道身份不存在，而顶频道身份存在?
        desiredRole = roleMap.get(topSid);
        if (desiredRole != null) {//顶频道身份可判定
            ChannelLog.debug(tag, "isChannelMem topSid:role = " + desiredRole);
            if (desiredRole > 100 && desiredRole != 400)
                return true;
            else
                return false;
        }

        //子频道和顶频道身份角色均不存在
        return false;
    }

    //是否成员身份(100、66、88)
    public static boolean isChannelMember(long topSid, long subSid, Map<Long, Integer> roleMap, String tag) {
        // Only the exact values 100, 66 and 88 pass; higher roles such as 150 or 255 give false,
        // so this is not an at-least check like isChannelMem.
        Integer desiredRole = null;
        //子频道身份存在?
        desiredRole = roleMap.get(subSid);
        if (desiredRole != null) {//子频道身份可判定
            ChannelLog.debug(tag, "isChannelMember subSid:role = " + desiredRole);
            if (desiredRole == 100)
                return true;
            if (desiredRole == 66)
                return true;
            if (desiredRole == 88)
                return true;
            else
                return false;
        }

        //子频道身份不存在，而顶频道身份存在?
        desiredRole = roleMap.get(topSid);
        if (desiredRole != null) {//顶频道身份可判定
            ChannelLog.debug(tag, "isChannelMember topSid:role = " + desiredRole);
            if (desiredRole == 100)
                return true;
            if (desiredRole == 66)
                return true;
            if (desiredRole == 88)
                return true;
            else
                return false;
        }
        return false;
    }

    //是否频道拥有者
    public static boolean isChannelOW(long topSid, long subSid, Map<Long, Integer> roleMap, String tag) {
        // Owner role is 255. Key 0 takes precedence over both ids: when present with any other
        // value the answer is false, even if subSid maps to 255.
        Integer desiredRole = null;
        //全频道身份存在?
        desiredRole = roleMap.get(0l);
        if (desiredRole != null) {//全频道身份存在
            ChannelLog.debug(tag, "isChannelOW subSid =0 :role = " + desiredRole);
            if (desiredRole == 255)
                return true;
            else
                return false;
        }

        //子频道身份存在?
        desiredRole = roleMap.get(subSid);
        if (desiredRole != null) {//子频道身份可判定
            ChannelLog.debug(tag, "isChannelOW subSid:role = " + desiredRole);
            if (desiredRole == 255)
                return true;
            else
                return false;
        }

        //子频道身份不存在，而顶频道身份存在?
        desiredRole = roleMap.get(topSid);
        if (desiredRole != null) {//顶频道身份可判定
            ChannelLog.debug(tag, "isChannelOW topSid:role = " + desiredRole);
            if (desiredRole == 255)
                return true;
            else
                return false;
        }

        //子频道和顶频道身份角色均不存在
        return false;
    }

    //是否频道policeman
    public static boolean isChannelPOLICE(long topSid, long subSid, Map<Long, Integer> roleMap, String tag) {
        // Same three-step lookup as isChannelOW, testing for exactly 400, the value the range
        // checks in this class exclude.
        Integer desiredRole = null;
        //全频道身份存在?
        desiredRole = roleMap.get(0l);
        if (desiredRole != null) {//全频道身份存在
            ChannelLog.debug(tag, "isChannelPOLICE subSid =0 :role = " + desiredRole);
            if (desiredRole == 400)
                return true;
            else
                return false;
        }

        //子频道身份存在?
        desiredRole = roleMap.get(subSid);
        if (desiredRole != null) {//子频道身份可判定
            ChannelLog.debug(tag, "isChannelPOLICE subSid:role = " + desiredRole);
            if (desiredRole == 400)
                return true;
            else
                return false;
        }

        //子频道身份不存在，而顶频道身份存在?
        desiredRole = roleMap.get(topSid);
        if (desiredRole != null) {//顶频道身份可判定
            ChannelLog.debug(tag, "isChannelPOLICE topSid:role = " + desiredRole);
            if (desiredRole == 400)
                return true;
            else
                return false;
        }

        //子频道和顶频道身份角色均不存在
        return false;
    }

    //是否频道VP
    public static boolean isChannelVp(long topSid, long subSid, Map<Long, Integer> roleMap, String tag) {
        // Same three-step lookup, testing for exactly 230; its log text spells the name
        // isChannelvp.
        Integer desiredRole = null;
        //全频道身份存在?
        desiredRole = roleMap.get(0l);
        if (desiredRole != null) {//全频道身份存在
            ChannelLog.debug(tag, "isChannelvp subSid =0 :role = " + desiredRole);
            if (desiredRole == 230)
                return true;
            else
                return false;
        }

        //子频道身份存在?
        desiredRole = roleMap.get(subSid);
        if (desiredRole != null) {//子频道身份可判定
            ChannelLog.debug(tag, "isChannelvp subSid:role = " + desiredRole);
            if (desiredRole == 230)
                return true;
            else
                return false;
        }

        //子频道身份不存在，而顶频道身份存在?
        desiredRole = roleMap.get(topSid);
        if (desiredRole != null) {//顶频道身份可判定
            ChannelLog.debug(tag, "isChannelvp topSid:role = " + desiredRole);
            if (desiredRole == 230)
                return true;
            else
                return false;
        }

        //子频道和顶频道身份角色均不存在
        return false;
    }


}
