/*
 * Stores two float levels, witness and beauty5, in a private SharedPreferences file named
 * "Beauty", and passes them to a BeautyEffect built on the Thunder engine. Reads fall back to 0.5
 * when nothing is stored. The set methods only store a value, and the update methods only apply
 * one, so callers must do both steps themselves. Every value sent to the effect is raised to at
 * least minValue. applyBeautyParams re-applies both stored values in one call.
 */
package com.yy.mshowpro.live.room.beauty

import android.content.Context
import app.annotation.DependencyHolder
import com.yy.mshowpro.live.room.repository.thunder.ThunderBolt
import com.yy.mshowpro.live.room.repository.thunder.effect.BeautyEffect
import kotlin.LazyThreadSafetyMode
import tv.athena.klog.api.KLog

class BeautyRepository {

    private val application = DependencyHolder.instance.getApplication()
    /**
     * Created on first use; the engine is read from ThunderBolt at that moment, and that instance
     * stays in the effect for its whole life.
     */
    private val mBeautyEffect by lazy {
        BeautyEffect(thunderEngine)
    }

    private val thunderEngine
        get() = ThunderBolt.instance.thunderEngine

    /**
     * NONE skips synchronization, so the first access should come from a single thread.
     */
    private val mSharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        application.getSharedPreferences("Beauty", Context.MODE_PRIVATE)
    }

    /**
     * The lowest level ever sent to the effect, so a slider at 0 still sends 0.01.
     */
    private val minValue = 0.01f

    /**
     * 收王
     * 默认值为0.5
     */
    fun getWitnessValue() = mSharedPreferences.getFloat(KEY_WITNESS_VALUE, 0.5f).also {
        KLog.i("Beauty", "read default witness value: $it")
    }

    /**
     * 保存【收王】的值
     */
    fun setWitnessValue(value: Float) {
        // Stores the raw value with no clamping, so a stored 0 reads back as 0 and is raised only
        // when applied.
        mSharedPreferences.edit().putFloat(KEY_WITNESS_VALUE, value).apply()
        KLog.i("Beauty", "save witness value: $value")
    }

    /**
     * 美型5
     * 默认值为0.5
     */
    fun getBeauty5Value() = mSharedPreferences.getFloat(KEY_BEAUTY5_VALUE, 0.5f).also {
        KLog.i("Beauty", "read default beauty5 value: $it")
    }

    /**
     * 保存【美型5】的值
     */
    fun setBeauty5Value(value: Float) {
        mSharedPreferences.edit().putFloat(KEY_BEAUTY5_VALUE, value).apply()
        KLog.i("Beauty", "save beauty5: $value")
    }

    /** The stored beauty (beauty5) and whitening (witness) levels, 0..1. */
    val beautyEffect: Float
        get() = getBeauty5Value()

    val whiteness: Float
        get() = getWitnessValue()

    /**
     * 启用特效
     */
    fun enableEffect() {
        mBeautyEffect.registerFilter()
    }

    /**
     * 关闭特效
     */
    fun disableEffect() {
        mBeautyEffect.unregisterFilter()
    }

    suspend fun updateWitnessValue(percent: Int): Boolean {
        // Example: 37 becomes 0.37, and 0 becomes 0.0, which is then raised to 0.01.
        val value = percent / 100f
        KLog.i("Beauty", "setWitnessValue: $value")
        return mBeautyEffect.setWitnessEffect(value.coerceAtLeast(minValue))
    }

    suspend fun updateBeauty5Value(percent: Int): Boolean {
        val value = percent / 100f
        KLog.i("Beauty", "setBeauty5Value: $value")
        return mBeautyEffect.setBeauty5Effect(value.coerceAtLeast(minValue))
    }

    suspend fun applyBeautyParams() {
        // Re-reads both values from preferences, so this applies whatever was last saved by the
        // set methods.
        mBeautyEffect.setWitnessAndBeauty5Effect(
            witnessParam = getWitnessValue().coerceAtLeast(minValue),
            beautyParam = getBeauty5Value().coerceAtLeast(minValue)
        )
    }


    companion object {
        private const val KEY_WITNESS_VALUE = "KEY_WITNESS_VALUE"
        private const val KEY_BEAUTY5_VALUE = "KEY_BEAUTY5_VALUE"
    }
}
