/*
 * Marks the camera-zoom guide as triggered at most once, checking an in-memory flag and then a
 * default-preferences key. The first trigger resets the kit's event handler if it is a
 * DefaultBeautyEventHandler, then stores the key.
 */
package app.beauty.zoom

import app.beauty.config.DefaultBeautyEventHandler
import app.beauty.util.SpUtils
import tv.athena.live.beauty.core.LiveBeautyKit

object ZoomGuide {

    private var guideShown = false

    /**
     * 触发相机缩放引导，已展示过（内存或 SP 中有记录）则不再触发
     */
    fun showGuide(kit: LiveBeautyKit?){
        if(guideShown){
            return
        }

        val mgrGuideShown= SpUtils.getDefaultPreferences().getBoolean("sp_key_camera_zoom_guide", false)

        if(mgrGuideShown){
            return
        }

        guideShown = true

        (kit?.eventHandler as? DefaultBeautyEventHandler)?.reset()

        val sp = SpUtils.getDefaultPreferences()
        sp.edit().putBoolean("sp_key_camera_zoom_guide", true).apply()
    }
}
