/*
 * Supplies fixed colors, a localized confirm text and density-based sizes to the beauty UI. The
 * two eight-digit colors use the #AARRGGBB form of Color.parseColor, so they carry an alpha byte,
 * while the six-digit ones are opaque. The val colors are parsed once at construction, while the
 * getters parse on every call.
 */
package app.beauty.config

import android.content.Context
import android.graphics.Color
import com.yy.mshowpro.R

/**
 * The pixel sizes are computed from the context's display density.
 */
open class DefaultResourceAdapter(private val context: Context) : ResourceAdapter() {

    /**
     * 选中颜色
     */
    val selectedColor: Int = Color.parseColor("#FFF026")

    /**
     * 提示框边框颜色
     */
    override fun getTipColor(): Int = Color.parseColor("#FFE600")

    /**
     * 提示文字颜色
     */
    override fun getTipTextColor(): Int = Color.WHITE

    /**
     * 选中文字颜色
     */
    override fun getSelectedTextColor(): Int = Color.parseColor("#FFB200")

    /**
     * 透明色
     */
    override fun getTransparentColor(): Int = Color.TRANSPARENT

    /**
     * 背景色
     */
    override fun getBackgroundColor(): Int = Color.TRANSPARENT


    override fun getShadowColor(): Int = Color.BLACK

    /**
     * Reads the string resource through the stored context on each call, so the text follows that
     * context's current configuration.
     */
    override fun getPositiveText(): String = context.getString(R.string.bui_common_confirm_dialog_active_text)

    /**
     * 卡片全局背景色
     */
    val cardGlobalColor: Int = Color.parseColor("#D8000000")

    /**
     * 道具推荐界面背景色
     */
    val recommendGlobalColor: Int = Color.parseColor("#D8000000")


    /**
     * 圆角参数
     */
    override fun getCornerRadius(): Float = dpToPx(12).toFloat()

    /**
     * 描边宽度
     */
    override fun getStrokeWidth(): Float = dpToPx(12).toFloat()

    /**
     * Corner radius and stroke width both pass 12 here.
     */
    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Multiplies by density and truncates toward zero: 12 dp at density 2.75 gives 33 px, and
        // at density 1.33 gives 15.96, so 15 px.
        return (dp.toFloat() * density).toInt()
    }

}
