/*
 * Exposes the current face effect and edit item as state flows, and derives from them the edit
 * item's current parameter and the face effect's in-use parameters. Derived flows follow the inner
 * flow of whatever item is current, and become null when the item is null.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.sticker.property.EditEffectItem
import app.beauty.sticker.property.EffectParam
import app.beauty.sticker.property.FaceEffect
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

class PartLightEffectRepository(private val mScope: CoroutineScope) {
    private val editEffectState: MutableStateFlow<EditEffectItem?> = MutableStateFlow(null)
    internal val faceEffectState: MutableStateFlow<FaceEffect?> = MutableStateFlow(null)

    /**
     * Follows effectParamState of whichever edit item is current, re-subscribing each time
     * updateEditEffectItem replaces it.
     */
    val curEditEffectParam: StateFlow<EditEffectItem.Param?> =
        editEffectState.memberFlowAsStateFlow(mScope) { effectParamState }
    val curFaceEffect: StateFlow<FaceEffect?>
        get() = faceEffectState
    /**
     * Logs on each switch of face effect, then follows that effect's useParams.
     */
    val curFaceEffectUseParams: StateFlow<Map<String, EffectParam>?> =
        faceEffectState.memberFlowAsStateFlow(mScope) {
            BeautyLog.info(TAG, "[FaceEffectRepository] [update currentFaceEffect] $this \n params = ${useParams.value}")
            useParams
        }

    fun updateFaceEffect(faceEffect: FaceEffect?) {
        BeautyLog.info(TAG, "[updateFaceEffect] faceEffect:${faceEffect}")
        // tryEmit on a MutableStateFlow sets the value without suspending; an item equal to the
        // current one does not notify collectors again.
        faceEffectState.tryEmit(faceEffect)
    }

    fun updateEditEffectItem(editEffectItem: EditEffectItem?) {
        BeautyLog.info(TAG, "[updateEditEffectItem] editEffectItem:${editEffectItem}")
        editEffectState.tryEmit(editEffectItem)
    }

    companion object {
        const val TAG = "PartLightEffectRepository"
    }
}
