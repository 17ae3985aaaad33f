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

interface AppDependencies {
    val localeInfo: LanguageInfo
    val appInfo: AppInfo
    val urlConfig: EnvConfig
    val viewModelFactory: ViewModelProvider.Factory
    val activity: FragmentActivity
    val configProvider: UserSession
    val storageProvider: Reporter
    val timeSource: ServerTimeSource
    val application: Application
}
