/*
 * Selects what gets published: detected automatically, always audio plus video, or audio alone.
 */
package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

/**
 * 与核心定义的媒体类型保持一致
 */
@Keep
enum class YLKMediaMode {
    DEFAULT,    // 默认模式，底层自己检测采集看端端麦克风采集到了，则视频加音频，否则视频流
    NORMAL,     // 只发音视频流模式。即使底层没有采集到麦克风数据，也不会发纯音频流
    ONLY_AUDIO  // 只发纯音频流模式。和NORMAL模式的区别: 只发音频流的时候，不发视频流
}
