/*
 * Groups the upload and audit states in which a user's item is not yet usable.
 */
package app.matting.effect

import tv.athena.live.beauty.ui.matting.model.MineItemState

fun MineItemState.isUnfinished(): Boolean {
    // NONE and any state not named here return false.
    return this == MineItemState.AUDITFAIL || this == MineItemState.AUDITING ||
            this == MineItemState.UPLOADING
}
