/*
 * Receives apply and cancel reports for beauty effects, each tagged with one of the TYPE_
 * constants. Every event comes in an indexed and an unindexed form. onEffectApplyStatistics
 * forwards to the indexed apply, leaving value at its null default.
 */
package tv.athena.live.beauty.core.api

public interface IEffectApplyStatisticsCallback {

    companion object {
        const val TYPE_SIMPLE_BEAUTY = 1
        const val TYPE_STYLE = 2
        const val TYPE_FILTER = 3
        const val TYPE_GESTURE = 4
        const val TYPE_EMOJI = 5
        const val TYPE_STICKER = 6
    }

    fun onEffectApply(type: Int, index: Int, name: String, value: Float? = null)

    fun onEffectApply(type: Int, name: String, value: Float?)

    /**
     * cancelled defaults to false when a caller omits it.
     */
    fun onEffectCancel(type: Int, index: Int, name: String, cancelled: Boolean = false)

    fun onEffectCancel(type: Int, name: String)

    /** The form the gesture and sticker reports call on apply; their cancels call onEffectCancel. */
    fun onEffectApplyStatistics(type: Int, index: Int, name: String) = onEffectApply(type, index, name)

}
