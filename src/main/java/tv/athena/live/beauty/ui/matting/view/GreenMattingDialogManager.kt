/*
 * Builds confirm-dialog configs for the green-matting prompts from string and colour resources.
 * Both prompts go through showConfirmDialog, which suspends the caller until
 * GreenMattingConfirmDialogFragment is destroyed. The result is true for confirm and false for
 * cancel. It is null if the dialog closed without a button, and false if it could not be shown at
 * all.
 */
package tv.athena.live.beauty.ui.matting.view

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.beauty.config.ResourceAdapter
import com.yy.mshowpro.R as MattingResources
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import effect.dialog.ConfirmDialogConfig
import kotlinx.coroutines.suspendCancellableCoroutine

object GreenMattingDialogManager {
  private const val TAG = "GreenMattingDialogManager"

  /**
   * Differs from showIdentifyDialog only in its title and message strings. The button texts and
   * the cancel colour are shared, and that colour is set only when a context is available.
   */
  suspend fun showNoGreenDialog(fragmentManager: FragmentManager, adapter: ResourceAdapter): Boolean? {
    val config = ConfirmDialogConfig(
            BeautyInjects.safeContextWrapper.getString(
                    MattingResources.string.bui_special_green_matting_no_green_dialog_title)
                    ).apply {
      positiveColor = adapter.positiveColor
      message = BeautyInjects.safeContextWrapper.getString(MattingResources.string.bui_special_green_matting_no_green_dialog_content)
      positiveText =
              (BeautyInjects.safeContextWrapper.getString(MattingResources.string.bui_special_green_matting_identify_dialog_confirm))
      negativeText =
              BeautyInjects.safeContextWrapper.getString(MattingResources.string.bui_special_green_matting_identify_dialog_cancel)
      BeautyInjects.safeContextWrapper.context?.let {
        negativeColor = ContextCompat.getColor(
                it,
                MattingResources.color.bui_color_common_dialog_btn_cancel
        )
      }
    }
    return showConfirmDialog(fragmentManager, config)
  }


  suspend fun showIdentifyDialog(fragmentManager: FragmentManager, adapter: ResourceAdapter): Boolean? {
    val config = ConfirmDialogConfig(
            BeautyInjects.safeContextWrapper.getString(
                    MattingResources.string.bui_special_green_matting_identify_dialog_title)
                    ).apply {
      positiveColor = adapter.positiveColor
      message = BeautyInjects.safeContextWrapper.getString(MattingResources.string.bui_special_green_matting_identify_dialog_content)
      positiveText =
              (BeautyInjects.safeContextWrapper.getString(MattingResources.string.bui_special_green_matting_identify_dialog_confirm))
      negativeText =
              BeautyInjects.safeContextWrapper.getString(MattingResources.string.bui_special_green_matting_identify_dialog_cancel)
      BeautyInjects.safeContextWrapper.context?.let {
        negativeColor = ContextCompat.getColor(
                it,
                MattingResources.color.bui_color_common_dialog_btn_cancel
        )
      }
    }
    return showConfirmDialog(fragmentManager, config)
  }

  suspend fun showConfirmDialog(
          fragmentManager: FragmentManager,
          config: ConfirmDialogConfig
  ): Boolean? {

    // Showing a fragment after the manager is destroyed or has saved state would fail, so either
    // case returns false without a dialog.
    val fragmentDestroy = fragmentManager.isDestroyed || fragmentManager.isStateSaved
    BeautyLog.logInfo(
            TAG,
            "show confirm dialog, title: ${config.title}, message: ${config.message}, fragmentDestroy=$fragmentDestroy"
    )
    if (fragmentDestroy) {
      BeautyLog.logWarn(TAG, "showConfirmDialogEx: ignore, fragment has destroy")
      return false
    }
    // The continuation goes to the fragment, whose onDestroy resumes it exactly once with the
    // recorded choice.
    val confirmed = suspendCancellableCoroutine<Boolean?> { continuation ->
      val fragment = GreenMattingConfirmDialogFragment()
      fragment.continuation = continuation
      fragment.params = config
      // The tag comes from this object's toString, so every dialog shown by this manager uses the
      // same tag.
      fragment.show(fragmentManager, toString())
    }
    BeautyLog.logInfo(TAG, "confirm dialog result: $confirmed")
    return confirmed
  }

}
