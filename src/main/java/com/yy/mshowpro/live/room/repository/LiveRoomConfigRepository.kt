/*
 * Keeps the live room's video definition, bitrate and a tip-shown flag in a Preferences DataStore,
 * and exposes each as a Flow with a default. It also pushes the definition and bitrate to the
 * camera controller's encoder. At construction it launches a coroutine in the given scope that
 * applies the first stored pair, then combines the two flows and reapplies the pair through
 * ConfigCollector on every combined emission. The save methods only write to the store, and the
 * encoder changes as a result of that collection.
 */
package com.yy.mshowpro.live.room.repository

import android.content.Context

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import app.datastore.DataStoreOwner

import app.pgm.room.CameraController
import app.live.definition.Definition
import app.live.definition.Definition1080P
import app.live.definition.Definition520P
import app.live.definition.Definition720P

import com.pelmezo.livesdk.ThunderRtcConstant
import com.pelmezo.livesdk.ThunderVideoEncoderParam
import com.pelmezo.livesdk.ThunderVideoResolution
import com.yy.mshowpro.app.InjectsProvider
import com.yy.mshowpro.live.room.LiveRoomViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import tv.athena.klog.api.KLog

/**
 * description: 直播间配置数据仓库
 **/
class LiveRoomConfigRepository(
    override val dataStoreName: String = "LiveRoomDataStoreRepository",
    override val context: Context = InjectsProvider.getApplication().applicationContext,
    private val scope: CoroutineScope,
) :
    DataStoreOwner {


    companion object {
        private const val TAG = "LiveRoomConfigRepository"
    }
    /**
     * These strings name entries in the store. Renaming one makes values saved earlier unreadable,
     * so reads fall back to the defaults.
     */
    private val configCodeKey = stringPreferencesKey("live_config_code")
    private val bitrateKey = intPreferencesKey("live_config_bitrate")
    private val tipShowKey = booleanPreferencesKey("live_config_tip_show")

    /**
     * The controller is fetched once, at construction, from the view model singleton, and every
     * encoder update goes to it.
     */
    private val rtcEngine: CameraController = LiveRoomViewModel.getInstance().getCameraController()

    /** 提示状态 */
    val tipShowFlow = dataStore.data.map { pref ->
        pref[tipShowKey] ?: false
    }

    /** 配置状态 */
    val configFlow = dataStore.data.map { pref ->
        when (pref[configCodeKey]) {
            "520P" -> Definition520P
            "720P" -> Definition720P
            "1080P" -> Definition1080P
            else -> Definition720P
        }
    }

    /** 码率状态 */
    val bitrateFlow = dataStore.data.map { pref ->
        pref[bitrateKey] ?: 2000
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the flows it reads.
     */
    init {
        //这里使用第一个值来初始化RTC SDK
        scope.launch {
            // first() suspends until the store yields its preferences. An empty store gives
            // Definition720P with bitrate 2000, because a missing or unknown config string maps to
            // 720P and a missing bitrate to 2000.
            val config = configFlow.first()
            val bitrate = bitrateFlow.first()
            updateEncoderParams(config, bitrate)
            //监听配置和码率的变化
            combine(configFlow, bitrateFlow) { t1, t2 ->
                KLog.i(TAG, "combine configKey and bitrate key = $t1, bitrate = $t2")
                // combine emits once both flows have emitted, then again whenever either changes.
                // Its first emission carries the pair just applied, so the encoder is set a second
                // time with the same values.
                Pair(t1, t2)
            }.collect(ConfigCollector(this@LiveRoomConfigRepository))
        }
    }

    /**
     * Nothing here resets the flag, so tipShowFlow stays true once this has run.
     */
    suspend fun hasShowTips() {
        KLog.i(TAG, "hasShowTips")
        dataStore.edit { dataStore ->
            dataStore[tipShowKey] = true
        }
    }


    /** 更新配置信息 */
    suspend fun saveLiveConfigKey(type: Definition) {
        KLog.i(TAG, "saveLiveConfigKey type = $type")
        // configFlow only recognises "520P", "720P" and "1080P", so a label outside those reads
        // back as Definition720P.
        dataStore.edit { data ->
            data[configCodeKey] = type.label
        }
    }

    /** 更新码率 */
    suspend fun saveLiveConfigBitrate(bitrate: Int) {
        KLog.i(TAG, "saveLiveConfigKey bitrate = $bitrate")
        // The write makes bitrateFlow emit again, and the collector started in init turns that
        // into a setEncoderParam call.
        dataStore.edit { data ->
            data[bitrateKey] = bitrate
        }
    }

    /** 更新 RTC SDK配置信息 */
    private fun updateEncoderParams(type: Definition, bitrate: Int) {
        // Only the resolution differs between branches. The same bitrate value fills both bitrate
        // arguments, and the other arguments are identical.
        when (type) {
            Definition520P -> {
                // 540 by 960 is built from explicit numbers, while the other branches use
                // predefined constants.
                val resolution =
                    ThunderVideoResolution(540, 960)
                val param = ThunderVideoEncoderParam(
                    resolution,
                    24,
                    bitrate,
                    bitrate,
                    ThunderRtcConstant.ThunderDegradationStrategy.THUNDER_DEGRADATION_QUALITY, //优先质量
                    ThunderRtcConstant.ThunderCameraCaptureOutputStrategy.THUNDER_CAPTURE_OUTPUT_PERFORMANCE //优先性能
                )
                KLog.i(TAG, "updateLiveConfig type = $type, param = $param")
                // The return value is only logged and does not affect any later step.
                val ret = rtcEngine.setEncoderParam(param)
                KLog.i(TAG, "setVideoEncoderParameters return $ret")
            }
            Definition720P -> {
                val resolution = ThunderVideoResolution.TVR_720x1280
                val param = ThunderVideoEncoderParam(
                    resolution,
                    24,
                    bitrate,
                    bitrate,
                    ThunderRtcConstant.ThunderDegradationStrategy.THUNDER_DEGRADATION_QUALITY, //优先质量
                    ThunderRtcConstant.ThunderCameraCaptureOutputStrategy.THUNDER_CAPTURE_OUTPUT_PERFORMANCE //优先性能
                )
                KLog.i(TAG, "updateLiveConfig type = $type, param = $param")
                val ret = rtcEngine.setEncoderParam(param)
                KLog.i(TAG, "setVideoEncoderParameters return $ret")
            }
            Definition1080P -> {
                val resolution =
                    ThunderVideoResolution.TVR_1080x1920
                val param = ThunderVideoEncoderParam(
                    resolution,
                    24,
                    bitrate,
                    bitrate,
                    ThunderRtcConstant.ThunderDegradationStrategy.THUNDER_DEGRADATION_QUALITY, //优先质量
                    ThunderRtcConstant.ThunderCameraCaptureOutputStrategy.THUNDER_CAPTURE_OUTPUT_PERFORMANCE //优先性能
                )
                KLog.i(TAG, "updateLiveConfig type = $type, param = $param")
                val ret = rtcEngine.setEncoderParam(param)
                KLog.i(TAG, "setVideoEncoderParameters return $ret")
            }
        }
    }


    /**
     * Adapts the combined flow to updateEncoderParams and keeps the repository referenced for as
     * long as the collection runs in scope.
     */
    private class ConfigCollector(
        private val repository: LiveRoomConfigRepository
    ) : FlowCollector<Pair<Definition, Int>> {
        /**
         * Called inside the collecting coroutine, so updates apply one at a time in emission
         * order.
         */
        override suspend fun emit(value: Pair<Definition, Int>) {
            repository.updateEncoderParams(value.first, value.second)
        }
    }
}
