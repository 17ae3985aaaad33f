/*
 * Installs a GPU image beauty filter into the ThunderBridgeLib singleton and queues effect file
 * paths and strength values onto it. registerFilter must run before any setter. After
 * unregisterFilter, the setters log an error and return false. Each setter reads the filter once,
 * ensures the effect files exist unless a copy is already underway, then queues effect paths
 * before their parameters.
 */
package com.yy.mshowpro.live.room.repository.thunder.effect

import com.pelmezo.livesdk.ThunderBridgeLib
import com.pelmezo.livesdk.ThunderEngine
import com.yy.mshowpro.live.room.BeautyEffectPath
import tv.athena.klog.api.KLog

class BeautyEffect(mThunderEngine: ThunderEngine) {

    val beautyPath = BeautyEffectPath()

    /**
     * Null until registerFilter and again after unregisterFilter; the setters treat null as "not
     * ready".
     */
    private var beautyFilter: GPUImageBeautyOrangeFilter? = null

    fun registerFilter() {
        KLog.i(TAG, "GPUImageBeautyOrangeFilter register")
        beautyFilter = GPUImageBeautyOrangeFilter()
        ThunderBridgeLib.getInstance().setGPUImageProcessFilter(beautyFilter)
    }

    fun unregisterFilter() {
        KLog.i(TAG, "GPUImageBeautyOrangeFilter unRegister")
        // The bridge is cleared first, then the local reference is dropped.
        ThunderBridgeLib.getInstance().setGPUImageProcessFilter(null)
        beautyFilter = null
    }

    suspend fun setWitnessAndBeauty5Effect(witnessParam: Float, beautyParam: Float) : Boolean {
        // A local copy allows a smart cast on the mutable property, and keeps one filter for the
        // whole call even if unregisterFilter runs meanwhile.
        val filter = beautyFilter
        if (filter == null) {
            KLog.e(TAG, "trying to witness and beauty while effect is null")
            return false
        }
        KLog.i(TAG, "set witness and beauty effect on: $witnessParam, $beautyParam")
        // While a copy is in progress, ensureEffectFiles is skipped and the current paths are
        // queued as they are.
        if (!beautyPath.copying) {
            beautyPath.ensureEffectFiles()
        }
        KLog.i(TAG, "set witness and beauty path: ${beautyPath.effectPath}")
        filter.queueBeautyEffect(beautyPath.effectPath)
        filter.queueWitnessEffect(beautyPath.whitePath)
        filter.queueWitnessParam(witnessParam)
        filter.queueBeautyParam(beautyParam)
        return true
    }

    suspend fun setWitnessEffect(witnessParam: Float) : Boolean {
        val filter = beautyFilter
        if (filter == null) {
            KLog.e(TAG, "trying to set witness while effect is null")
            return false
        }
        KLog.i(TAG, "set witness effect: $witnessParam")
        if (!beautyPath.copying) {
            beautyPath.ensureEffectFiles()
        }
        KLog.i(TAG, "set witness path: ${beautyPath.effectPath}")
        // Only the white path and witness value are queued here; beauty settings stay as they
        // were.
        filter.queueWitnessEffect(beautyPath.whitePath)
        filter.queueWitnessParam(witnessParam)
        return true
    }

    suspend fun setBeauty5Effect(beautyParam: Float) : Boolean {
        val filter = beautyFilter
        if (filter == null) {
            KLog.e(TAG, "trying to set beauty5 while effect is null")
            return false
        }
        KLog.i(TAG, "set beauty beauty5 effect: $beautyParam")
        if (!beautyPath.copying) {
            beautyPath.ensureEffectFiles()
        }
        KLog.i(TAG, "set beauty5 path: ${beautyPath.effectPath}")
        filter.queueBeautyEffect(beautyPath.effectPath)
        filter.queueBeautyParam(beautyParam)
        return true
    }

    companion object {
        private const val TAG = "BeautyEffect"
    }
}
