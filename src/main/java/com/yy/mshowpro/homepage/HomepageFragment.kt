/*
 * Builds the portrait home screen: it inflates HomeBinding, wires the scan, room-number, feedback
 * and logo taps, and renders the policy line and filing number as tappable span text. The
 * agreement state lives in HomepageViewModel. Its agreedState LiveData sets
 * policyGroup.isSelected, and the scan and number actions read that flag after a network check
 * before they navigate. When the view is first created and the prompt policy was never accepted, a
 * dialog loop runs once the fragment is resumed. It ends only on confirmation. Every tappable
 * phrase goes through applySpanInternal, which pairs a CallbackSpan for the tap with a
 * ColorUnderlineSpan for the look.
 */
package com.yy.mshowpro.homepage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.ui.binding.HomeBinding
import app.annotation.DependencyHolder
import app.home.nav.HomeNavDirections
import app.permission.PermissionHelper
import app.dialog.showContentConfirmDialog
import app.dialog.showNetworkAlert
import app.dialog.showTextDialog
import app.dialog.showTitleContentSubDialog
import app.ui.window.applyStatusBarHeight
import app.ui.window.setActivityFullscreen
import app.cache.BrowserLauncher
import com.yy.mshowpro.R
import com.yy.mshowpro.debuglab.DLabDialogFragment
import com.yy.mshowpro.framework.fragment.BaseFragment
import lib.android.tool.toast.ClipboardHelper
import app.ui.viewLifecycleScope
import kotlinx.coroutines.launch
import tv.athena.klog.api.KLog
import tv.athena.util.NetworkUtils

/**
 * The view model is created lazily and first touched in onCreateView, so the property getters
 * below must not be read before the fragment has a view model store.
 */
class HomepageFragment : BaseFragment() {

    /**
     * Uses the fragment's own viewModelStore with the shared factory, so the view model lives as
     * long as this fragment instance, not the activity.
     */
    private val viewModelLazy = createViewModelLazy(
        HomepageViewModel::class,
        factoryProducer = { DependencyHolder.instance.viewModelFactory },
        storeProducer = { viewModelStore }
    )

    /**
     * Statistics reporter taken from the view model. It gets reportClick on each view creation and
     * reportExposure on each number-entry tap.
     */
    private val policyState
        get() = viewModel.statistics

    private val viewModel: HomepageViewModel
        get() = viewModelLazy.value

    private val isDebugBuild
        get() = DependencyHolder.instance.urlConfig.isDebuggable

    private val channelName
        get() = DependencyHolder.instance.appInfo.channel

    private val policyContentPart1
        get() = getString(R.string.home_policy_dialog_content_part1)

    /**
     * Rebuilt on every read. The text is p1..p5 joined, and only p2 and p4 become links. Example:
     * if p1 has 10 chars and p2 has 6, the first link spans 10 until 16. The context null check
     * skips the browser once the fragment is detached.
     */
    private val policyContent
        get() = run {
        val p1 = getString(R.string.home_policy_dialog_content_part1_1)
        val p2 = getString(R.string.home_policy_dialog_content_part2)
        val p3 = getString(R.string.home_policy_dialog_content_part3)
        val p4 = getString(R.string.home_policy_dialog_content_part4)
        val p5 = getString(R.string.home_policy_dialog_content_part5)
        val ss = SpannableString(p1 + p2 + p3 + p4 + p5)
        ss.applyClickableSpan(
            Color.BLUE,
            start = p1.length,
            end = p1.length + p2.length
        ) {
            context?.let {
                BrowserLauncher.openUrl(
                    it,
                    "https://product.example/user-license-domestic-cn.html"
                )
            }
        }
        ss.applyClickableSpan(
            Color.BLUE,
            start = (p1.length + p2.length + p3.length),
            end = (p1.length + p2.length + p3.length + p4.length),
        ) {
            context?.let {
                BrowserLauncher.openUrl(
                    it,
                    "https://product.example/privacy-policy-domestic-cn-2023.html"
                )
            }
        }
        ss
    }

