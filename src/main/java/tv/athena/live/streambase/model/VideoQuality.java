/*
 * Ranks four video quality levels by an integer weight from 1 for Standard to 4 for BlueRay and
 * maps each level to a display label; lowerQuality and weight both read the shared weights table.
 */
package tv.athena.live.streambase.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频质量
 */
public enum VideoQuality {

    /**
     * 标清
     */
    Standard,
    /**
     * 高清
     */
    HD,
    /**
     * 超清
     */
    Super,
    /**
     * 蓝光
     */
    BlueRay;

    public static final Map<VideoQuality, Integer> weights = new HashMap<VideoQuality, Integer>() {{
        put(Standard, 1);
        put(HD, 2);
        put(Super, 3);
        put(BlueRay, 4);
    }};

    /**
     * Builds a new map on every call; a null quality finds no entry and yields null.
     */
    public static String description(VideoQuality quality) {
        return new HashMap<VideoQuality, String>() {
            {
                put(Standard, "标清");
                put(HD, "高清");
                put(Super, "超清");
                put(BlueRay, "蓝光");
            }
        }.get(quality);
    }

    /**
     * 返回较低的视频清晰度
     */
    public static VideoQuality lowerQuality(VideoQuality q1, VideoQuality q2) {
        // On equal weights q1 is returned; a null argument makes the unboxing throw.
        return weights.get(q1) > weights.get(q2) ? q2 : q1;
    }

    public static int weight(VideoQuality quality) {
        return weights.get(quality);
    }
}
