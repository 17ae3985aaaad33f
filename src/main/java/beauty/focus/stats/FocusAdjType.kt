/*
 * Defines a closed set of four focus adjustment kinds, each carrying the numeric string that
 * statistics reports send as its type.
 */
package beauty.focus.stats

sealed interface FocusAdjType {
    val type: String

    /**
     * Produces text such as "FocusAdjType=3" for AdjTypeThree, which the report methods put into
     * their debug logs.
     */
    fun describe(): String = "FocusAdjType=$type"

    object AdjTypeOne : FocusAdjType {
        override val type: String
            get() = "1"
    }

    object AdjTypeTwo : FocusAdjType {
        override val type: String
            get() = "2"
    }

    object AdjTypeThree : FocusAdjType {
        override val type: String
            get() = "3"
    }

    object AdjTypeFour : FocusAdjType {
        override val type: String
            get() = "4"
    }

    /** The names the focus screen reports under, in the order of the type numbers. */
    companion object {
        /**
         * Each alias getter returns the same singleton object, so Lock is AdjTypeOne and reports
         * type "1".
         */
        val Lock: FocusAdjType get() = AdjTypeOne
        val Unlock: FocusAdjType get() = AdjTypeTwo
        val Normal: FocusAdjType get() = AdjTypeThree
        val Highlight: FocusAdjType get() = AdjTypeFour
    }
}
