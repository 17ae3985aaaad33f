package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import androidx.lifecycle.lifecycleScope
import app.beauty.effect.model.EffectListHolder
import app.beauty.face.effect.list.EffectListItem
import app.beauty.sticker.property.BeautyEffect2
import app.beauty.util.BeautyLog
import app.ui.viewLifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal fun FaceAdjustEffectFragment.collectNewBeautyEffects(newBeautyEffectsFlow: Flow<EffectListHolder>) {
    // launchWhenStarted pauses collection while the view is below STARTED, and the view lifecycle
    // scope cancels it when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        newBeautyEffectsFlow.collect { holder ->
            BeautyLog.logInfo("FaceAdjustEffectFragment", "[newBeautyFaceAdjustEffectDataFlow] curSimpleFaceEffectList:${holder.serverEffects}")
            // A null list counts as empty, so the flag becomes false.
            adapter.hasSkinItems = holder.hotEffects?.isNotEmpty() ?: false
            adapter.hasDetailFaceItems = holder.effectGroups?.isNotEmpty() ?: false
            // A null serverEffects clears the face items rather than keeping the previous ones.
            adapter.setFaceItems(holder.serverEffects?.map { effect -> EffectListItem.FaceEffectItem(effect) } ?: ArrayList())
            BeautyLog.logInfo("FaceAdjustEffectFragment", "[newBeautyFaceAdjustEffectDataFlow] skinBeautyEffectGroupList:${holder.hotEffects}")
            BeautyLog.logInfo("FaceAdjustEffectFragment", "[newBeautyFaceAdjustEffectDataFlow] curDetailFaceEffectList:${holder.effectGroups}")
            bindEffectLists(holder.effectGroups, holder.hotEffects, holder.extraEffects)
            // With no viewModel, icon loading is skipped.
            viewModel?.loadSimpleIcons(viewLifecycleScope, this@collectNewBeautyEffects, holder.serverEffects)
        }
    }
}

/**
 * Same handling as collectNewBeautyEffects; only the log tag differs.
 */
internal fun FaceAdjustEffectFragment.collectFaceAdjustEffectData(flow: Flow<EffectListHolder>) {
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        flow.collect { holder ->
            BeautyLog.logInfo("FaceAdjustEffectFragment", "[faceAdjustEffectDataFlow] curSimpleFaceEffectList:${holder.serverEffects}")
            adapter.hasSkinItems = holder.hotEffects?.isNotEmpty() ?: false
            adapter.hasDetailFaceItems = holder.effectGroups?.isNotEmpty() ?: false
            adapter.setFaceItems(holder.serverEffects?.map { effect -> EffectListItem.FaceEffectItem(effect) } ?: ArrayList())
            BeautyLog.logInfo("FaceAdjustEffectFragment", "[faceAdjustEffectDataFlow] skinBeautyEffectGroupList:${holder.hotEffects}")
            BeautyLog.logInfo("FaceAdjustEffectFragment", "[faceAdjustEffectDataFlow] curDetailFaceEffectList:${holder.effectGroups}")
            bindEffectLists(holder.effectGroups, holder.hotEffects, holder.extraEffects)
            viewModel?.loadSimpleIcons(viewLifecycleScope, this@collectFaceAdjustEffectData, holder.serverEffects)
        }
    }
}

internal fun FaceAdjustEffectFragment.collectFaceTopicAlpha(flow: Flow<BeautyEffect2>) {
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        flow.collect { beautyEffect ->
            adapter.changeBeautyItemUsed(beautyEffect.paramName, beautyEffect.curValue != 0f)
            // 特殊处理整体透明度和纹理透明度的ui显示
            val isTexture = beautyEffect.paramName == "alpha"
            BeautyLog.logInfo("FaceAdjustEffectFragment", "[setFaceTopicList]isTexture:$isTexture, beautyEffect:$beautyEffect")
            // "alpha" and "Opacity" are never shown as used together: an "alpha" update clears
            // "Opacity", and any other paramName, even an unrelated one, clears "alpha".
            if (isTexture) {
                adapter.changeBeautyItemUsed("Opacity", false)
            } else {
                adapter.changeBeautyItemUsed("alpha", false)
            }
        }
    }
}

internal fun FaceAdjustEffectFragment.collectSkinBeautyMap(flow: Flow<BeautyEffect2>) {
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        flow.collect { beautyEffect ->
            BeautyLog.logInfo("FaceAdjustEffectFragment", "[setFaceTopicList][skinBeautyMapStateFlow] beautyEffect:$beautyEffect")
            // Uses an exact float compare, so only a value of exactly 0f marks the item unused.
            adapter.changeBeautyItemUsed(beautyEffect.paramName, beautyEffect.curValue != 0f)
        }
    }
}
