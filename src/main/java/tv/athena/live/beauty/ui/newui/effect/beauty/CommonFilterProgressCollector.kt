/*
 * Hides both effect seek bars and cancels the fragment's face-beauty and seek-bar jobs each time
 * the selected common effect changes. It then binds progress for the new effect, so a null
 * emission leaves both bars hidden.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.flow.FlowCollector
import lib.media.live.sdk.module.beauty.R
import app.beauty.sticker.property.Effect
import app.ui.setGone
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

internal class CommonFilterProgressCollector(
    private val beautyEffectViewPageFragment:
    BeautyEffectViewPageFragment
) : FlowCollector<Effect.CommonEffect?> {
    override suspend fun emit(value: Effect.CommonEffect?) {
        beautyEffectViewPageFragment.view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)?.setGone()
        beautyEffectViewPageFragment.view?.findViewById<EffectSeekBar>(R.id.ent_effect_second_seekbar)?.setGone()
        beautyEffectViewPageFragment.cancelFaceBeautyJob()
        beautyEffectViewPageFragment.cancelSeekbarJobs()
        // Jobs are cancelled before binding, so earlier jobs stop before the new effect's progress
        // is bound.
        value?.let {
            beautyEffectViewPageFragment.bindBeautyProgress(value)
        }
    }
}
