/*
 * Host-supplied image loader that fills ImageViews from URLs, optionally sized or given a drawable
 * or resource placeholder. It also loads GIFs, fetches drawables inside coroutines and preloads
 * through a Context. Every method accepts a null url, so implementations must cope with one.
 */
package tv.athena.live.beauty.core.api

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.util.concurrent.ExecutionException

interface IImageLoadProvider {

    fun load(url: String?, imageView: ImageView, placeholder: Drawable?)

    fun load(url: String?, imageView: ImageView, width: Int, height: Int)

    fun load(url: String?, imageView: ImageView)

    fun load(url: String?, imageView: ImageView, placeholder: Int)

    /**
     * thumbnailUrl and placeholder default to null, so a bare url-and-view call is valid.
     */
    fun loadThumbnail(url: String?, imageView: ImageView, thumbnailUrl: String? = null, placeholder: Int? = null)

    fun loadGif(url: String?, imageView: ImageView, width: Int, height: Int)

    fun loadGif(url: String?, imageView: ImageView)

    @Throws(InterruptedException::class, ExecutionException::class)
    suspend fun submitGetDrawable(context: Context, url: String?): Drawable?

    @Throws(InterruptedException::class, ExecutionException::class)
    suspend fun submitGetDrawable(context: Context, url: String?, width: Int, height: Int): Drawable?

    fun preload(context: Context, url: String?)

    /**
     * Sized variant of preload, taking the same width and height pair as the sized load.
     */
    fun preload(context: Context, url: String?, width: Int, height: Int)

}
