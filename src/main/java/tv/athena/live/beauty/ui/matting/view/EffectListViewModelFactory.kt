/*
 * Builds the list ViewModel from the fragment's context and component ViewModel. The fragment only
 * installs this factory when both are non-null, so the assertions hold there.
 */
package tv.athena.live.beauty.ui.matting.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.athena.live.beauty.ui.matting.viewmodel.MattingEffectListViewModel

/**
 * FactoryClass: 素材列表Fragment
 */

internal class EffectListViewModelFactory(private val fragment: MattingMineListFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MattingEffectListViewModel(
        fragment.beautyContext!!, fragment.componentViewModel!!,
    ) as T
}
