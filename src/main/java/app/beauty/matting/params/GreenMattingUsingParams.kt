/*
 * Holds the green-matting parameters in use, keyed by parameter name, in two state flows: one for
 * segment parameters and one for background parameters. Updates emit a whole new map, so
 * collectors of either flow receive the full current set rather than a single change.
 * updateUseParam routes one parameter by its type, copies the matching map, sets the entry and
 * emits the copy. findCurUsingParamName reads the current flow value synchronously and needs no
 * coroutine.
 */
package app.beauty.matting.params

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.MutableStateFlow
import tv.athena.live.beauty.component.matting.data.GreenMattingParam

class GreenMattingUsingParams {
    companion object {
        private const val TAG = "GreenMattingUsingParams"
    }

    var segmentParams = MutableStateFlow<Map<String, GreenMattingParam>>(emptyMap())
    var bgParams = MutableStateFlow<Map<String, GreenMattingParam>>(emptyMap())

    //更新背景抠图参数
    suspend fun updateBgUseParams(newParams: Map<String, GreenMattingParam>) {
        BeautyLog.logInfo(
            TAG, "[updateBgUseParams] size=${newParams.size}, hash=${hashCode()}, params:${newParams}"
        )
        bgParams.emit(newParams)
    }

    //更新分割抠图参数
    suspend fun updateSegmentUseParams(newParams: Map<String, GreenMattingParam>) {
        BeautyLog.logInfo(
            TAG, "[updateSegemntUseParams] size=${newParams.size}, hash=${hashCode()}, params:${newParams}"
        )
        segmentParams.emit(newParams)
    }

    //更新某个抠图参数
    suspend fun updateUseParam(paramName: String, newParam: GreenMattingParam) {
        BeautyLog.logInfo(TAG, "[updateUseParam] paramName:${paramName}, effectParam:${newParam}")
        // The parameter's own type chooses the map; a type that is neither segment nor background
        // is logged and dropped.
        if (newParam.type == GreenMattingParam.ParamsType.SEGMENT.id) {
            // A copy is edited because StateFlow skips values equal to the current one, so
            // changing the held map in place and emitting it again would not notify collectors.
            val tempParams = segmentParams.value.toMutableMap()
            tempParams[paramName] = newParam
            updateSegmentUseParams(tempParams)
        } else if (newParam.type == GreenMattingParam.ParamsType.BG.id) {
            val tempParams = bgParams.value.toMutableMap()
            tempParams[paramName] = newParam
            updateBgUseParams(tempParams)
        } else {
            BeautyLog.logError(TAG, "[updateUseParam] paramName:${paramName} error type:${newParam.type}")
        }
    }

    //查询某个抠图参数
    fun findCurUsingParamName(paramName: String, topicType: String): GreenMattingParam? {
        BeautyLog.logInfo(
            TAG, "[findCurUsingParamName] paramName:${paramName}, topicType:${topicType}"
        )
        // Returns null both when the name is missing from the chosen map and when topicType names
        // neither map.
        var targetParam: GreenMattingParam? = null
        if (topicType == GreenMattingParam.ParamsType.SEGMENT.id) {
            val tempSegmentParams = segmentParams.value
            val curTopicParam = tempSegmentParams[paramName]
            if (curTopicParam != null) {
                targetParam = curTopicParam
            }
        } else if (topicType == GreenMattingParam.ParamsType.BG.id) {
            val tempSegmentParams = bgParams.value
            val curTopicParam = tempSegmentParams[paramName]
            if (curTopicParam != null) {
                targetParam = curTopicParam
            }
        } else {
            BeautyLog.logInfo(
                TAG, "[findCurUsingParamName] paramName:${paramName} error type:${topicType}"
            )
            // An unknown topic returns here, before the result is logged.
            return null
        }
        BeautyLog.logInfo(
            TAG, "[findCurUsingParamName] paramName:${paramName}, topicType:${topicType} targetParam:${targetParam}"
        )
        return targetParam
    }
}
