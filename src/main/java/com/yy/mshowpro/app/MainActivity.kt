/*
 * Hosts the main screen. Before state is restored it strips saved fragment state, so fragments are
 * not recreated from the bundle. It then marks the window secure, registers itself with
 * InjectsProvider and inflates its layout. Work that needs user consent waits on
 * PromptPolicyStore.policyAgreedData: after onCreate, auto-login starts in the background after a
 * one-second delay and the in-app update starts. After every resume, the update callback's
 * onResume runs under the same wait. The update callback is fetched from UpdateFacade on first
 * use.
 */
package com.yy.mshowpro.app

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.yy.mshowpro.R
import com.yy.mshowpro.app.auth.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.annotation.DependencyHolder
import lib.base.app.common.util.observeUntilMatch
import home.policy.PromptPolicyStore
import app.update3.UpdateFacade
import app.update.callback.UpdateCallback
import tv.athena.klog.api.KLog

class MainActivity : FragmentActivity() {

    companion object {
        private const val TAG = "MainActivity"
    }

    private val mInAppUpdate: UpdateCallback by lazy {
        UpdateFacade.getCallback()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because the superclass restores fragments from this
        // bundle during that call.
        clearFragmentsState(savedInstanceState)
        // FLAG_SECURE blocks screenshots and showing the window on non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        // ColorDrawable(0) is fully transparent, with alpha and all colour channels zero.
        window.setBackgroundDrawable(ColorDrawable(0))
        InjectsProvider.setActivity(this)
		setContentView(R.layout.main_activity)
        KLog.i(TAG, "activity onCreate, version code: ${DependencyHolder.getAppInfo().getBuildCode()}, $this")
        observeUntilMatch(PromptPolicyStore.policyAgreedData, this, true) {
            // this code invoke after policy agreed
            KLog.i(TAG, "onPolicyAgreed")
            // GlobalScope is not tied to this activity, so the login still runs if the activity is
            // destroyed during the delay.
            GlobalScope.launch(Dispatchers.Default) {
                delay(1000)
                Account.autoLogin()
            }
            mInAppUpdate.startUpdate()
        }
    }

    override fun onDestroy() {
        KLog.i(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        KLog.i(TAG, "onPause")
        super.onPause()
    }

    override fun onResume() {
        KLog.i(TAG, "onResume")
        super.onResume()
        // Registered again on each resume, so the update callback is resumed only once the policy
        // has been agreed.
        observeUntilMatch(PromptPolicyStore.policyAgreedData, this, true) {
            mInAppUpdate.onResume()
        }
    }

    fun clearFragmentsState(savedInstanceState: Bundle?) {
        KLog.i(TAG) {
            "savedInstanceState: $savedInstanceState"
        }
        // On a first launch the bundle is null and nothing is removed.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments")
            savedInstanceState.remove("android:fragments")
            // The fragment library keeps its state inside the saved-state registry's bundle.
            savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.remove("android:support:fragments")
            KLog.i(TAG) {
                "savedInstanceState cleaned: $savedInstanceState"
            }
        }
    }
}