    /**
     * Each read returns a fresh lambda, so callers write showNoticeNeedAgreePolicy() to build and
     * run it at once. The dialog waits until the fragment is resumed, and the lambda returns Unit
     * so it fits a () -> Unit slot.
     */
    private val showNoticeNeedAgreePolicy
        get() = {
            lifecycleScope.launchWhenResumed {
                this@HomepageFragment.showTextDialog(
                    getString(R.string.home_need_select_policy_notice_content),
                    getString(R.string.home_need_select_policy_notice_confrim),
                )
            }
            Unit
        }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 首页只允许竖向显示
        hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Inflated without a parent, so the root gets no layout params from container.
        val binding = HomeBinding.inflate(inflater)

        // 埋点, 首页点击
        policyState.reportClick()

        // 扫一扫
        binding.scanQrCode.setOnClickListener { onScanClick(binding) }

        // 直播间号
        binding.enterLiveNumber.setOnClickListener { onNumberClick(binding) }

        // 意见反馈
        binding.feedback.setOnClickListener(::onFeedbackClick)

        // 观察用户协议同意状态
        viewModel.agreedState.observe(
            viewLifecycleOwner,
            { isAgreed -> updateAgreedState(binding, isAgreed) }
        )

        // 与用户协议同意相关的交互
        binding.policyIcon.setOnClickListener(::onPolicyToggle)
        // Hides the selection background that LinkMovementMethod would paint behind a tapped link.
        binding.policyText.highlightColor = Color.TRANSPARENT
        setPrivacyText(binding.policyText)

        // 备案号
        setFilingNumber(binding.filingNumber)

        // 分发渠道
        var clickTimesLeftToShowMarketChannel = 5
        // The counter starts at 5 and drops by one per tap. It first goes below zero on the 6th
        // tap, which copies the channel name and resets it to 5, so every 6 taps copy once. It
        // lives only as long as this view.
        binding.mainLogo.setOnClickListener {
            clickTimesLeftToShowMarketChannel--
            if (clickTimesLeftToShowMarketChannel < 0) {
                ClipboardHelper.copyToClipboard(channelName)
                clickTimesLeftToShowMarketChannel = 5
            }
        }

        // debug build 下显示打开 DLab 的入口
        if (isDebugBuild) {
            binding.labIcon.visibility = View.VISIBLE
            binding.labIcon.setOnClickListener(::onLabIconClick)
        }

        // Offsets the guideline by the status bar height, since the screen is drawn fullscreen.
        applyStatusBarHeight(binding.guideline)

