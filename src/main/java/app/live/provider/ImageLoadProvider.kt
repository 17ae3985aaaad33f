/*
 * Loads images into ImageView targets through Glide, from URLs, local files and GIFs, with
 * optional placeholders and rounded corners. It also offers preload and suspend methods that
 * return a Drawable. Requests built with Glide.with(view) follow that view's lifecycle, while
 * preload and submitGetDrawable take a Context instead. loadThumbnail picks a branch from the path
 * and logs local image results through ThumbnailListener.
 */
package app.live.provider

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.live.beauty.core.api.AbsImageLoadProvider

class ImageLoadProvider : AbsImageLoadProvider() {

    override fun load(url: String?, view: ImageView, placeholderRes: Int) {
        Glide.with(view)
                .load(url)
                .placeholder(placeholderRes)
                .into(view)
    }

    override fun load(url: String?, view: ImageView, placeholder: Drawable?) {
        Glide.with(view)
                .load(url)
                .placeholder(placeholder)
                .into(view)
    }

    override fun loadThumbnail(path: String?, view: ImageView, key: String?, placeholderRes: Int?) {
        // A path "clip.mp4" takes the video branch, but "clip.MP4" does not, because endsWith here
        // is case-sensitive; a null or empty path only paints the view red and starts no load.
        if (path.isNullOrEmpty()) {
            view.setBackgroundColor(Color.RED)
        } else if (path.endsWith(".mp4")) {
            // thumbnail(0.1f) first shows a copy at a tenth of the requested size while the full
            // frame loads.
            Glide.with(view.getContext())
                    .load(Uri.fromFile(File(path)))
                    .thumbnail(0.1f)
                    .into(view)

        } else {
            Glide.with(view)
                    .load(File(path))
                    .listener(ThumbnailListener(path))
                    .placeholder(placeholderRes ?: 0)
                    .into(view)
        }
    }

    override fun load(url: String?, view: ImageView, placeholderRes: Int, borderRadius: Int) {
        Glide.with(view)
                .load(url)
                .placeholder(placeholderRes)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(borderRadius)))
                .into(view)
    }

    override fun loadGif(url: String?, view: ImageView, placeholderRes: Int, borderRadius: Int) {
        // MultiTransformation runs its parts in order. The image is first cropped to fill the
        // view, and the corners are then rounded on that cropped result; the reverse order would
        // crop the rounding away.
        val t = MultiTransformation(
                CenterCrop(),
                RoundedCorners(borderRadius),
        )
        Glide.with(view)
                .asGif()
                .load(url)
                .placeholder(placeholderRes)
                .apply(RequestOptions.bitmapTransform(t))
                .into(view)
    }

    override fun load(url: String?, view: ImageView) {
        Glide.with(view)
                .load(url)
                .into(view)
    }

    override fun loadGif(url: String?, view: ImageView) {

        Glide.with(view)
                .asGif()
                .load(url)
                .into(view)
    }

    override fun preload(context: Context, url: String?) {
        Glide.with(context)
                .load(url)
                .preload()
    }

    override fun preload(context: Context, url: String?, w: Int, h: Int) {
        Glide.with(context)
                .load(url)
                .preload(w, h)
    }

    override suspend fun submitGetDrawable(context: Context, url: String?): Drawable? {
        // A null or empty url returns null without starting a load. get() blocks, so it waits on
        // the IO dispatcher, whatever the caller's thread.
        return if (url.isNullOrEmpty()) null else withContext(Dispatchers.IO) { Glide.with(context).load(url).submit().get() }
    }

    override suspend fun submitGetDrawable(
            context: Context,
            url: String?,
            width: Int,
            height: Int,
    ): Drawable? {
        // Same null or empty rule as above, with width and height passed to submit.
        return if (url.isNullOrEmpty()) null else withContext(Dispatchers.IO) { Glide.with(context).load(url).submit(width, height).get() }
    }

    // 缩略图日志
    private class ThumbnailListener(val url: String) : RequestListener<Drawable?> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
            Log.i("Glide", "loadThumbnail $url ; e = $e")
            // Returning false lets Glide go on to show the error drawable or the loaded image as
            // usual, so this listener only logs.
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            Log.i("Glide", "loadThumbnail $url ; ")
            return false
        }
    }
}
