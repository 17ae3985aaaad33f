/*
 * A predicate that matches a wrapped server effect when its id equals the given effect id.
 */
package tv.athena.live.beauty.component.matting.repository

import app.matting.effect.ServerEffectWrapper

/**
 * 匹配指定 effectId 的特效
 *
 * @property effectId Int
 */
private class RemoveFollowEffectMatcher(private val effectId: Int) : (ServerEffectWrapper) -> Boolean {

    override fun invoke(it: ServerEffectWrapper): Boolean {
        return it.serverEffect.id == effectId
    }
}
