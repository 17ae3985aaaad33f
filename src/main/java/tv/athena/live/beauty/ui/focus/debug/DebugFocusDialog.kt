/*
 * A debug dialog that edits the shared DebugFocusConfig values. onViewCreated fills the widgets
 * from the current config and wires the two mode radio buttons, which write focusMode at once. The
 * delay fields and the checkboxes are copied back only in onDestroyView, so their edits apply when
 * the dialog's view is torn down. A black-list flag is also fetched in a coroutine and shown as
 * text.
 */
package tv.athena.live.beauty.ui.focus.debug

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.beauty.room.LiveBeautyContext
import app.live.beauty.sdk.base.res.R
import app.focus.debug.DebugFocusConfig
import app.ui.setAsLiveBottomDialogStyle
import app.ui.viewLifecycleScope
import app.ui.visible
import kotlinx.coroutines.launch

/**
 * 对焦调试设置 Dialog
 */
class DebugFocusDialog(private val configProvider: LiveBeautyContext? = null) : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bui_fragment_focus_debug, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // A blank or non-numeric entry falls back to 500 for startDelay and to 100 for
        // intervalDelay, instead of throwing.
        DebugFocusConfig.startDelay  =
                requireView().findViewById<EditText>(R.id.ent_debug_focus_time_edit).text.toString().toIntOrDefault(500)
        DebugFocusConfig.intervalDelay  =
                requireView().findViewById<EditText>(R.id.ent_debug_focus_resume_time_edit).text.toString().toIntOrDefault(100)
        DebugFocusConfig.isResumeLocked  =
                requireView().findViewById<CheckBox>(R.id.ent_debug_focus_locked_checkbox).isChecked
        DebugFocusConfig.isUseDebug  =
                requireView().findViewById<CheckBox>(R.id.ent_debug_focus_use_debug_checkbox).isChecked
    }

    override fun onStart() {
        super.onStart()

        // With no configProvider the style call gets a null animation style. The block centers the
        // dialog window.
        setAsLiveBottomDialogStyle(configProvider?.liveBeautyConfig?.bottomDialogAnimationStyle) {
            gravity = Gravity.CENTER
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs before the listeners are attached, so the stored mode is shown when the dialog
        // opens.
        updateModeSelection()
        requireView().findViewById<RadioButton>(R.id.ent_debug_focus_mode1).setOnClickListener {
            DebugFocusConfig.focusMode =  1
            updateModeSelection()
        }
        requireView().findViewById<RadioButton>(R.id.ent_debug_focus_mode2).setOnClickListener {
            DebugFocusConfig.focusMode =  2
            updateModeSelection()
        }
        // The widgets are filled from DebugFocusConfig so that onDestroyView writes back the
        // unchanged values when the user edits nothing.
        requireView().findViewById<CheckBox>(R.id.ent_debug_focus_locked_checkbox).isChecked =
            DebugFocusConfig.isResumeLocked
        requireView().findViewById<EditText>(R.id.ent_debug_focus_time_edit).setText(
                DebugFocusConfig.startDelay.toString()
        )
        requireView().findViewById<EditText>(R.id.ent_debug_focus_resume_time_edit)
                .setText(DebugFocusConfig.intervalDelay.toString())
        requireView().findViewById<CheckBox>(R.id.ent_debug_focus_use_debug_checkbox).isChecked =
                DebugFocusConfig.isUseDebug
        // The coroutine is tied to the view lifecycle because getFocusBlackConfig suspends. With
        // no provider or no config, the text shows "null".
        viewLifecycleScope.launch {
            requireView().findViewById<TextView>(R.id.ent_debug_focus_black_tip).text =
                "是否黑名单设备：${configProvider?.coreEffectDataApi?.getFocusBlackConfig()?.value}"
        }
    }
    private fun updateModeSelection() {
        // A focusMode other than 1 or 2 leaves the radio buttons and the mode-1 layout as they
        // are.
        when (DebugFocusConfig.focusMode) {
            1 -> {
                requireView().findViewById<RadioButton>(R.id.ent_debug_focus_mode1).isChecked = true
                requireView().findViewById<LinearLayout>(R.id.ent_debug_focus_mode1_layout)
                        .visible()
            }
            2 -> {
                requireView().findViewById<RadioButton>(R.id.ent_debug_focus_mode2).isChecked = true
                // INVISIBLE keeps the mode-1 options' space in the layout while hiding them.
                requireView().findViewById<LinearLayout>(R.id.ent_debug_focus_mode1_layout)
                        .visibility = View.INVISIBLE
            }
        }
    }

    // 扩展函数：将字符串转换为整数，如果转换失败则返回默认值
    fun String.toIntOrDefault(default: Int): Int {
        // Any exception from parsing is printed and replaced by the default. For example, "abc"
        // with default 500 yields 500.
        return try {
            this.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            default
        }
    }

}
