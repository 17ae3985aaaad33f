package app.viewmodel

import androidx.lifecycle.ViewModelProvider

/**
 * Builds the app's view models, each through its no-argument constructor.
 */
class ViewModelFactory : ViewModelProvider.NewInstanceFactory()
