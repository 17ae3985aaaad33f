/*
 * Effect kinds with one singleton, Sticker, whose toString is 贴纸.
 */
package tv.athena.live.beauty.core.api.bean

sealed interface EffectType {

    object Sticker : EffectType {
        override fun toString(): String {
            return "贴纸"
        }
    }
}
