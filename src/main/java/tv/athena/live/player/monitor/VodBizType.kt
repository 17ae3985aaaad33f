package tv.athena.live.player.monitor

enum class VodBizType {
    /**
     * UNKNOWN is declared first, so its ordinal is zero.
     */
    UNKNOWN, //未知
    LIVE_ROOM, //直播间
    SMP, //临时群（频道）
    SMP_PLUS,
    SLIDE, //多条回放的
    PRELOAD_V2, // 预加载
    PRELOAD_V3 // 预加载v3
    ;
}
