/*
 * Builds a new Drawable2d from the FULL_RECTANGLE prefab on each call.
 */
package tv.athena.live.videoeffect.engine

object RectDrawableFactory : () -> Drawable2d {
    override fun invoke(): Drawable2d {
        return Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE)
    }

}
