/*
 * Chooses whether a replacement video plays once or repeats without end.
 */
package tv.athena.live.streamanagerchor.bean

enum class ReplaceVideoPlayMode {
    /**
     * 替换的视频仅播放一次
     */
    SINGLE,

    /**
     * 替换的视频循环播放
     */
    LOOP
}
