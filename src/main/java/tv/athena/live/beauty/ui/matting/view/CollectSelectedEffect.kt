/*
 * Collects the selected effect to update the fragment's green-background entrance and collect
 * layout.
 */
package tv.athena.live.beauty.ui.matting.view

import kotlinx.coroutines.flow.Flow
import app.matting.effect.MattingEffect

suspend fun Flow<MattingEffect?>.collectSelectedEffect(
    fragment: MattingEffectViewPageDialogFragment
) {
    collect(SelectedEffectCollector(fragment))
}
