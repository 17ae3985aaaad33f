/*
 * Groups the constants of the start and stop live flow, push-stream results, signalling errors,
 * stream meta keys and a sid check into nested classes. Each class keeps its values in a companion
 * object, so they read as LiveConstants.StartLive.PARAM_INVALID. StartLive codes run from 1 to 9,
 * and the local error codes are negative, so those two ranges never overlap. StopLive, PushStream
 * and PbService reuse small values such as 1, so a code only has meaning together with its group.
 * StartLiveRemindMsg messages match StartLive codes by name.
 */
package tv.athena.live.api

class LiveConstants {

    class StepFlow {
        companion object {
            const val STEP_FLOW_ALREADY_STARTED = 0x01
        }
    }

    class StepName {
        companion object {
            const val START_LIVE_STEP: String = "StartLiveStep"
            const val PUBLISH_STREAM_STEP: String = "PublishStreamStep"
            const val STOP_LIVE_STEP: String = "StopLiveStep"

            const val SIGNAL_JOIN_CHANNEL_STEP: String = "SignalJoinChannelStep"
            const val SIGNAL_TPL_MIC_MODE_STEP: String = "SignalTplMicModeStep"
            const val SIGNAL_GRAB_MIC_STEP: String = "SignalGrabMicStep"
        }
    }

    class StartLive {
        companion object {
            const val SIGNAL_JOIN_CHANNEL_FAILURE = 1
            const val SIGNAL_MIC_MODE_TPL_ID_FAILURE = 2
            const val SIGNAL_GRAB_MIC_FAILURE = 3
            const val START_LIVE_FAILURE = 4
            const val THUNDER_JOIN_CHANNEL_FAILURE = 5
            const val STREAM_MANAGER_CHANGE_ROLE_FAILURE = 6
            const val PARAM_INVALID = 7
            const val SIGNAL_JOIN_CHANNEL_FAILURE_MULTI_KICKOFF = 8 //请求进入signal时多次kickoff导致失败

            const val PUBLISH_STREAM_STEP_FAILED = 9
        }
    }

    class StopLive {
        companion object {
            const val STOP_LIVE_FAILURE = 1
        }
    }

    class PushStream {
        companion object {
            /**
             * OPERATION_SUCCESS is the only zero in this group, so a result of 0 means success and
             * any value from 1 to 5 means another outcome.
             */
            const val OPERATION_SUCCESS = 0
            const val NOT_FOUND_LIVE_CONFIG = 1
            const val INVALID_PARAM = 2
            const val INVALID_LIVE_CONFIG = 3
            const val OPERATION_SAVED = 4
            const val DUPLICATE_OPERATE = 5
        }
    }

    /**
     * 信令服务
     */
    class PbService {
        /**
         * These values 1 to 3 also appear in StartLive with other meanings, so a PbService code
         * must not be read as a start-live code.
         */
        companion object {
            const val SERVICE_LAUNCH_FAILURE = 1
            const val PB_PACK_FAILURE = 2
            const val PB_UNPACK_FAILURE = 3
        }
    }

    class StartLiveRemindMsg {
        companion object {
            /**
             * 调用signal joinChannel 接口失败
             */
            const val SIGNAL_JOIN_CHANNEL_FAILURE_MSG = "信令进频道失败"

            /**
             * 调用signal 设置麦序模式和模板Id接口失败
             */
            const val SIGNAL_MIC_MODE_TPL_ID_FAILURE_MSG = "信令设置麦序模式和模板id失败"

            /**
             * 调用signal 上麦接口失败
             */
            const val SIGNAL_GRAB_MIC_FAILURE_MSG = "信令上首麦失败"

            /**
             * 调用thunder joinChannel接口失败
             */
            const val THUNDER_JOIN_CHANNEL_FAILURE_MSG = "thunder进频道失败"

            /**
             * 流管理鉴权失败
             */
            const val START_LIVE_FAILURE_MSG = "开播鉴权失败"

            /**
             * 流管理切换角色失败
             */
            const val STREAM_MANAGER_CHANGE_ROLE_FAILURE_MSG = "流管理切角色失败"

            /**
             * 参数检查失败
             */
            const val PARAM_INVALID_MSG = "设置无效参数"

            /**
             * 流管理推流失败
             */
            const val PUBLISH_STREAM_STEP_FAILED_MSG = "流管理推流失败"
        }
    }

    /**
     * All three codes are negative hundreds (-100, -200, -300), so they never clash with the
     * positive StartLive codes.
     */
    class StartLiveLocalErrorCode {
        companion object {
            /**
             * 调用错误，需要重新进入频道
             */
            const val LOCAL_ERROR_CODE = -100

            /**
             * 被踢
             */
            const val LOCAL_KICK_ERROR_CODE = -200

            /**
             * 调用超时 错误码
             */
            const val LOCAL_TIME_OUT_ERROR_CODE = -300
        }
    }

    /**
     * The keys have mixed types: two are Strings and META_KEY_FORE_BACK_GROUND is a Short. A
     * String key therefore cannot be used where the Short key is expected.
     */
    class StreamMetaKey {
        companion object {
            /**
             * 连麦类型
             */
            const val META_KEY_LINK_MIC_TYPE = "lianmaiType"

            /**
             * 连麦参数
             */
            const val META_KEY_LIAN_MAI_PARAM = "lianmaiParams"

            /**
             * 前后台
             */
            const val META_KEY_FORE_BACK_GROUND: Short = 0x5f
        }
    }

    /**
     * checkSidValidation returns false for null and for INVALID_SID. For example, null gives
     * false, "0" gives false, and "12345" gives true. Any other non-null string passes, because
     * the check compares only against "0".
     */
    class Param {
        companion object {

            /**
             * 无效sid
             */
            const val INVALID_SID = "0"

            /**
             * 是否有效sid
             */
            fun checkSidValidation(sid: String?): Boolean = sid != null && sid != INVALID_SID
        }
    }

    class LiveType {
        companion object {
            /**
             * 默认直播
             */
            const val LIVE_TYPE_DEFAULT = 0x0
        }
    }
}
