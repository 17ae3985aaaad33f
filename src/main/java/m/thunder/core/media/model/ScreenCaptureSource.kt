/*
 * Wraps a single mutable MediaProjection in a data class.
 */
package m.thunder.core.media.model

import android.media.projection.MediaProjection

data class ScreenCaptureSource(

    var mediaProjection: MediaProjection
)
