/*
 * Passes each follow state to a FollowStateCollector until the flow ends.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import kotlinx.coroutines.flow.Flow

suspend fun Flow<Boolean?>.collectFollowState(
    fragment: EmojiEffectViewPageDialogFragment
) = collect(FollowStateCollector(fragment))
