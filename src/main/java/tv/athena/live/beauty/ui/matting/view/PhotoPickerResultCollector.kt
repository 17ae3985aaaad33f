package tv.athena.live.beauty.ui.matting.view

import kotlinx.coroutines.flow.FlowCollector
import app.beauty.util.BeautyLog

/**
 * Forwards picker results to the fragment.
 */
internal class PhotoPickerResultCollector(private val fragment: MattingMineListFragment): FlowCollector<List<String>?> {

    override suspend fun emit(value: List<String>?) {
        BeautyLog.logInfo(MattingMineListFragment.TAG, "collectPhotoPickerResult: $value")
        // Skips the null each picker flow starts with.
        value?.apply { fragment.handlePhotoPickerResult(value) }
    }

}
