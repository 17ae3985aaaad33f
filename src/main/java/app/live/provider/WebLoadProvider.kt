/*
 * jumpWebPage opens no page; it only passes the URL, inside a fixed message, to
 * ClipboardHelper.log.
 */
package app.live.provider

import lib.android.tool.toast.ClipboardHelper
import tv.athena.live.beauty.core.api.AbsWebLoadProvider

class WebLoadProvider() : AbsWebLoadProvider() {
    override fun jumpWebPage(url: String) {
        ClipboardHelper.log("请对接web跳转: $url")
    }
}
