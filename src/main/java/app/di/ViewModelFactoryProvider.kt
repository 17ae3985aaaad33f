package app.di

import androidx.lifecycle.ViewModelProvider
import app.annotation.DependencyHolder

/**
 * The app's view model factory for the live room's dialogs.
 */
object ViewModelFactoryProvider {
    fun provideFactory(): ViewModelProvider.Factory = DependencyHolder.viewModelFactory
}
