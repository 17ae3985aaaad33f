/*
 * Keeps the home screen's policy-agreement flag in two stores: a boolean in the private "Home"
 * shared preferences, mirrored into an observable LiveData, and the agreement held by
 * PromptPolicyStore. The preference is read once when the ViewModel is built. After that,
 * savePolicyAgreed updates both the preference and the LiveData.
 */
package com.yy.mshowpro.homepage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.annotation.DependencyHolder
import home.policy.PromptPolicyStore
import app.home.nav.ReportTracker
import tv.athena.klog.api.KLog

class HomepageViewModel : ViewModel() {
    private val appContext: Application = DependencyHolder.application

    /**
     * Observers get the stored value at once, and it changes only through savePolicyAgreed.
     */
    private val mutableAgreedState = MutableLiveData<Boolean>().also {
        it.value = readPolicyAgreed()
    }
    val agreedState: LiveData<Boolean>
        get() = mutableAgreedState

    val statistics: ReportTracker by lazy {
        ReportTracker()
    }

    private companion object {
        private const val KEY_IS_POLICY_AGREED = "IS_POLICY_AGREED"
    }

    fun hasAgreedPromptPolicy(): Boolean = getPolicyRepository().isVersionAgreed().also {
        KLog.i("Homepage", "hasAgreedPromptPolicy=$it")
    }

    fun readPolicyAgreed() = getHomePreferences().getBoolean(KEY_IS_POLICY_AGREED, false)

    fun getPolicyRepository() = PromptPolicyStore

    fun getHomePreferences(): SharedPreferences = appContext.getSharedPreferences("Home", Context.MODE_PRIVATE)

    /**
     * Inverts the stored preference rather than the LiveData value, e.g. stored false leads to
     * savePolicyAgreed(true).
     */
    fun togglePolicyAgreed() = savePolicyAgreed(!readPolicyAgreed())

    fun savePolicyAgreed(agreed: Boolean) {
        getHomePreferences()
            .edit()
            .putBoolean(KEY_IS_POLICY_AGREED, agreed)
            .apply()

        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // new value, so readPolicyAgreed called right after returns it.
        mutableAgreedState.value = agreed
    }


    fun setAgreedPromptPolicy(agreed: Boolean) {
        getPolicyRepository().setPolicyAgreed(agreed)
        KLog.i("Homepage", "setAgreedPromptPolicy=$agreed")
    }

}
