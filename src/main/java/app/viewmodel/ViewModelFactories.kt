package app.viewmodel

import androidx.lifecycle.ViewModelProvider
import app.annotation.DependencyHolder

/**
 * The factory the update dialogs build their view models with: the app's one.
 */
object ViewModelFactories {
    fun factory(): ViewModelProvider.Factory = DependencyHolder.viewModelFactory
}
