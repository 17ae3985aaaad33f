/*
 * Declares the app-wide dependencies that DependencyHolder forwards to once a provider is set.
 * They cover locale, app and URL configuration, view models, the current activity, the user
 * session, the reporter, the server time source and the Application.
 */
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
    fun getLocaleInfo(): LanguageInfo
    fun getAppInfo(): AppInfo
    fun getUrlConfig(): EnvConfig
    fun getViewModelFactory(): ViewModelProvider.Factory
    fun getActivity(): FragmentActivity
    fun getConfigProvider(): UserSession
    fun getStorageProvider(): Reporter
    fun getTimeSource(): ServerTimeSource
    fun getApplication(): Application
}
