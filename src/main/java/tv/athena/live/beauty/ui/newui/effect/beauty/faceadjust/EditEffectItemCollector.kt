/*
 * Keeps the fragment's adapter selection in step with the current edit effect item: each emission
 * selects or clears the title row, the current face row, the face-self row and the beauty/topic
 * rows. A non-null item picks one of four layouts from whether it is a mixed config and whether
 * the user data manager reports toggle-adjust mode. If the view models are null, the mode checks
 * compare false, so the non-toggle branches run.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import app.beauty.sticker.property.EditEffectItem
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.ui.bridge.getAppRuntime

internal class EditEffectItemCollector(
    private val fragment: FaceAdjustEffectFragment
) : FlowCollector<EditEffectItem?> {
    override suspend fun emit(value: EditEffectItem?) {
        val item = value
        BeautyLog.logInfo(
            "FaceAdjustEffectFragment",
            "[setFaceTopicList][curEditEffectItem] edit effect item:$value"
        )
        BeautyLog.logInfo(
            "FaceAdjustEffectFragment",
            "[curEditEffectItem] isToggleAdjustMode:${
                fragment.componentViewModel?.userDataManage?.isToggleAdjustMode()
            }, isMixedType:${item?.isMixedConfig()}"
        )
        // also returns the item, so the run block after the elvis operator executes only when the
        // emitted value is null.
        item?.also { editEffectItem ->
            val curFaceEffectId = fragment.faceAdjustViewModel?.curFaceEffectIdGetter
            // Mixed config: in toggle-adjust mode the current face effect row is selected,
            // otherwise the title row is selected; beauty and topic rows are cleared either way.
            if (editEffectItem.isMixedConfig()) {
                if (fragment.componentViewModel?.userDataManage?.isToggleAdjustMode() == true) {
                    fragment.adapter.changeTitleItemSelected(false)
                    fragment.adapter.changeFaceItemSelected(curFaceEffectId)
                    fragment.adapter.changeBeautyAndTopicItemNotSelected()
                } else {
                    fragment.adapter.changeTitleItemSelected(true)
                    fragment.adapter.changeFaceItemNotSelected()
                    fragment.adapter.changeBeautyAndTopicItemNotSelected()
                }
            } else {
                // Non-mixed: the row matching the item's param name is selected, except outside
                // toggle-adjust mode with toggle-adjust selected, where the title row takes the
                // selection.
                if (fragment.componentViewModel?.userDataManage?.isToggleAdjustMode() == true) {
                    fragment.adapter.changeTitleItemSelected(false)
                    fragment.adapter.changeFaceItemNotSelected()
                    fragment.adapter.changeBeautyAndTopicItemSelected(editEffectItem.getParamName())
                } else {
                    fragment.adapter.changeTitleItemSelected(fragment.componentViewModel?.userDataManage?.isToggleAdjustSelected() == true)
                    fragment.adapter.changeFaceItemNotSelected()
                    if (fragment.componentViewModel?.userDataManage?.isToggleAdjustSelected() == true) {
                        fragment.adapter.changeBeautyAndTopicItemNotSelected()
                    } else {
                        fragment.adapter.changeBeautyAndTopicItemSelected(editEffectItem.getParamName())
                    }
                }
            }
        } ?: kotlin.run {
            // Null item: with face effects enabled, face-self is selected only while the face
            // topic is active; otherwise the current face is made the edit item.
            if (getAppRuntime().isFaceEffectEnabled()) {
                if (fragment.faceAdjustViewModel?.isFaceEffectTopicActive() == true) {
                    fragment.adapter.changeFaceSelfItemSelected()
                } else {
                    fragment.faceAdjustViewModel?.updateCurFaceToCurEditItem()
                }
            } else {
                if (fragment.componentViewModel?.userDataManage?.isToggleAdjustMode() == true) {
                    fragment.adapter.changeTitleItemSelected(true)
                }
                fragment.adapter.changeFaceSelfItemSelected()
            }
            // Runs after every null-value path.
            fragment.adapter.changeBeautyAndTopicItemNotSelected()
        }
    }
}
