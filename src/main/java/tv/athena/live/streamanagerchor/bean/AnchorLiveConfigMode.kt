package tv.athena.live.streamanagerchor.bean

/**
 * The two GAME_ modes both use game picture quality but serve different purposes: screen recording
 * versus live streaming.
 */
enum class AnchorLiveConfigMode {
    NORMAL,// 普通模式
    GAME_LUPING,//游戏画质-录屏模式
    GAME_TOUPING//游戏画质-直播模式
}
