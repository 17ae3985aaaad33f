/*
 * ViewModel that exposes the repository's progressState LiveData as updateState. Each read goes
 * back to AppUpdateRepository.instance, so the ViewModel holds no state of its own.
 */
package app.update.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.yy.mshowpro.flavor.update.AppUpdateRepository

class UpdateStateViewModel: ViewModel() {

    private val repository: AppUpdateRepository
        get() = AppUpdateRepository.instance

    val updateState: MutableLiveData<UpdateState>
        get() = repository.progressState
}
