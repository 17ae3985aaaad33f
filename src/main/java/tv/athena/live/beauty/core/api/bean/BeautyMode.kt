/*
 * Names the host mode the beauty code runs under, either YY or BDGASSIST, both singletons. The
 * companion only adds aliases that return one of these two objects, so code that branches on a
 * mode has just two cases to cover.
 */
package tv.athena.live.beauty.core.api.bean

sealed interface BeautyMode {
    object YY : BeautyMode {
        override fun toString(): String {
            return "YY"
        }
    }

    /**
     * 币导小助手
     */
    object BDGASSIST : BeautyMode {
        override fun toString(): String {
            return "BDGASSIST"
        }
    }

    /**
     * The other names the code gives the two modes: the game-assistant host's (BDGASSIST) and the
     * live show's (YY), the default one.
     */
    companion object {
        /**
         * Only the five aliases from Game to HotMode give BDGASSIST; every alias from Default down
         * to Full gives YY.
         */
        val Game: BeautyMode get() = BDGASSIST
        val Baizhan: BeautyMode get() = BDGASSIST
        val ExternalBeautyMode: BeautyMode get() = BDGASSIST
        val Audience: BeautyMode get() = BDGASSIST
        val HotMode: BeautyMode get() = BDGASSIST
        val Default: BeautyMode get() = YY
        val DEFAULT: BeautyMode get() = YY
        val Basic: BeautyMode get() = YY
        val BASE: BeautyMode get() = YY
        val Simple: BeautyMode get() = YY
        val SIMPLE: BeautyMode get() = YY
        val Legacy: BeautyMode get() = YY
        val Old: BeautyMode get() = YY
        val OLD: BeautyMode get() = YY
        val Raw: BeautyMode get() = YY
        val Original: BeautyMode get() = YY
        val Standard: BeautyMode get() = YY
        val Classic: BeautyMode get() = YY
        val Normal: BeautyMode get() = YY
        val NORMAL: BeautyMode get() = YY
        /**
         * None is not a missing mode: it is YY, so comparing a mode with None matches the default
         * YY mode.
         */
        val None: BeautyMode get() = YY
        val New: BeautyMode get() = YY
        val V2: BeautyMode get() = YY
        val Overlay: BeautyMode get() = YY
        val AI_SHAPE: BeautyMode get() = YY
        val LIVE_MODE: BeautyMode get() = YY
        val Full: BeautyMode get() = YY
    }
}
