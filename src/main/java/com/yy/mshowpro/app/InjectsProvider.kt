/*
 * Supplies the app-wide dependencies behind AppDependencies as a single object.
 * MshowProApplication sets the application and environment in its onCreate, and MainActivity sets
 * the activity in its onCreate. The getters hand these back, together with a view-model factory, a
 * reporter and a time source that are built lazily. The lateinit getters throw
 * UninitializedPropertyAccessException if read before their setter has run, so getActivity works
 * only after a MainActivity has been created.
 */
package com.yy.mshowpro.app

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.yy.mshowpro.app.auth.Account
import com.yy.mshowpro.app.base.info.device.Device
import app.annotation.AppDependencies
import app.config.model.AppInfo
import app.config.model.EnvConfig
import app.config.model.LanguageInfo
import app.config.model.UserSession
import app.config.callback.Reporter
import app.time.ServerTimeSource
import app.viewmodel.ViewModelFactory
import app.init.config.AppConfigHolder
import app.init.info.AppVersionInfo
import app.init.stats.StatsReporterImpl

object InjectsProvider : AppDependencies {

    private lateinit var application: Application
    private lateinit var activity: FragmentActivity
    private lateinit var environment: EnvConfig
    /**
     * LazyThreadSafetyMode.NONE builds the factory without locking, which assumes the first read
     * comes from a single thread.
     */
    private val appViewModelFactory by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelFactory()
    }
    /**
     * The default synchronized lazy builds at most one StatsReporterImpl, even when the first
     * access is concurrent.
     */
    private val statistics by lazy {
        StatsReporterImpl()
    }
    private val appConfig by lazy {
        AppConfigHolder().getAppId()
    }

    fun setApplication(app: Application) {
        application = app
    }

    fun setActivity(act: FragmentActivity) {
        activity = act
    }

    fun setEnvironment(env: EnvConfig) {
        environment = env
    }

    override fun getApplication(): Application = application
    override fun getViewModelFactory(): ViewModelFactory = appViewModelFactory
    override fun getUrlConfig(): EnvConfig = environment
    override fun getLocaleInfo(): LanguageInfo = Device
    override fun getAppInfo(): AppInfo = AppVersionInfo
    override fun getConfigProvider(): UserSession {
        return Account
    }
    override fun getStorageProvider(): Reporter = statistics
    /**
     * Returns the activity set most recently, since each MainActivity.onCreate overwrites it.
     */
    override fun getActivity(): FragmentActivity = activity
    override fun getTimeSource(): ServerTimeSource = appConfig
}
