/*
 * Passes every useParams map, null included, to updateBodyEffectParams, the same method the face
 * count collector calls when the face count changes.
 */
package tv.athena.live.beauty.ui.business.effect.body

import app.beauty.sticker.property.EffectParam
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector — curBodyEffectFlow：BodyEffect 的 useParams 变化时更新身材效果参数。
 */
internal class UseParamsCollector(private val manage: BodyEffectManage)
    : FlowCollector<Map<String, EffectParam>?> {
    override suspend fun emit(value: Map<String, EffectParam>?) {
        BeautyLog.i("BodyEffectManage", "[init] curBodyEffectFlow useParams update")
        manage.updateBodyEffectParams(value)
    }
}
