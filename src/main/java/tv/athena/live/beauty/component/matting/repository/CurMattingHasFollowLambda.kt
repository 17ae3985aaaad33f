/*
 * Exposes a matting effect's own follow-state flow, which may be null, as a function value.
 */
package tv.athena.live.beauty.component.matting.repository

import app.matting.effect.MattingEffect
import kotlinx.coroutines.flow.Flow

/**
 * 当前虚拟背景用户Effect是否有关注事件
 */
private object CurMattingHasFollowLambda : (MattingEffect) -> Flow<Boolean>? {

    override fun invoke(effect: MattingEffect): Flow<Boolean>? {
        return effect.hasFollow
    }
}
