/*
 * Collects the follow flag into the fragment's follow icon and label.
 */
package tv.athena.live.beauty.ui.matting.view

import kotlinx.coroutines.flow.Flow

suspend fun Flow<Boolean?>.collectFollowState(fragment: MattingEffectViewPageDialogFragment) {
    collect(FollowStateCollector(fragment))
}
