/*
 * Remembers in SharedPreferences the app version on which the prompt policy was last agreed, and
 * exposes as LiveData whether the current version counts as agreed. The Application and version
 * are read from DependencyHolder when the object initializes, so a provider must be set before
 * first use.
 */
package home.policy

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.annotation.DependencyHolder
import tv.athena.klog.api.KLog

object PromptPolicyStore {

    private val appContext: Application = DependencyHolder.application
    private val appVersion: String = DependencyHolder.appInfo.version
    /**
     * Seeded from preferences during initialization. It must stay below appContext and appVersion,
     * because isVersionAgreed reads both and they would still be null if declared later.
     */
    private val policyAgreed: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>(isVersionAgreed())
    val policyAgreedData: LiveData<Boolean> = policyAgreed

    private val preferences: SharedPreferences
        get() = appContext.getSharedPreferences("Home", Context.MODE_PRIVATE)

    private fun saveLastLaunchVersion(lastPromptPolicyAgreedVersion: String) {
        preferences.edit()
            .putString("LAST_PROMPT_POLICY_AGREED_VERSION", lastPromptPolicyAgreedVersion)
            .apply()
         KLog.i("Homepage","save last launch version: $lastPromptPolicyAgreedVersion")
    }

    /**
     * Returns null when nothing was ever saved, so on a fresh install isVersionAgreed is false.
     */
    private fun readLastLaunchVersion(): String?  =
        preferences.getString("LAST_PROMPT_POLICY_AGREED_VERSION", null).apply {
             KLog.i("Homepage","read last launch version: $this")
        }

    // The policy counts as agreed only for the version it was agreed on
    fun isVersionAgreed() = readLastLaunchVersion() == appVersion

    /**
     * false is ignored, so agreement can't be withdrawn here and the LiveData only ever becomes
     * true. setting value must happen on the main thread, since LiveData.setValue throws
     * otherwise.
     */
    fun setPolicyAgreed(agreed: Boolean){
        if (agreed){
            KLog.i("Homepage","set prompt policy agreed")
            saveLastLaunchVersion(appVersion)
            policyAgreed.value = agreed
        }
    }

}
