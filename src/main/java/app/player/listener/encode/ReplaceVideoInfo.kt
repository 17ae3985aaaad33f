/*
 * Holds a nullable video path and a play mode that starts as LOOP. toString prints both values.
 */
package app.player.listener.encode

import tv.athena.live.streamanagerchor.bean.ReplaceVideoPlayMode

// 视频替换的视频参数
class ReplaceVideoInfo(
    var path: String? = null
) {
    // 播放模式
    var playMode: ReplaceVideoPlayMode = ReplaceVideoPlayMode.LOOP


    override fun toString(): String {
        return "ReplaceVideoInfo(path=$path, playMode=$playMode)"
    }
}
