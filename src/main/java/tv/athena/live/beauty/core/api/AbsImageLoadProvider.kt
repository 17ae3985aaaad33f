/*
 * Base image loader whose loadThumbnail does nothing, so subclasses supply every other
 * IImageLoadProvider method.
 */
package tv.athena.live.beauty.core.api

import android.widget.ImageView
import androidx.annotation.Keep

@Keep
abstract class AbsImageLoadProvider : IImageLoadProvider {
    override fun loadThumbnail(
        url: String?,
        imageView: ImageView,
        thumbnailUrl: String?,
        placeholder: Int?
    ) {

    }
}
