/*
 * Sends live-room analytics events through a Reporter, where each method sends one fixed pair of
 * event codes with its own string parameters. The click reports call the mIsPublishing lambda at
 * report time to record the current publishing state. Boolean states are encoded by
 * formatSwitchState as "1" or "2". The class keeps no state of its own beyond that lambda.
 */
package com.yy.mshowpro.live.room

import app.annotation.DependencyHolder
import app.config.callback.Reporter
import com.yy.mshowpro.live.room.type.EntryType
import com.yy.mshowpro.live.room.type.NetworkType

/**
 * 直播间的统计
 *
 */
class LiveRoomStatistics(private val mIsPublishing: () -> Boolean) {

    /**
     * This is read from DependencyHolder on every access, so each report goes to whatever
     * storageProvider is current at that moment.
     */
    val reporter: Reporter
        get() = DependencyHolder.instance.storageProvider

    /**
     * 功能名称：直播开场
     */
    fun reportPublishSuccess(entryType: EntryType, networkType: NetworkType) {
        reporter.report("50201", "0001") {
            this["entry_src"] = entryType.value.toString()
            this["trsion_type"] = networkType.value.toString()
        }
    }

    /**
     * 功能名称：美颜参数
     *
     * @param witnessValue 最终滤镜美白去斑值
     * @param beauty5Value 最终滤镜磨皮值
     */
    fun reportBeautyEffectStatusWhenLiveFinished(witnessValue: Int, beauty5Value: Int) {
        reporter.report("50201", "0006") {
            this["wht_parm"] = witnessValue.toString()
            this["mopi_parm"] = beauty5Value.toString()
        }
    }

    /**
     * 功能名称：聊天相关
     */
    fun reportRoomChatSwitchClick(isVisible: Boolean) {
        reporter.report("50202", "0001") {
            this["pub_ste"] = formatSwitchState(isVisible)
        }
    }

    /**
     * 功能名称：主播直播间切换麦克风开关点击
     */
    fun reportMicClick() {
        reporter.report("50201", "0002") {
            // mIsPublishing is invoked when the click is reported, so the value reflects
            // publishing at that instant, not at construction.
            this["pstam_ste"] = formatSwitchState(mIsPublishing())
        }
    }

    /**
     * 功能名称：主播直播间PK连线开关点击
     */

    fun reportSytaToClick() {
        reporter.report("50201", "0003") {
            this["pstam_ste"] = formatSwitchState(mIsPublishing())
        }
    }


    /**
     * 功能名称：主播直播间切换前后置摄像头开关点击
     */
    fun reportFlipCameraClick() {
        reporter.report("50201", "0004") {
            this["pstam_ste"] = formatSwitchState(mIsPublishing())
        }
    }


    /**
     * 功能名称：主播直播间美颜开关点击
     */
    fun reportBeautyEffectClick() {
        reporter.report("50201", "0005") {
            this["pstam_ste"] = formatSwitchState(mIsPublishing())
        }
    }


    /**
     * 功能名称：默认事件属性
     */
    fun reportDefaultEvent() {
        // This is sent with no parameter block, unlike every other report here.
        reporter.report("50201", "0007")
    }

    /**
     * True maps to "1" and false to "2"; e.g. reportRoomChatSwitchClick(false) sends pub_ste "2".
     */
    fun formatSwitchState(value: Boolean) = if (value) "1" else "2"
}
