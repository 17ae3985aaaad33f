package tv.athena.live.beauty.core.api.bean

/**
 * toString returns the object name, so logs show YY or BDGASSIST.
 */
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
}
