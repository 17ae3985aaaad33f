/*
 * Reports whether a matting background render is present, treating null as absent.
 */
package tv.athena.live.beauty.component.matting

import tv.athena.live.beauty.component.matting.render.MattingBgEffectRender

internal fun checkMattingBgRenderExists(mattingBgRender: MattingBgEffectRender?): Boolean {
    return mattingBgRender != null
}
