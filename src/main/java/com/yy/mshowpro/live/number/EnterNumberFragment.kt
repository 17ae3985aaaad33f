/*
 * Runs a screen for typing a six-digit number and joining the live room it names. A hidden
 * EditText feeds the view model, which acts as the text watcher. The view model's digits LiveData
 * repaints six digit views and enables the enter button only at length six. Pressing enter checks
 * the network and uid, then queries under a loading dialog with a 5 second timeout. On success it
 * navigates to the room; otherwise it shows a dialog and reopens the keyboard. The
 * hideKeyboardOnPause flag links the enter path and onPause.
 */
package com.yy.mshowpro.live.number

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.getSystemService
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.LiveNumberFragmentBinding
import app.annotation.DependencyHolder
import app.live.nav.number.LiveNumberFragmentDirections
import app.live.nav.number.QueryProgramError
import app.live.nav.number.QueryProgramIdle
import app.live.nav.number.QueryProgramSuccess
import app.permission.PermissionHelper
import app.dialog.showTextDialog
import app.ui.window.applyStatusBarHeight
import com.yy.mshowpro.R
import com.yy.mshowpro.framework.dialog.LoadingDialog
import com.yy.mshowpro.framework.fragment.BaseFragment
import com.yy.mshowpro.live.data.ConnectLiveRoomRepositoryType
import com.yy.mshowpro.live.data.JoinLiveInfo
import com.yy.mshowpro.live.room.type.EntryFromEnterNumber
import app.ui.dpToPx
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull
import tv.athena.klog.api.KLog
import tv.athena.util.NetworkUtils

class EnterNumberFragment : BaseFragment() {

  private val application = DependencyHolder.application
  private val viewModel: EnterNumberViewModel by viewModels {
    DependencyHolder.viewModelFactory
  }
  /**
   * Kept so hideKeyboard can use its window token; while still null, hideKeyboard does nothing.
   */
  private var digitInput: EditText? = null

  override fun onResume() {
    super.onResume()
  }

  /**
   * Cleared only on a successful query, just before navigating, so the onPause caused by entering
   * the room leaves the keyboard alone; no code here sets it back to true.
   */
  private var hideKeyboardOnPause = true

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val binding = LiveNumberFragmentBinding.inflate(inflater)
    val context = inflater.context

    // Added in order, so view i shows character i of the digits string.
    val digitViews = createDigitViews(context)
    digitViews.forEach {
      binding.liveNumberDigits.addView(it)
    }
    binding.liveNumberDigits.setOnClickListener {
      binding.liveNumberInput.requestFocus()
      showKeyboard()
    }

    // Example: digits "123" fills and enables views 0 to 2, clears and disables views 3 to 5, and
    // leaves enter disabled because the length is 3, not 6.
    viewModel.getDigits().observe(viewLifecycleOwner) {
      digitViews.forEachIndexed { i, v ->
        if (i < it.length) {
          v.text = it[i].toString()
          v.isEnabled = true
        } else {
          v.text = ""
          v.isEnabled = false
        }
      }
      binding.liveNumberEnter.isEnabled = it.length == 6
    }

    digitInput = binding.liveNumberInput

    // Every edit to the hidden input reaches the view model and returns through getDigits.
    binding.liveNumberInput.addTextChangedListener(viewModel)

