/*
 * Stand-in for part of the sign-in SDK (com.yy.udbauth; a sign-in service, not rebuilt): makes the verification page's
 * WebView safe by removing the JavaScript interfaces that old WebViews add on their own.
 */
package com.yy.udbauth.utils;

import android.webkit.WebView;

public class JsUtils {
    public static void checkWebView(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
