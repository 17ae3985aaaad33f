package beauty.focus.stats

/**
 * Sealed, so these four objects are the only values; type is what reports send as adj_light_type.
 */
sealed interface FocusAdjType {
    val type: String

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
}
