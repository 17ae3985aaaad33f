/*
 * Shows one policy page full screen inside a dialog, with its title and URL taken from the
 * fragment's arguments and the page loaded in a WebView. Every web request is first offered to
 * GslbDnsInterceptor. Links to the privacy policy or user license open a new policy dialog instead
 * of navigating in place. Once the activity exists, the dialog window is stretched to the display
 * size, and the back button dismisses it.
 */
package com.yy.mshowpro.homepage.policy

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import app.http.cookie.GslbDnsInterceptor
import app.ui.binding.HomePolicyBinding
import app.policy.policyTitle
import app.policy.policyUri
import app.policy.showPolicyDialog
import com.yy.mshowpro.R
import tv.athena.klog.api.KLog

class PolicyDialogFragment : DialogFragment() {

    /**
     * Runs after onCreateDialog, so the dialog and its window exist; a display size of 1080x2340
     * sets the window width to 1080 and the height to 2340.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.run {
            val window: Window? = window
            val display: Display? = window?.windowManager?.defaultDisplay
            if (display != null) {
                val size = Point()
                // Store dimensions of the screen in `size`
                display.getSize(size)
                window?.attributes?.let {
                    it.width = size.x
                    it.height = size.y
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.DialogAsFakeFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val viewBinding = HomePolicyBinding.inflate(inflater)
        // Without arguments, the WebView is neither configured nor loaded, and only the back
        // button is wired.
        arguments?.run {
            viewBinding.title.text = policyTitle
            viewBinding.webview.apply {
                settings.apply {
                    // 设置此属性，可任意比例缩放
                    useWideViewPort = true
                    loadWithOverviewMode = true
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                }
                webViewClient = object : WebViewClient() {
                    // Called for every resource, not only the top page; a null response lets the
                    // WebView fetch the resource itself.
                    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                        val response = GslbDnsInterceptor().shouldInterceptRequest(view, request)
                        KLog.i("shouldInterceptRequest", "response: ${response?.toString()}")
                        return response
                    }

                    // Matching is by substring, and privacy-policy is checked first, so a URL
                    // containing both keys opens the privacy dialog. Returning true keeps this
                    // WebView from loading the link, while any other URL returns false and loads
                    // here.
                    override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
                        KLog.i("Policy", "should override: $url")
                        if (url.contains("privacy-policy")) {
                            this@PolicyDialogFragment.showPolicyDialog(this@PolicyDialogFragment.getString(R.string.privacy_policy), url)
                            return true
                        }
                        if (url.contains("user-license")) {
                            this@PolicyDialogFragment.showPolicyDialog(this@PolicyDialogFragment.getString(R.string.user_license), url)
                            return true
                        }
                        return false
                    }
                }
            }
            viewBinding.webview.loadUrl(policyUri ?: "")
        }
        viewBinding.back.setOnClickListener { dismiss() }
        return viewBinding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            getProcessName(context)
        }
    }

    /**
     * Calls the static ActivityThread.currentProcessName through reflection; any exception,
     * including a null result failing the String cast, is printed and leaves null.
     */
    fun getProcessName(context: Context?): String? {
        var pname: String? = null
        try {
            // method to get process name from a pre-defined special class
            val activityThreadClz = Class.forName("android.app.ActivityThread")
            pname = activityThreadClz.getDeclaredMethod("currentProcessName").invoke(null) as String
            KLog.i("showPolicy", "dd $pname")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return pname
    }
}
