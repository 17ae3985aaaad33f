/*
 * Forwards every AppDependencies call to a single provider held in a lateinit field, so the rest
 * of the app reaches its dependencies through one object. setProvider must run before any getter
 * or property is read; otherwise Kotlin throws UninitializedPropertyAccessException. Each property
 * and alias calls the matching getter, which asks the provider again on every read, so nothing is
 * cached here.
 */
package app.annotation

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.config.callback.Reporter
import app.config.model.AppInfo
import app.config.model.EnvConfig
import app.config.model.LanguageInfo
import app.config.model.UserSession
import app.time.ServerTimeSource

/**
 * Answers every reader of the app's dependencies from the provider that the start sets; callers
 * read them as properties, as getters, through `instance` and under the older names.
 */
object DependencyHolder : AppDependencies {

    // Must be set before any dependency is read
    lateinit var mInjectsProvider: AppDependencies

    /**
     * Returns the object itself, so Java code can reach it through getInstance() as well as
     * INSTANCE.
     */
    val instance: DependencyHolder
        get() = this

    /**
     * A later call replaces the provider, and every following read goes to the new one.
     */
    fun setProvider(provider: AppDependencies) {
        mInjectsProvider = provider
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory = mInjectsProvider.getViewModelFactory()

    override fun getUrlConfig(): EnvConfig = mInjectsProvider.getUrlConfig()

    override fun getLocaleInfo(): LanguageInfo = mInjectsProvider.getLocaleInfo()

    override fun getConfigProvider(): UserSession = mInjectsProvider.getConfigProvider()

    override fun getAppInfo(): AppInfo = mInjectsProvider.getAppInfo()

    override fun getStorageProvider(): Reporter = mInjectsProvider.getStorageProvider()

    override fun getActivity(): FragmentActivity = mInjectsProvider.getActivity()

    override fun getTimeSource(): ServerTimeSource = mInjectsProvider.getTimeSource()

    override fun getApplication(): Application = mInjectsProvider.getApplication()

    val viewModelFactory: ViewModelProvider.Factory
        @JvmName("viewModelFactory") get() = getViewModelFactory()

    val urlConfig: EnvConfig
        @JvmName("urlConfig") get() = getUrlConfig()

    val environment: EnvConfig
        get() = getUrlConfig()

    val localeInfo: LanguageInfo
        @JvmName("localeInfo") get() = getLocaleInfo()

    val configProvider: UserSession
        @JvmName("configProvider") get() = getConfigProvider()

    val loginInfo: UserSession
        get() = getConfigProvider()

    fun currentUser(): UserSession = getConfigProvider()

    val appInfo: AppInfo
        @JvmName("appInfo") get() = getAppInfo()

    val storageProvider: Reporter
        @JvmName("storageProvider") get() = getStorageProvider()

    val activity: FragmentActivity
        @JvmName("activity") get() = getActivity()

    val timeSource: ServerTimeSource
        @JvmName("timeSource") get() = getTimeSource()

    /**
     * Despite its name, it returns the ServerTimeSource, the same object as timeSource.
     */
    val appInfoProvider: ServerTimeSource
        get() = getTimeSource()

    val application: Application
        @JvmName("application") get() = getApplication()

    /**
     * Returns the provider's Application typed as a Context, and it throws like every other getter
     * if no provider is set.
     */
    fun getContext(): Context = getApplication()
}
