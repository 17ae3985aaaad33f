/*
 * Tracks how many faces the frame data holds and re-applies the current body effect's parameters
 * only when that count changes.
 */
package tv.athena.live.beauty.ui.business.effect.body

import app.beauty.room.face.FaceFrameData
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector — 画面中人脸个数：个数变化时缓存新的个数，
 * 并用当前身材道具的参数重新更新身材效果。
 */
internal class FaceCountCollector(private val manage: BodyEffectManage) : FlowCollector<FaceFrameData?> {
    override suspend fun emit(value: FaceFrameData?) {
        // A null frame or a null face list counts as zero faces.
        val size = value?.faces?.size ?: 0
        // The same count as last time returns early, so a run of frames with 2 faces triggers one
        // update, not one per frame.
        if (size == manage.mLastFaceCount) {
            return
        }
        manage.mLastFaceCount = size
        val useParams = manage.bodyEffectRepository.curBodyEffect.value?.useParams?.value
        BeautyLog.i("BodyEffectManage", "[init] mLastFaceCount:${manage.mLastFaceCount} update")
        manage.updateBodyEffectParams(useParams)
    }
}
