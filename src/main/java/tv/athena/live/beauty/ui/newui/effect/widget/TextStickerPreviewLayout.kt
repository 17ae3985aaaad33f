/*
 * A FrameLayout that gives access to its preview text and image children, found through a
 * per-instance cache keyed by view id. Each lazy property looks its child up on first access, so
 * the children must exist by then; a missing child or one of the wrong type makes the cast throw.
 */
package tv.athena.live.beauty.ui.newui.effect.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import m.thunder.core.ui.effect.res.R
import tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.edit.textpreview.StrokeStickerTextView

class TextStickerPreviewLayout : FrameLayout {

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * 预览文字
     */
    val textView by lazy { findCachedView(R.id.preview_text) as StrokeStickerTextView }
    /**
     * 预览图片
     */
    val imageView by lazy { findCachedView(R.id.preview_image) as ImageView }

    override fun toString(): String {
        return "TextStickerPreviewLayout@${hashCode()}"
    }

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    // Looks a child view up once and keeps it for later calls
    fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null) {
            v = findViewById(id)
            // Only found views are cached, so an id that was missing is searched again on the next
            // call.
            if (v != null) {
                viewCache[id] = v
            }
        }
        return v
    }
}
