/*
 * Marks whether an effect came from the server, the cache or an unknown origin; toString gives
 * each one a Chinese label.
 */
package app.beauty.effect

/**
 * 特效来源
 */
sealed interface EffectSource {
    object ServerSource : EffectSource {
        override fun toString() = "服务端"
    }

    object CacheSource : EffectSource {
        override fun toString() = "缓存"
    }

    object UnknownSource : EffectSource {
        override fun toString() = "未知"
    }

    /**
     * UnKnowCache returns the same singleton, so equality and type checks treat both names alike.
     */
    companion object {
        /** The name the config implementations use for [UnknownSource]. */
        val UnKnowCache: EffectSource get() = UnknownSource
    }
}
