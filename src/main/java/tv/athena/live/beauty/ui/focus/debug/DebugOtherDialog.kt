/*
 * Shows the other-debug layout as a centered dialog. It uses the live bottom-dialog style and
 * takes the animation from the optional LiveBeautyContext. It adds no behaviour beyond inflating
 * and styling the view.
 */
package tv.athena.live.beauty.ui.focus.debug

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.beauty.room.LiveBeautyContext
import app.live.beauty.sdk.base.res.R
import app.ui.setAsLiveBottomDialogStyle

class DebugOtherDialog(private val configProvider: LiveBeautyContext? = null) : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bui_fragment_other_debug, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // A null configProvider passes a null animation style. The block centers the window.
        setAsLiveBottomDialogStyle(configProvider?.liveBeautyConfig?.bottomDialogAnimationStyle) {
            gravity = Gravity.CENTER
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

}
