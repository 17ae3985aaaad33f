/*
 * Receives lists of effect groups and keeps only the effects from groups whose bid is
 * special_effects_pack, merged in group order. It then pushes them into the repository's virtual
 * background effect list.
 */
package tv.athena.live.beauty.component.matting.repository

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

private class EffectGroupCollector(private val repository: MattingEffectRepository) :
    FlowCollector<List<EffectGroup>> {

    override suspend fun emit(value: List<EffectGroup>) {
        collectSpecialEffectGroups(value)
    }

    private suspend fun collectSpecialEffectGroups(value: List<EffectGroup>) {
        val targetList = mutableListOf<ServerEffect>()
        value.forEach { effectGroup ->
            if (effectGroup.bid == "special_effects_pack") {
                targetList.addAll(effectGroup.emoticonsList)
            }
        }

        BeautyLog.logInfo("MattingEffectRepository", "[mattingEffectDataFlow] core list.size:${value.size} targetList.size:${targetList.size}")
        repository.updateVirBgEffectResList(targetList)
    }

}
