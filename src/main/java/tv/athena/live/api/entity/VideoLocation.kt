package tv.athena.live.api.entity

import androidx.annotation.Keep

/**
 * Where one anchor's video sits in a multi-video layout.
 */
@Keep
class VideoLocation
