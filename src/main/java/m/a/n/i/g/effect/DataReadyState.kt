/*
 * Sealed data-ready states: None and Loading are never enabled, and Result is enabled only when
 * every effect type in its map reports Ready.
 */
package m.a.n.i.g.effect

import app.beauty.effect.EffectType2
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState

/**
 * 美颜数据就绪状态
 */
sealed interface DataReadyState {
    val isEnabled: Boolean

    /** 无数据 */
    object None : DataReadyState {
        override val isEnabled: Boolean
            get() = false
        override fun toString(): String {
            return "None()"
        }
    }

    /** 美颜相关数据拉取中 */
    object Loading : DataReadyState {
        override val isEnabled: Boolean
            get() = false
        override fun toString(): String {
            return "Loading()"
        }
    }

    /** 美颜相关数据拉取结束 */
    class Result(
        val initDataReadyStateMap: Map<EffectType2, BeautyDataReadyState>,
    ) : DataReadyState {
        override val isEnabled: Boolean
            get() {
                // Stops at the first entry that is not Ready. Example: two Ready entries and one
                // other give false, and an empty map gives true.
                for (entry in initDataReadyStateMap) {
                    if (entry.value != BeautyDataReadyState.BeautyDataReadyResult.Ready) {
                        return false
                    }
                }
                return true
            }

        override fun toString(): String {
            return "Result(isEnable=$isEnabled, initDataReadyStateMap=$initDataReadyStateMap)"
        }
    }
}
