/*
 * Opens the image picker for a gallery request once the fragment's permission check passes. It
 * then relays each list of paths from the fragment's picked-images flow to that request through a
 * PathCollector.
 */
package com.yy.mshowpro.live.room

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import tv.athena.live.beauty.core.api.IPhotoGalleryPickerProvider

class GalleryPickerProvider(private val fragment: LiveRoomFragment) : IPhotoGalleryPickerProvider {
    override fun startGalleryIntent(param: IPhotoGalleryPickerProvider.GalleryIntentParam) {
        fragment.lifecycleScope.launch {
            val checkPermission = fragment.doEnExternalPermission()
            // When the check returns false, no picker is launched and the request never receives a
            // result.
            if(checkPermission) {
                fragment.pickImageLauncher.launch("image/*")
                // forward the paths picked by the launcher to the caller
                fragment.lifecycleScope.launch {
                    // collect suspends while the flow is active, so it runs in its own coroutine,
                    // which lifecycleScope cancels along with the fragment.
                    fragment.pickedImagesFlow.collect(PathCollector(param))
                }
            }
        }
    }

}
