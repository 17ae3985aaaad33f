/*
 * Contract for a preview overlay: attach to a container with a fragment manager, destroy, and
 * report an int type.
 */
package focus.preview

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import preview.touch.PreviewTouchLayout

interface PreviewElement {

    fun attachElement(previewContainer: ViewGroup, fragmentActivity: FragmentManager, touchLayout: PreviewTouchLayout)

    fun destroy()

    val elementType: Int

}
