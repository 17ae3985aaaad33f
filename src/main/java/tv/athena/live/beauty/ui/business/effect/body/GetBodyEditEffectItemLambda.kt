/*
 * Suspend predicate that is true exactly when the given face effect is non-null.
 */
package tv.athena.live.beauty.ui.business.effect.body

import app.beauty.sticker.property.FaceEffect

class GetBodyEditEffectItemLambda : suspend (FaceEffect?) -> Boolean {
    override suspend fun invoke(item: FaceEffect?): Boolean = item != null
}
