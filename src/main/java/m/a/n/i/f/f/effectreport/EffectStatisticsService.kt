package m.a.n.i.f.f.effectreport

/**
 * Hands effect apply and cancel events to the callback that the host sets, if any.
 */
object EffectStatisticsService {

    /** Told when an effect of a kind (5: emoji effects) starts and when it is cancelled. */
    interface Callback {
        fun onEffectApplyStart(kind: Int, effectId: Int, effectName: String)

        fun onEffectCancel(kind: Int, effectId: Int, effectName: String, isApply: Boolean)
    }

    @Volatile
    private var callback: Callback? = null

    fun getCallback(): Callback? = callback

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }
}
