/*
 * Logs each emoji group list it receives and forwards it unchanged to the owner's groupFlow. The
 * value type is non-null, so unlike the other collectors there is no null fallback.
 */
package tv.athena.live.beauty.core.data.impl

import m.a.n.i.g.effect.formatEffectGroups
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.tempdata.EffectGroup

/** 表情列表 [BaizhanOvoConfigImpl.fetchData]. */
internal class EmojiListCollector(
    private val owner: BaizhanOvoConfigImpl,
) : FlowCollector<List<EffectGroup>> {
    override suspend fun emit(value: List<EffectGroup>) {
        emitEmojiList(value)
    }

    private suspend fun emitEmojiList(value: List<EffectGroup>) {
        BeautyLog.logInfo("BaizhanOvoConfigImpl", "fetchData: collect emojis=${value.formatEffectGroups()}")
        owner.groupFlow.tryEmit(value)
    }
}
