/*
 * Stateless function object mapping a FaceEffectRepository to its current face effect flow, which
 * may itself be null.
 */
package tv.athena.live.beauty.ui.business.effect.body

import app.beauty.sticker.property.FaceEffect
import kotlinx.coroutines.flow.Flow
import tv.athena.live.beauty.ui.business.effect.kind.FaceEffectRepository

object FaceEffectFlowLambda : (FaceEffectRepository) -> Flow<FaceEffect?>? {
    override fun invoke(repo: FaceEffectRepository): Flow<FaceEffect?>? {
        return repo.curFaceEffectFlow
    }
}
