package app.annotation

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.config.callback.Reporter
import app.config.model.AppInfo
import app.config.model.EnvConfig
import app.config.model.LanguageInfo
import app.config.model.UserSession
import app.time.ServerTimeSource

object DependencyHolder : AppDependencies {

    // Must be set before any dependency is read
    lateinit var mInjectsProvider: AppDependencies

    override val viewModelFactory: ViewModelProvider.Factory
        get() = mInjectsProvider.viewModelFactory

    override val urlConfig: EnvConfig
        get() = mInjectsProvider.urlConfig

    override val localeInfo: LanguageInfo
        get() = mInjectsProvider.localeInfo

    override val configProvider: UserSession
        get() = mInjectsProvider.configProvider

    override val appInfo: AppInfo
        get() = mInjectsProvider.appInfo

    override val storageProvider: Reporter
        get() = mInjectsProvider.storageProvider

    override val activity: FragmentActivity
        get() = mInjectsProvider.activity

    override val timeSource: ServerTimeSource
        get() = mInjectsProvider.timeSource
    override val application: Application
        get() = mInjectsProvider.application
}