        return binding.rootView
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Hands every result to the shared PermissionRouter, which matches it by requestCode. The
        // base class is not called.
        PermissionHelper.PermissionRouter.onPermissionResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so fullscreen comes back after other screens or dialogs
        // change it.
        activity?.setActivityFullscreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 显示隐私政策提示
        if (!viewModel.hasAgreedPromptPolicy()) {
            // Uses the fragment lifecycleScope rather than the view scope. The prompt waits until
            // resumed and is started once per view creation while the policy is unaccepted.
            lifecycleScope.launchWhenResumed {
                showPolicyPromptDialog()
            }
        }
    }

    private fun onLabIconClick(view: View) {
        DLabDialogFragment().show(parentFragmentManager, "dlab")
    }

    /**
     * Comes from DependencyHolder, not from this fragment's own activity reference. It is used for
     * orientation and the network check.
     */
    private val hostActivity: Activity
        get() = DependencyHolder.instance.activity

    // 需已同意用户协议才能进入扫码
    private fun onScanClick(binding: HomeBinding) {
        // The network check runs first. Without a connection, neither navigation nor the agreement
        // notice is shown.
        ensureNetworkOrAlert {
            // Reads the selection flag that updateAgreedState mirrors from agreedState, not the
            // view model directly.
            if (binding.policyGroup.isSelected) {
                // Navigation is deferred until the view lifecycle is resumed, and it is dropped if
                // that view is destroyed first.
                viewLifecycleScope.launchWhenResumed {
                    navigateSafely(HomeNavDirections.homeToScan())
                }
            } else {
                showNoticeNeedAgreePolicy()
            }
        }

    }

    private fun onNumberClick(binding: HomeBinding) {
        // Exposure is reported on every tap, before the network and agreement checks.
        policyState.reportExposure()
        ensureNetworkOrAlert {
            if (binding.policyGroup.isSelected) {
                // Unlike the scan path, this navigates at once within the click.
                navigateSafely(HomeNavDirections.homeToNumber())
            } else {
                showNoticeNeedAgreePolicy()
            }
        }
    }

    private fun onFeedbackClick(view: View) {
        navigateSafely(HomeNavDirections.homeToFeedback())
    }

    class ColorUnderlineSpan(
        private val color: Int,
        private val underline: Boolean
    ) : UnderlineSpan() {
        /**
         * Replaces the paint color outright and sets the underline as requested. With underline
         * false, as applyClickableSpan always passes, the phrase is drawn without an underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = underline
        }
    }

    private fun updateAgreedState(binding: HomeBinding, isAgreed: Boolean) {
        binding.policyGroup.isSelected = isAgreed
    }

    private fun onPolicyToggle(view: View) {
        // Only flips the stored value. The checkbox changes through the agreedState observer, not
        // here.
        viewModel.togglePolicyAgreed()
    }

    private fun setPrivacyText(view: TextView) {
        val p1 = getString(R.string.home_policy_part1)
        val p2 = getString(R.string.home_policy_part2)
        val p3 = getString(R.string.home_policy_part3)
        val p4 = getString(R.string.home_policy_part4)
        val p5 = getString(R.string.home_policy_part5)
        val p6 = getString(R.string.home_policy_part6)
        val p7 = getString(R.string.home_policy_part7)
        val p8 = getString(R.string.home_policy_part8)
        val p9 = getString(R.string.home_policy_part9)
        val p10 = getString(R.string.home_policy_part10)
        val p11 = getString(R.string.home_policy_part11)
        // Semi-transparent white for the connector segments p3, p5 and p7. Their click handlers
        // are empty, so they only change color.
        val rgba = Color.parseColor("#4DFFFFFF")
        val ss = SpannableString(p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + p11)
        // Offsets are running sums of the segment lengths. Example: with lengths p1=4, p2=6, p3=1,
        // this span covers 10 until 11.
        ss.applyClickableSpan(rgba, start = (p1.length + p2.length), end = (p1.length + p2.length + p3.length)) { }
        ss.applyClickableSpan(rgba, start = (p1.length + p2.length + p3.length + p4.length), end = (p1.length + p2.length + p3.length + p4.length + p5.length)) { }
        ss.applyClickableSpan(rgba, start = (p1.length + p2.length + p3.length + p4.length + p5.length + p6.length), end = (p1.length + p2.length + p3.length + p4.length + p5.length + p6.length + p7.length)) { }
        // White links: p2, p4, p6 and p8 open pages in the browser, and p11 navigates in-app.
        // Segments p1, p9 and p10 keep the TextView's own styling.
        ss.applyClickableSpan(
            Color.WHITE,
            start = p1.length,
            end = (p1.length + p2.length)
        ) {
            BrowserLauncher.openUrl(view.context, "https://product.example/user-license-domestic-cn.html")
        }
        ss.applyClickableSpan(
            Color.WHITE,
            start = (p1.length + p2.length + p3.length),
            end = (p1.length + p2.length + p3.length + p4.length),
        ) {
            BrowserLauncher.openUrl(view.context,"https://product.example/privacy-policy-domestic-cn-2023.html")
        }
        ss.applyClickableSpan(
            Color.WHITE,
            start = (p1.length + p2.length + p3.length + p4.length + p5.length),
            end = (p1.length + p2.length + p3.length + p4.length + p5.length + p6.length)
        ) {
            BrowserLauncher.openUrl(view.context,"https://product.example/personal-information-checklist-domestic-cn.html")
        }
        ss.applyClickableSpan(
            Color.WHITE,
            start = (p1.length + p2.length + p3.length + p4.length + p5.length + p6.length + p7.length),
            end = (p1.length + p2.length + p3.length + p4.length + p5.length + p6.length + p7.length + p8.length)
        ) {
            BrowserLauncher.openUrl(view.context, "https://product.example/third-party-information-sharing-list.html")
        }
        ss.applyClickableSpan(
            Color.WHITE,
            start = (p1.length + p2.length + p3.length + p4.length + p5.length + p6.length + p7.length + p8.length + p9.length + p10.length),
            end = (p1.length + p2.length + p3.length + p4.length + p5.length + p6.length + p7.length + p8.length + p9.length + p10.length + p11.length)
        ) {
            navigateSafely(HomeNavDirections.homeToPrivacy())
        }
        view.text = ss
        // Without LinkMovementMethod, the ClickableSpan taps would never reach CallbackSpan.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun ensureNetworkOrAlert(unit: () -> Unit) {
        // Runs the action synchronously when a network is available. Otherwise it shows the alert
        // from a coroutine, because showNetworkAlert is called from a suspend context.
        if (NetworkUtils.isNetworkAvailable(hostActivity)) {
            unit()
        } else {
            lifecycleScope.launch {
                showNetworkAlert()
            }
        }
    }

    private fun setFilingNumber(textView: TextView) {
        val ss = SpannableString("备案号: 粤ICP备10073251号-21A")
        // The whole string, from 0 to its length, is one link. It opens the filing site through an
        // ACTION_VIEW intent rather than BrowserLauncher.
        ss.applyClickableSpan(
            Color.parseColor("#40ffffff"),
            start = 0,
            end = ss.length,
        ) {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://beian.miit.gov.cn")))
        }
        textView.text = ss
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Always passes underline = false, so every link in this fragment is drawn without an
     * underline.
     */
    private fun SpannableString.applyClickableSpan(
        color: Int,
        start: Int,
        end: Int,
        unit: () -> Unit
    ) = applySpanInternal(false, color, this, start, end, unit)

    private fun applySpanInternal(
        underline: Boolean,
        color: Int,
        ss: SpannableString,
        start: Int,
        end: Int,
        unit: () -> Unit
    ): SpannableString {
        // Empty or reversed ranges, such as a segment whose string resource is empty, add no spans
        // and return the string unchanged.
        if (start >= end) return ss
        // The click span and the style span share one range. INCLUSIVE_EXCLUSIVE means the end
        // index itself is not covered.
        ss.setSpan(CallbackSpan(unit), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(ColorUnderlineSpan(color, underline), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

    private suspend fun showPolicyPromptDialog() {
        // Suspends until the dialog is dismissed and returns true only for the confirm button.
        val isConfirmed = this@HomepageFragment.showTitleContentSubDialog(
            title = getString(R.string.home_policy_dialog_title),
            content = policyContentPart1,
            subContent = policyContent,
            confirmText = getString(R.string.home_policy_dialog_confirm),
            cancelText = getString(R.string.home_policy_dialog_cancel),
        )

        KLog.i("Homepage", "showPolicyPromptDialog: isConfirmed=$isConfirmed")
        if (isConfirmed) {
            // Storing the agreement is what stops onViewCreated from prompting again on later
            // views.
            viewModel.setAgreedPromptPolicy(true)
        } else {
            // Declining shows the tips dialog, which then re-prompts, so the two functions
            // alternate until the user confirms.
            showPolicyTipsDialog()
        }
    }

    private suspend fun showPolicyTipsDialog() {
        showContentConfirmDialog(
            title = getString(R.string.home_policy_tips_dialog_title),
            content = getString(R.string.home_policy_tips_dialo_content),
            confirmText = getString(R.string.home_policy_tips_dialo_confirm),
            gravity = Gravity.CENTER
        )

        // Runs after the tips dialog returns and shows the policy prompt again, whatever button
        // closed the tips dialog.
        showPolicyPromptDialog()
    }

    class CallbackSpan(private val unit: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Runs the lambda given to applySpanInternal. The tapped widget is not passed to it.
            unit()
        }
    }
}
