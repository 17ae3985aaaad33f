/*
 * Reports the current effect each time preview turns on while no live repository exists. The
 * previous preview flag is kept in a shared Ref that the caller seeds and that outlives this
 * collector.
 */
package tv.athena.live.beauty.component.effect

import app.beauty.live.LiveRepository
import app.beauty.util.BeautyLog
import m.a.n.i.f.f.effectreport.reportEffect
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import app.beauty.room.resourceManager

/**
 * 预览/直播状态流收集器。
 * 说明：
 * - 当无直播仓库，且预览状态由关闭变为开启时，为当前特效做上报；
 * - 每次收集后记录本次的预览状态；
 */
class PreviewStateCollector(
    /** 上一次的预览状态（引用型布尔包装） */
    private val lastPreviewState: Ref.BooleanRef,
    /** 上报所需的 ViewModel */
    private val viewModel: EffectComponentViewModel
) : FlowCollector<Pair<LiveRepository?, Boolean>> {
    /**
     * 收集 (liveRepository, isPreview) 对。
     * @param value (直播仓库, 是否预览)
     */
    override suspend fun emit(value: Pair<LiveRepository?, Boolean>) {
        val liveRepository = value.first
        val isPreview = value.second
        BeautyLog.logInfo("EffectComponentViewModel", "[init] liveRepository:$liveRepository, previewState:$isPreview, lastPreviewState=${lastPreviewState.element}")
        // Example with last=false: (null,true) reports; a following (null,true) does not;
        // (repo,true) never does.
        if (liveRepository == null && isPreview && !lastPreviewState.element) {
            val repo = viewModel.emojiRepositoryFlow.value
            reportEffect(viewModel.resourceManager, repo?.currentEmojiEffect?.value, true, false)
        }
        // Updated on every emission, even when a repository exists.
        lastPreviewState.element = isPreview
    }
}
