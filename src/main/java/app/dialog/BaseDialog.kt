/*
 * Dialog subclass that, on every show, calls setDialogFullscreen when the activity from
 * DependencyHolder has FLAG_FULLSCREEN set, and keeps its own window unfocusable while it is being
 * shown.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentActivity
import app.annotation.DependencyHolder
import app.ui.window.setDialogFullscreen

/**
 * 封装通用逻辑的Dialog
 */

class BaseDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId) {

    private fun getActivity(): FragmentActivity {
        return DependencyHolder.instance.getActivity()
    }

    private fun applyWindowFlags() {
        if (getActivity().window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0) {
            setDialogFullscreen(this)
        }
    }

    override fun show() {
        // activity全屏时dialog也设置全屏
        applyWindowFlags()

        // 显示期间暂不获取焦点
        window?.setFlags(FLAG_NOT_FOCUSABLE, FLAG_NOT_FOCUSABLE)
        // Focus is blocked only across super.show(). Clearing the flag right afterwards lets the
        // shown dialog take input again.
        super.show()
        window?.clearFlags(FLAG_NOT_FOCUSABLE)
    }
}
