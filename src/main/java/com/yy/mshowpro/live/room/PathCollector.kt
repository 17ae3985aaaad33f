/*
 * Logs each list of picked file paths under the LiveRoom tag, then forwards it unchanged to the
 * gallery request's result flow.
 */
package com.yy.mshowpro.live.room

import kotlinx.coroutines.flow.FlowCollector
import tv.athena.klog.api.KLog
import tv.athena.live.beauty.core.api.IPhotoGalleryPickerProvider

class PathCollector(private val param: IPhotoGalleryPickerProvider.GalleryIntentParam) : FlowCollector<List<String>> {

    override suspend fun emit(paths: List<String>) {
        KLog.i("LiveRoom", "filepath: $paths")
        param.resultFlow.emit(paths)
    }

}
