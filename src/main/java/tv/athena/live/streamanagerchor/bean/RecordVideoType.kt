/*
 * Names the recording formats for uploaded logs; MP4 is the only value.
 */
package tv.athena.live.streamanagerchor.bean

/**
 * 日志上行时，录像类型，目前只支持MP4
 */
enum class RecordVideoType{
    MP4
}
