/*
 * Declares one hook per arrow side, each taking that arrow's possibly null image; BubbleLayout
 * calls the matching hook just before showing that arrow.
 */
package bubble.popup

import android.widget.ImageView

class ArrowCustomizer {

    fun applyLeft(image: ImageView?) {
    }

    fun applyTop(image: ImageView?) {
    }


    fun applyRight(image: ImageView?) {
    }


    fun applyBottom(image: ImageView?) {
    }

}
