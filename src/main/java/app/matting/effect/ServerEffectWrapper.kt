/*
 * Pairs a ServerEffect with the resource type it is shown under.
 */
package app.matting.effect

import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.matting.model.MattingResType

/**
 * 带中资源类型的Effect
 */
data class ServerEffectWrapper constructor(val serverEffect: ServerEffect, var resType: MattingResType) {
    override fun toString(): String {
        return "ServerEffectWrapper(resType=$resType, effect=${serverEffect.toSimpleString()}')"
    }
}
