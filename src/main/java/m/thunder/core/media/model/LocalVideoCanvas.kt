package m.thunder.core.media.model

import android.view.View

/**
 * The view a local preview or a remote uid's video is drawn into.
 */
class LocalVideoCanvas(
    var view: View? = null,
    var renderMode: Int = 0,
    var uid: String? = null,
    var channelId: Int = 0
)