    // 回车入口按钮的动作
    binding.liveNumberEnter.setOnClickListener {
      // The block suspends while the fragment is not resumed. The button is disabled first so
      // repeated taps cannot start a second query, and each path below re-enables it.
      lifecycleScope.launchWhenResumed {
        KLog.i(TAG, "liveNumberEnter disabled")
        binding.liveNumberEnter.isEnabled = false
        // A uid of 0 is handled like a missing network: the dialog appears with the keyboard
        // hidden, which is then shown again.
        if (!NetworkUtils.isNetworkAvailable(application) || userUid == 0L) {
          withKeyboardAutoHideShow {
            this@EnterNumberFragment.showTextDialog(
              getString(R.string.live_enter_num_network_error, "-4"), gravity = Gravity.CENTER
            )
          }
          KLog.i(TAG, "liveNumberEnter enabled")
          binding.liveNumberEnter.isEnabled = true
          return@launchWhenResumed
        }
        hideKeyboard()
        // loading 对话框
        val loadingDialog = LoadingDialog()
        // runCatching keeps a failing show or dismiss from aborting the query.
        runCatching {
          KLog.i(TAG, "show loading")
          loadingDialog.show(parentFragmentManager, "loading")
        }
        // Yields null if queryProgram takes longer than 5000 ms, and the null branch below reports
        // that as a timeout.
        val result = withTimeoutOrNull(5000) {
          viewModel.queryProgram()
        }
        val resultSimpleName = result?.javaClass?.simpleName
        KLog.i(TAG, "query program result: $resultSimpleName")
        runCatching {
          loadingDialog.dismiss()
          KLog.i(TAG, "loading dismissed")
        }
        // Throws if the coroutine was cancelled meanwhile, so no dialog, navigation or re-enable
        // happens after that.
        ensureActive()
        KLog.i(TAG, "EnterNumberFragment lifecycleState: ${lifecycle.currentState}")
        when (result) {
          is QueryProgramSuccess -> {
            // 进房时 onPause 不再隐藏键盘
            hideKeyboardOnPause = false
            // cid and programId both take program.begin, and hummerRoomId takes program.end.
            navigateSafely(
              LiveNumberFragmentDirections.liveNumberToRoom(
                JoinLiveInfo(
                  cid = result.program.begin,
                  programId = result.program.begin,
                  hummerRoomId = result.program.end,
                  entryType = EntryFromEnterNumber,
                  connectType = ConnectLiveRoomRepositoryType.INTENT,
                )
              )
            )
          }
          is QueryProgramIdle -> {
            this@EnterNumberFragment.showTextDialog(
              getString(R.string.live_enter_num_program_not_found), gravity = Gravity.CENTER
            )
            showKeyboard()
          }
          is QueryProgramError -> {
            this@EnterNumberFragment.showTextDialog(
              getString(R.string.live_enter_num_network_error, result.errorCode),
              gravity = Gravity.CENTER
            )
            showKeyboard()
          }
          null -> {
            // null 则超时
            this@EnterNumberFragment.showTextDialog(
              getString(R.string.live_enter_num_timeout_error), gravity = Gravity.CENTER
            )
            showKeyboard()
          }
        }
        // Receives the raw result, including null on timeout, after the matching dialog or
        // navigation has been started.
        viewModel.onQueryResult(result)
        KLog.i(TAG, "liveNumberEnter enabled")
        binding.liveNumberEnter.isEnabled = true
      }
    }

    binding.liveNumberBack.setOnClickListener {
      findNavController().navigateUp()
    }

    applyStatusBarHeight(binding.baseStatusBarGuideline)

    return binding.root
  }

  override fun onPause() {
    super.onPause()
    if (hideKeyboardOnPause) {
      hideKeyboard()
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    PermissionHelper.onPermissionResult(requestCode, permissions, grantResults)
  }

  private fun hideKeyboard() {
    KLog.i(TAG, "hideKeyboard ")
    digitInput?.let {
      context?.getSystemService<InputMethodManager>()
        ?.hideSoftInputFromWindow(it.windowToken, 0)
    }
  }

  /**
   * Unlike hideKeyboard, this does not depend on digitInput and works whenever a context is
   * attached.
   */
  private fun showKeyboard() {
    KLog.i(TAG, "showKeyboard ")
    context?.getSystemService<InputMethodManager>()
      ?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
  }

  /**
   * The keyboard is shown only after block returns, so it stays hidden while the suspending block
   * runs.
   */
  private suspend fun withKeyboardAutoHideShow(block: suspend () -> Unit) {
    hideKeyboard()
    block()
    showKeyboard()
  }

  /**
   * Each view is 35 dp wide and fills the parent's height, with a bottom compound drawable below
   * the text.
   */
  private fun createDigitViews(context: Context): List<TextView> {
    return List(6) {
      TextView(context).apply {
        textSize = 50f
        setTextColor(Color.WHITE)
        layoutParams = ViewGroup.LayoutParams(35f.dpToPx, ViewGroup.LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.live_number_digit_bottom_selector)
      }
    }
  }

  /**
   * Read from configProvider on each access, so a changed uid is seen on the next tap.
   */
  val userUid: Long
      get() {
        return DependencyHolder.configProvider.uid
      }

}

private const val TAG = "EnterNumber"
