/*
 * Holds a recording's output path and type. recordType is lateinit, so reading it before it is
 * assigned, including in toString, throws.
 */
package app.player.listener.encode

import tv.athena.live.streamanagerchor.bean.RecordVideoType

class RecordCaptureInfo {
    // 路径
    var outputPath: String? = null

    // 录制类型
    lateinit var recordType: RecordVideoType

    override fun toString(): String {
        return "RecordCaptureInfo(outputPath=$outputPath, recordType=$recordType)"
    }
}
