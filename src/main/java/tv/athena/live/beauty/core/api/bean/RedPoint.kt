package tv.athena.live.beauty.core.api.bean

/**
 * One value per category or filter list that can carry a red point.
 */
enum class RedPoint {
    STICKER_CATEGORY, // 贴纸
    GESTURE_CATEGORY, // 手势贴纸
    EMOJI_CATEGORY, // 美妆表情分类
    STYLE_MAKEUP_FILTER, // 美妆滤镜
    STYLE_COMMON_FILTER // 普通滤镜
}
