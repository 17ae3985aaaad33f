/*
 * Holds four locally defined ServerEffect entries, keyed "Sharpen", "ComplexionBalance", "Opacity"
 * and one part-light item with an empty key. Each is a lazy property, built on first access with
 * its display name read from string resources through BeautyInjects.getContextSafeWrapper(), then
 * cached and shared. All four follow the same positional constructor layout and differ in id, the
 * numeric and boolean flags, the drawables and the trailing extra string.
 */
package tv.athena.live.beauty.ui.business.effect.data

import app.beauty.live.ui.res.generated.R
import app.beauty.util.BeautyInjects
import tv.athena.live.beauty.core.tempdata.ServerEffect

/**
 * 本地默认的特效配置
 */
object DefaultEffectConfig {

    /**
     * 本地添加 清晰
     */
    val localClearTopic by lazy {
        // The key "Sharpen" is in the fifteenth position, and the flag after it is true, as for
        // the skin and opacity entries. The last argument is empty, so this entry carries no extra
        // JSON.
        ServerEffect(
            1000059,
            0,
            "",
            "",
            "",
            "",
            "",
            BeautyInjects.getContextSafeWrapper().getString(R.string.bcore_beauty_local_clear_topic_name),
            "",
            "",
            "",
            "",
            3, "", "Sharpen", true,
            R.drawable.bcore_effect_clear_no_set,
            R.drawable.bcore_effect_clear_set, ""
        )
    }

    /**
     * 本地添加 肤色
     */
    val localSkinTopic by lazy {
        // The trailing argument is JSON text built by concatenation. With left and right slider
        // strings "Dark" and "Fair" it becomes
        // {"isSkinWhiteItem":1,"leftSliderDesc":"Dark","rightSliderDesc":"Fair"}. Both strings are
        // read from resources only on first access.
        ServerEffect(
            1000058,
            0,
            "",
            "",
            "",
            "",
            "",
            BeautyInjects.getContextSafeWrapper().getString(R.string.bcore_beauty_local_skin_topic_name),
            "",
            "",
            "",
            "",
            3,
            "",
            "ComplexionBalance",
            true,
            R.drawable.bcore_effect_skin_no_set,
            R.drawable.bcore_effect_skin_set,
            "{\"isSkinWhiteItem\":1,\"leftSliderDesc\":\"" + BeautyInjects.getContextSafeWrapper().getString(R.string.bcore_beauty_local_skin_left_slider_desc) + "\",\"rightSliderDesc\":\"" + BeautyInjects.getContextSafeWrapper().getString(R.string.bcore_beauty_local_skin_right_slider_desc) + "\"}"
        )
    }

    /**
     * 本地添加 透明度
     */
    val localSoftOpacityTopic by lazy {
        // Uses 1 in the thirteenth position, where the other local entries use 3 or 4, and its own
        // id 110006. The trailing argument carries an isBuffingItem marker.
        ServerEffect(
            110006,
            0,
            "",
            "",
            "",
            "",
            "",
            BeautyInjects.getContextSafeWrapper().getString(R.string.bcore_beauty_local_soft_opacity_topic_name),
            "",
            "",
            "",
            "",
            1,
            "",
            "Opacity",
            true,
            R.drawable.bcore_effect_opacity_no_set,
            R.drawable.bcore_effect_opacity_set,
            "{\\\"isBuffingItem\\\":1}"
        )
    }

    /**
     * 本地添加 局部上光
     */
    val localPartLightServerEffect  by lazy {
        // Unlike the others, it has 2 as its second argument, a fixed string in the ninth
        // position, an empty key, a false flag and 0 for both drawables, so no icon resources are
        // attached. Its extra JSON is {"isHighlightItem":1}.
        ServerEffect(
            110009,
            2,
            "",
            "",
            "",
            "",
            "",
            BeautyInjects.getContextSafeWrapper().getString(R.string.bcore_beauty_local_part_light_effect_name),
            "cbe3eed9b683f5330bcb875814200bf5",
            "",
            "",
            "",
            4, "", "", false,
            0, 0, "{\"isHighlightItem\":1}"
        )
    }


}
