/*
 * Readiness predicate for a server effect list: it returns true only when the list is non-null and
 * not a placeholder list.
 */
package tv.athena.live.beauty.ui.business.effect.body

import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.utils.isPlaceholderList

/**
 * 判断特效数据是否已就绪的校验 predicate，供 awaitBodyEffectDataReady 使用。
 */
internal class EffectDataReadyCheck : suspend (List<ServerEffect>?) -> Boolean {
    override suspend fun invoke(data: List<ServerEffect>?): Boolean =
        data != null && !data.isPlaceholderList
}
