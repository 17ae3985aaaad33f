package lib.android.tool.toast

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.annotation.StringRes
import app.http.util.RuntimeInfo

/**
 * Toasts, the clipboard and a log line for the app screens, on the application context that the
 * start puts into RuntimeInfo. Toasts may be asked for from any thread; they are shown on the main
 * one.
 */
object ClipboardHelper {
    private const val TAG = "ClipboardHelper"

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun showToast(@StringRes resId: Int) {
        showTips(resId, null, 0, 0)
    }

    fun show(@StringRes resId: Int) {
        showToast(resId)
    }

    /**
     * A null gravity keeps the system's toast position.
     */
    fun showTips(@StringRes resId: Int, gravity: Int?, xOffset: Int, yOffset: Int) {
        val context = RuntimeInfo.sAppContext
        mainHandler.post {
            Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).apply {
                if (gravity != null) {
                    setGravity(gravity, xOffset, yOffset)
                }
            }.show()
        }
    }

    fun copyToClipboard(text: String) {
        val clipboard = RuntimeInfo.sAppContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    fun log(msg: String) {
        Log.i(TAG, msg)
    }
}
