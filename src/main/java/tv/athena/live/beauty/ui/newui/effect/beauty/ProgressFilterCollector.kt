package tv.athena.live.beauty.ui.newui.effect.beauty

import android.widget.TextView
import app.beauty.sticker.property.Effect
import app.ui.setGone
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.component.beauty.api.impl.R
import tv.athena.live.beauty.component.common.widget.EffectSeekBar
import tv.athena.live.beauty.ui.bridge.getAppRuntime

internal class ProgressFilterCollector(
    private val fragment: BeautyEffectViewPageFragment
) : FlowCollector<Effect.CompositeEffect> {
    // Hides both seek bars and their labels, then rebinds the progress UI for the emitted effect.
    override suspend fun emit(value: Effect.CompositeEffect) {
        fragment.view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)?.setGone()
        fragment.view?.findViewById<EffectSeekBar>(R.id.ent_effect_second_seekbar)?.setGone()
        fragment.view?.findViewById<TextView>(R.id.seekbar_txt_beauty)?.setGone()
        fragment.view?.findViewById<TextView>(R.id.seekbar_txt_filter)?.setGone()
        // Jobs started for the previous effect are cancelled before any new binding starts.
        fragment.cancelFaceBeautyJob()
        fragment.cancelSeekbarJobs()
        when (value) {
            is Effect.CompositeEffect.FilterUpEffect -> {
                // Filter effects get the tabbed seek bars only while the app runtime is enabled;
                // otherwise they use the filter and makeup seek bars.
                if (getAppRuntime().isEnabled()) {
                    fragment.bindSeekbarTabs(value)
                } else {
                    fragment.bindFilterProgress(value)
                }
            }
            is Effect.CompositeEffect.MakeUpEffect -> fragment.bindMakeupProgress(value)
        }
    }
}
