/*
 * Watches the sticker text field. After each edit, it forwards the new text to the input data's
 * listener and turns the send button on or off.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import media.live.beauty.sdk.ui.module.R
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.StickerInputDialogFragment.StickerInputData

/**
 * <p> 输入情况监听
 *
 */
class InputTextWatcher(
    private val inputData: StickerInputData,
    private val fragment: StickerInputDialogFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Calling toString on a null Editable yields the string "null", so the listener always
        // receives a non-null string.
        inputData.textChangeListener?.invoke(s.toString())

        // Empty text disables send and dims it to half opacity. Any character enables it again at
        // full opacity.
        if (s.isNullOrEmpty()) {
            fragment.requireView().findViewById<TextView>(R.id.ent_sticker_input_send).apply {
                isEnabled = false
                alpha = 0.5f
            }
        } else {
            fragment.requireView().findViewById<TextView>(R.id.ent_sticker_input_send).apply {
                isEnabled = true
                alpha = 1f
            }
        }
    }

    /**
     * Only the after-change hook is used, so the other two callbacks are left empty.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
