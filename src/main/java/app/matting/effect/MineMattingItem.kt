package app.matting.effect

import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.matting.model.MattingResType
import tv.athena.live.beauty.ui.matting.model.MineItemState

/**
 * A user's own matting entry that adds an upload or audit state, defaulting to NONE, plus a hidden
 * flag and a mutable selection flag on top of the shared download tracking.
 */
class MineMattingItem(name: String?, serverEffect: ServerEffect, resType: MattingResType, var state: MineItemState = MineItemState.NONE, val hidden: Boolean = false, var selected: Boolean = false) : MattingItem(name,serverEffect, resType) {


    override fun toString(): String {
        // Only the id, url and state are printed.
        return "MineMattingItem(id=${serverEffect.id}, file=${serverEffect.url}, state=$state)"
    }
}
