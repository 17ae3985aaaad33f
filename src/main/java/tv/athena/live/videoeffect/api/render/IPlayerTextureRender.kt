/*
 * Marker type for player texture renders that adds no members to IVideoEffectRender.
 */
package tv.athena.live.videoeffect.api.render

interface IPlayerTextureRender: IVideoEffectRender {
}
