package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the app's view models: one with an Application argument gets the application, any other
 * its no-argument constructor.
 */
class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val app = app.annotation.DependencyHolder.getApplication()
        val withApp = modelClass.constructors.firstOrNull {
            it.parameterTypes.size == 1 && it.parameterTypes[0].isAssignableFrom(app.javaClass)
        }
        return if (withApp != null) modelClass.cast(withApp.newInstance(app))!! else super.create(modelClass)
    }
}
