/*
 * Holds the effect item being edited in a state flow and exposes a parameter flow derived from it
 * within the user scope. Each update is also passed to the current part-light repository, unless
 * the caller opts out.
 */
package tv.athena.live.beauty.component.beauty.edit

import app.beauty.sticker.property.EditEffectItem
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.ui.business.effect.kind.PartLightEffectRepository
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

class EditEffectItemRepository(userScope: CoroutineScope, private val partLightEffectRepoFlow: StateFlow<PartLightEffectRepository?>) {
    @get:JvmName("editEffectParamOf") val editEffectParam = MutableStateFlow<EditEffectItem?>(null)
    @get:JvmName("curEditEffectParamOf") var curEditEffectParam = editEffectParam.memberFlowAsStateFlow(userScope) { effectParamState }
    /**
     * With a replay of one, a late collector gets the latest value at once; the flow is created on
     * first access.
     */
    val curEffectParamPrepare: MutableSharedFlow<Boolean> by lazy { MutableSharedFlow<Boolean>(replay = 1) }

    fun getEditEffectParam(): StateFlow<EditEffectItem?> = editEffectParam

    fun getCurEditEffectParam(): StateFlow<EditEffectItem.Param?> {
        return curEditEffectParam
    }

    /**
     * Emits first, so observers see the new item (null included) before the part-light repository
     * is updated; when the repository flow holds null, nothing is forwarded.
     */
    suspend fun updateCurEditEffectItem(effectItem: EditEffectItem?, ignoreChangePartLight: Boolean = false) {
        BeautyLog.logInfo("EditEffectItemRepository", "[updateCurEditEffectItem] param=$effectItem, ignoreChangePartLight:$ignoreChangePartLight")
        editEffectParam.emit(effectItem)
        if (!ignoreChangePartLight) {
            partLightEffectRepoFlow.value?.updateEditEffectItem(effectItem)
        }
    }

    companion object {

    }
}
