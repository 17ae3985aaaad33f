/*
 * Holds one shared flag for the message-handling flow; every assignment, even of an unchanged
 * value, writes a log line.
 */
package app.beauty.room.bubble

import app.beauty.util.BeautyLog

/**
 * 在消息处理流程中是否已经显示过气泡，修改时记录日志
 */
object BubbleProcessState {
var isAlreadyShowBubbleInProcess: Boolean = false
    set(value) {
        field = value
        BeautyLog.logInfo("BubbleManage", "set isAlreadyShowBubbleInProcess=$value")
    }
}
