/*
 * A ConstraintLayout item for a face-adjust effect list that finds its label, icon and background
 * frame by id on every access and writes property values straight into those child views. The
 * layout is not inflated here, so the ent_face ids must already exist among its children before
 * any setter or method runs.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.beauty.config.ResourceAdapter
import app.ui.dpToPx
import tv.athena.live.beauty.component.beauty.api.impl.R
import tv.athena.live.beauty.core.api.IImageLoadProvider
import tv.athena.live.beauty.core.api.bean.ShapeTitleShowMode

class FaceEffectItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    @JvmField
    var selected: Boolean = false

    fun applySelection(select: Boolean, resource: ResourceAdapter?) {
        // The highlight is used only when select is true and the selected field is still false;
        // every other combination clears the background and uses the normal colour. A null
        // resource leaves the text colour unchanged.
        if (select && !selected) {
            findViewById<FrameLayout>(R.id.ent_face_layout).setBackgroundResource(R.drawable.bui_effect_face_item_selected_bg)
            resource?.also { findViewById<TextView>(R.id.ent_face_tv).setTextColor(it.selectedTextColor()) }
        } else {
            findViewById<FrameLayout>(R.id.ent_face_layout).background = null
            resource?.also { findViewById<TextView>(R.id.ent_face_tv).setTextColor(it.normalTextColor()) }
        }
    }

    var name: String
        get() = findViewById<TextView>(R.id.ent_face_tv).text.toString()
        set(value) {
            findViewById<TextView>(R.id.ent_face_tv).text = value
        }

    var iconRes: Int = 0
        set(iconRes) {
        findViewById<ImageView>(R.id.ent_face_iv).setImageResource(iconRes)
    }

    var iconRotation: Float = 0f
        set(rotation) {
        findViewById<ImageView>(R.id.ent_face_iv).rotation = rotation
    }

    var shapeTitleShowMode: ShapeTitleShowMode? = null
        set(mode) {
        // WidthExactly fixes the label at 58dp and applies the mode's ellipsize and maxLine. Any
        // other mode, null included, only resets the width to wrap content and keeps the earlier
        // ellipsize and maxLines.
        if (mode is ShapeTitleShowMode.WidthExactly) {
            val tapTv = findViewById<TextView>(R.id.ent_face_tv)
            tapTv.ellipsize = mode.ellipsize
            findViewById<TextView>(R.id.ent_face_tv).maxLines = mode.maxLine
            val lp = tapTv.layoutParams as ViewGroup.LayoutParams
            lp.width = 58.dpToPx()
            tapTv.layoutParams = lp
        } else {
            val tapTv = findViewById<TextView>(R.id.ent_face_tv)
            val lp = tapTv.layoutParams as ViewGroup.LayoutParams
            lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            tapTv.layoutParams = lp
        }
    }

    fun loadIcon(provider: IImageLoadProvider?, url: String) {
        // With a null provider nothing is loaded, and the icon keeps its current image.
        provider?.load(url, findViewById(R.id.ent_face_iv))
    }

    fun loadIconWithPlaceholder(provider: IImageLoadProvider?, url: String, drawable: Drawable?) {
        provider?.load(url, findViewById(R.id.ent_face_iv), drawable)
    }
}
