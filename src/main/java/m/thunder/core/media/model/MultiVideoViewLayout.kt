package m.thunder.core.media.model

import android.graphics.Bitmap
import android.view.View
import app.thunder.core.media.model.VideoViewCoordinate

/**
 * Several videos laid out on one view, over an optional background picture.
 */
class MultiVideoViewLayout(
    var bgBitmap: Bitmap? = null,
    var bgViewPosition: VideoViewCoordinate? = null,
    var view: View? = null,
    var viewId: Int = 0,
    var videoViewPositions: List<VideoViewCoordinate?>? = null
)
