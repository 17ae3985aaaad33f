/*
 * Shows a WebView for extra login verification and returns the outcome through a ResultReceiver.
 * startForJs opens a local asset page and runs a given JavaScript call once it loads, and
 * startForUrl opens an external page with all navigation kept in the view. Page script reports
 * back through WebBridge: success sends code 0 with a Bundle and finishes, and onDestroy sends -1
 * when no success was recorded. Face verification requests go to the callback registered in
 * AuthSDK, which answers through onFaceVerifyEnd.
 */
package com.yy.udbauth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.R;

import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.utils.JsUtils;

public class WebAuthActivity extends Activity implements IUdbFaceVerifyResultCallback {
    public static final String TAG = "WebAuthActivity:";
    public WebView mWebView;
    public ImageView loginVerifyBack;
    public TextView mTitleTv;
    /**
     * Taken from the "result_receiver" extra. It gets 0 with a result Bundle on success, or -1
     * with an empty Bundle on any other exit.
     */
    public ResultReceiver mResultReceiver;

    public static final String URL_KEY_UID = "URL_KEY_UID";
    public static final String URL_KEY_CREDIT = "URL_KEY_CREDIT";
    public static final String URL_KEY_JSON = "URL_KEY_JSON";
    public static final String JS_KEY_TOKEN = "JS_KEY_TOKEN";


    public String H5_URL = "file:///android_asset/udb_web_validation.html";
    /**
     * Set before finish so that onDestroy does not also send the cancel code.
     */
    public boolean isSuccess = false;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the activity from a non-Activity context, such as
     * an application context.
     */
    public static void startForJs(Context context, String jsMethod, ResultReceiver resultReceiver) {
        Intent intent = new Intent(context, WebAuthActivity.class);
        intent.putExtra("result_receiver", resultReceiver);
        intent.putExtra("function", jsMethod);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startForUrl(Context context, String url, ResultReceiver resultReceiver) {
        Intent intent = new Intent(context, WebAuthActivity.class);
        intent.putExtra("result_receiver", resultReceiver);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window finishes the activity, and onDestroy reports that as a
        // cancel.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_webauth);
        final Intent intent = getIntent();
        mResultReceiver = intent.getParcelableExtra("result_receiver");
        mTitleTv = findViewById(R.id.loginVerifyTextTitle);
        loginVerifyBack = findViewById(R.id.loginVerifyBack);
        mWebView = findViewById(R.id.loginWebview);
        mTitleTv.setText("需要进一步验证");

        loginVerifyBack.setOnClickListener(v -> {
            AuthSDK.authLog(TAG + "click back btn");
            finish();
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        JsUtils.checkWebView(mWebView);
        final String jsFunction = intent.getStringExtra("function");
        final String urlStr = intent.getStringExtra("url");
        AuthSDK.authLog(TAG + "urlStr:" + urlStr);
        // When both extras are present, the function mode wins.
        if (jsFunction != null) {//加载本地html
            mWebView.setBackgroundColor(0);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // An empty function string loads the page without running anything. Otherwise
                    // a function "start()" becomes the URL "javascript:start()".
                    if (!jsFunction.isEmpty())
                        view.loadUrl("javascript:" + jsFunction);
                }
            });
            mWebView.addJavascriptInterface(new WebBridge(), "WebBridge");
            mWebView.loadUrl(H5_URL);

        } else if (urlStr != null) {//加载第三方网页
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            mWebView.addJavascriptInterface(new WebBridge(), "AndroidJSInterfaceV2");
            String useUrlStr = urlStr;
            // A URL that contains either marker gets &hiddenNav=true appended; other URLs load
            // unchanged.
            if(urlStr.contains("thirdlogin.example") || urlStr.contains("thirdlogin-test.example")) {
                useUrlStr = urlStr + "&hiddenNav=true";
            }
            mWebView.loadUrl(useUrlStr);
        } else {
            // With neither extra the activity closes at once, and onDestroy then sends -1.
            finish();
            AuthSDK.authLog(TAG + "invalid");
        }
    }

    public class WebBridge {

        @android.webkit.JavascriptInterface
        public void invoke(String bridge, String method, String params, String callback) {
            AuthSDK.authLog("xxxx", "xxxxxxx>>  " + bridge + " : " + method + " : " + params);
            if (bridge.equals("ui")) {
                if (method.equals("lgnBindMobileSuccess")) {
                    try {
                        AuthSDK.authLog(TAG + "invoke:" + bridge + ":" + method);
                        Bundle bundle = new Bundle();
                        bundle.putString(URL_KEY_JSON, params);
                        mResultReceiver.send(0, bundle);
                        isSuccess = true;
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AuthSDK.authLog(TAG + "invoke:" + bridge + ":" + method + e.toString());
                    }
                }

                if (bridge.equals("ui") && method.equals("bdFaceVerify")) {

                    // Nothing happens when no face callback is registered. The method name is
                    // passed on so that the callback can tell the two kinds apart.
                    if (AuthSDK.getIUdbFaceVerifyCallback() != null) {
                        AuthSDK.getIUdbFaceVerifyCallback().onFaceVerify(WebAuthActivity.this, method, params, WebAuthActivity.this);
                    }

                }

                if (bridge.equals("ui") && method.equals("txFaceVerify")) {

                    if (AuthSDK.getIUdbFaceVerifyCallback() != null) {
                        AuthSDK.getIUdbFaceVerifyCallback().onFaceVerify(WebAuthActivity.this, method, params, WebAuthActivity.this);
                    }

                }
            }

        }

        @android.webkit.JavascriptInterface
        public void verifyToken(String token, boolean success) {
            AuthSDK.authLog(TAG + "verifyToken:" + success);
            if (success) {
                Bundle bundle = new Bundle();
                bundle.putString(JS_KEY_TOKEN, token);
                mResultReceiver.send(0, bundle);
                isSuccess = true;
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This covers the back button, a touch outside, an invalid start and any other close
        // before success.
        if (!isSuccess) {
            mResultReceiver.send(-1, new Bundle());
            AuthSDK.authLog(TAG + "onDestroy:cancel");
        }
    }

    @Override
    public void onFaceVerifyEnd(boolean success, String type, String data, String callBack) {

        AuthSDK.authLog("WebAuthActivity", "onFaceVerifyEnd-success:" + success + " , type: " + type + " ,params: " + data);
        AuthSDK.authLog("WebAuthActivity", "onFaceVerifyEnd-faceResult:" + callBack);
        // success, type and data are only logged, and the callBack string is loaded into the page
        // as a URL. runOnUiThread keeps the WebView call on the UI thread, whatever thread
        // delivers the result.
        runOnUiThread(() -> mWebView.loadUrl(callBack));

    }
}
