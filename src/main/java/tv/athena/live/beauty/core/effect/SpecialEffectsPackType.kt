/*
 * Lists the kinds of special effect packs, each tied to a fixed integer value from 1 to 5.
 */
package tv.athena.live.beauty.core.effect

enum class SpecialEffectsPackType(val value: Int) {
    //背景替换-图像
    background_replacement_image(1),
    //背景替换-视频
    background_replacement_video(2),
    //分割抠图
    segment_keying(3),
    //绿幕抠图(背景替换)
    green_bg_replacement(4),
    //绿幕抠图(分割抠图)
    green_segment_keying(5)
}
