/*
 * Holds the fixed settings handed to a main player: the stream address, room and user identity,
 * the chosen line, gear, encode rate, line source and audio-video mode. As a data class it gets
 * value equality and copy(). The primary constructor needs isP2p, URL, roomId and uid. The short
 * constructor fills only URL and type, passing isP2p 0 and empty roomId and uid, so such instances
 * report P2P as off.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep
import tv.athena.live.player.bean.VAMode
import tv.athena.live.streamaudience.model.StreamLineInfo

/**
 * des   :大lpFm2的策略参数配置
 */
@Keep
data class MainPlayerParams(
        /**
         * 0: 没有p2p , 1: 有p2p
         */
        val isP2p: Int,
        /**
         *  CDN播放地址
         */
        val cdnPlayUrl: String,
        /**
         * 主播频道
         * roomId == subSid
         */
        val roomId: String,
        /**
         * 用户uid
         */
        val uid: String,
        /**
         * Param 1= TYPE_MAIN_PLAYER ： 直播
         * Param 2= TYPE_MP4_PLAYER :   MP4播放
         * @see  [TYPE_MAIN_PLAYER]
         * @see  [TYPE_MP4_PLAYER]
         */
        val type: Int = TYPE_MAIN_PLAYER,


        /**
         * 线路号
         */
        val lineNo: Int = -1,
        /**
         * 主播uid
         */
        val anchorUid: Long = 0L,

        /**
         * 推流的topSid
         */
        val topSid: String? = null,
        /**
         * StreamLineInfo  数据 下拉线路选择的
         */
        val line: StreamLineInfo.Line? = null,

        /**
         * 主播是否打开了摄像头
         *
         */
        val hasVideo: Boolean = true,
        /**
         * 默认传入 直播服务器指定的档位
         */
        val gear: Int = -1,
        /**
         * 编码码率
         */
        val encode: Int = -1,
        /**
         * 线路来源
         * @see [StreamLineInfo.Line]
         */
        val source: Int = -1,
        val vaMode: VAMode = VAMode.INVALID,
) {
    /**只指定播放地址和类型，其余取默认值*/
    constructor(cdnPlayUrl: String, type: Int) : this(0, cdnPlayUrl, "", "", type)

    companion object {
        // Live playback value for type, and also its default.
        const val TYPE_MAIN_PLAYER = 1
        // MP4 file playback value for type.
        const val TYPE_MP4_PLAYER = 2
    }

    /**
     * Only exactly 1 counts as enabled. Values of 0, -1, 2 or anything else read as off, so the
     * short constructor's 0 yields false.
     */
    fun isP2pEnabled(): Boolean {
        return isP2p == 1
    }

    override fun toString(): String {
        // Prints roomId under the label subSid and puts line last, so the printed order differs
        // from the constructor's. Nested StreamLineInfo.Line shows through its own toString.
        return "MainPlayerParams(isP2p=$isP2p, hasVideo=$hasVideo, cdnPlayUrl=$cdnPlayUrl, topSid=$topSid," +
                " subSid=$roomId, uid=$uid, type=$type, lineNo=$lineNo, gear=$gear, encode=$encode, anchorUid=$anchorUid" +
                ", source=$source, vaMode=$vaMode, line=$line)"
    }
}
