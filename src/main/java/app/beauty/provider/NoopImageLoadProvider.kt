/*
 * Implements IImageLoadProvider without loading anything: every load, loadGif, loadThumbnail and
 * preload overload returns at once, leaving the ImageView untouched and ignoring any default or
 * error resource IDs.
 */
package app.beauty.provider

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import tv.athena.live.beauty.core.api.IImageLoadProvider

class NoopImageLoadProvider : IImageLoadProvider {
    override fun load(url: String?, imageView: ImageView) {
    }

    override fun load(url: String?, imageView: ImageView, defaultId: Int) {
    }

    override fun load(url: String?, imageView: ImageView, defaultId: Int, errorId: Int) {
    }

    override fun load(url: String?, imageView: ImageView, defaultDrawable: Drawable?) {
    }

    override fun loadGif(gifUrl: String?, imageView: ImageView) {
    }

    override fun loadGif(gifUrl: String?, imageView: ImageView, defaultId: Int, errorId: Int) {
    }

    override fun loadThumbnail(url: String?, imageView: ImageView, path: String?, version: Int?) {
    }

    override fun preload(context: Context, url: String?) {
    }

    override fun preload(context: Context, url: String?, width: Int, height: Int) {
    }

    /**
     * Completes at once without suspending and returns null, so callers awaiting a Drawable from
     * either overload must handle a missing image.
     */
    override suspend fun submitGetDrawable(context: Context, url: String?, width: Int, height: Int): Drawable? {
        return null
    }

    override suspend fun submitGetDrawable(context: Context, url: String?): Drawable? {
        return null
    }
}
