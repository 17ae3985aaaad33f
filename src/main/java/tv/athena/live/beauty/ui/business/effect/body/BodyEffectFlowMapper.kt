/*
 * Maps a BodyEffect to its useParams flow, letting a flow of effects be turned into a flow of the
 * current effect's parameter map.
 */
package tv.athena.live.beauty.ui.business.effect.body

import app.beauty.sticker.property.BodyEffect
import app.beauty.sticker.property.EffectParam
import kotlinx.coroutines.flow.Flow

/**
 * 映射函数 (BodyEffect) → BodyEffect.useParams flow，
 * 供 memberFlowAsStateFlow 使用。
 */
internal object BodyEffectFlowMapper
    : (BodyEffect) -> Flow<Map<String, EffectParam>?> {
    override fun invoke(effect: BodyEffect)
        : Flow<Map<String, EffectParam>?> = effect.useParams
}
